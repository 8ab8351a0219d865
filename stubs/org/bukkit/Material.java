// Stand-in for the Bukkit API, which no registry serves here.
package org.bukkit;

public enum Material {
    PAPER, ENDER_PEARL, CHEST, STONE
}
