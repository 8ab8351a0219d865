// Stand-in for the Bukkit API, which no registry serves here.
package org.bukkit.persistence;

public interface PersistentDataAdapterContext {
}
