// Stand-in for the Bukkit API, which no registry serves here.
package org.bukkit.inventory.meta;

import java.io.Serializable;

import org.bukkit.persistence.PersistentDataContainer;

/**
 * Each clone gets its own data container, so keys set later stay separate.
 */
public class ItemMeta implements Serializable {
    private String displayName;
    private PersistentDataContainer container = new PersistentDataContainer();

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    @Override
    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        copy.container = container.clone();
        return copy;
    }
}
