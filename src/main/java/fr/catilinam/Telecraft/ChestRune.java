/*
 * Copies a chest's inventory into a rune item's persistent data under
 * plugin.stMetas.storedInventory, using PersistentChestContainer as the data type, and later
 * writes that saved array back into a chest. Both methods do nothing when the block's state is not
 * a Chest.
 */
package main.java.fr.catilinam.Telecraft;

import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;

public class ChestRune {
    Telecraft plugin;

    public ChestRune(Telecraft instance) {
        plugin = instance;
    }

    /**
     * Overwrites any inventory already stored on the rune under the same key, changing the given
     * rune stack in place.
     */
    public void storeChestContent(Block block, ItemStack rune) {

        if (block.getState() instanceof Chest) {
            Chest chest = (Chest) block.getState();
            ItemStack[] invContent = chest.getInventory().getContents();
            ItemMeta runeMeta = rune.getItemMeta();
            PersistentDataContainer runeContainer = runeMeta.getPersistentDataContainer();
            runeContainer.set(plugin.stMetas.storedInventory, new PersistentChestContainer(), invContent);
            // getItemMeta returns a copy, so it has to be written back to the rune
            rune.setItemMeta(runeMeta);

        }
    }

    public void FillChestContent(Block block,ItemStack rune) {
        if (block.getState() instanceof Chest) {
            Chest chest = (Chest) block.getState();
            ItemMeta runeMeta = rune.getItemMeta();
            PersistentDataContainer runeContainer = runeMeta.getPersistentDataContainer();
            // Reads the array written by storeChestContent; the rune's meta is only read here, so
            // the rune keeps its stored contents after a fill.
            ItemStack[] runeChestContent = runeContainer.get(plugin.stMetas.storedInventory,new PersistentChestContainer());
            chest.getInventory().setContents(runeChestContent);

        }
    }
}
