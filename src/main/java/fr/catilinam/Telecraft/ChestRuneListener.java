package main.java.fr.catilinam.Telecraft;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class ChestRuneListener implements Listener {
    Telecraft plugin;

    public ChestRuneListener(Telecraft instance) {
        plugin = instance;
    }

    /**
     * A right click on a block with the strange rune in hand fills the chest from a rune that holds
     * an inventory, else stores the chest's contents in the rune. The click is cancelled, so the
     * chest does not open.
     */
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        ItemStack rune = event.getItem();
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK || rune == null
                || !plugin.conf.NAME_StrangeRune.equals(rune.getItemMeta().getDisplayName())) {
            return;
        }

        ChestRune chestRune = new ChestRune(plugin);
        if (rune.getItemMeta().getPersistentDataContainer().has(plugin.stMetas.storedInventory, new PersistentChestContainer())) {
            chestRune.FillChestContent(event.getClickedBlock(), rune);
        } else {
            chestRune.storeChestContent(event.getClickedBlock(), rune);
        }
        event.setCancelled(true);
    }
}
