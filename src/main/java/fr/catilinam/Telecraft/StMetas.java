/*
 * Holds the namespaced key under which a rune keeps its stored inventory in its persistent data.
 */
package main.java.fr.catilinam.Telecraft;

import org.bukkit.NamespacedKey;

public class StMetas {
    Telecraft plugin;

    public NamespacedKey storedInventory;

    public StMetas(Telecraft instance) {
        plugin = instance;
        storedInventory = new NamespacedKey(plugin, "stored_inventory");
    }
}
