// Stand-in for the Bukkit API, which no registry serves here.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;

public class Block {
    private final Material type;
    private final Inventory inventory = new Inventory(27);

    public Block(Material type) {
        this.type = type;
    }

    /** A chest's state shows the block's own live inventory; any other block's state is no Chest. */
    public BlockState getState() {
        return type == Material.CHEST ? new Chest(inventory) : new BlockState();
    }
}
