// Stand-in for the Bukkit API, which no registry serves here.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), WHITE('f'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}
