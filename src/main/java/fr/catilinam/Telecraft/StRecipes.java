package main.java.fr.catilinam.Telecraft;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class StRecipes {
    Telecraft plugin;

    public StRecipes(Telecraft instance) {
        plugin = instance;
    }

    /**
     * Eight papers around an ender pearl make the strange rune, a paper named after NAME_StrangeRune.
     * The reload command calls this again: the server refuses a key it already holds, so the
     * recipe registered before is removed first.
     */
    public void registerRecipes() {
        NamespacedKey key = new NamespacedKey(plugin, "strange_rune");
        ItemStack rune = new ItemStack(Material.PAPER, 1);
        ItemMeta runeMeta = rune.getItemMeta();
        runeMeta.setDisplayName(plugin.conf.NAME_StrangeRune);
        rune.setItemMeta(runeMeta);

        ShapedRecipe recipe = new ShapedRecipe(key, rune);
        recipe.shape("PPP", "PEP", "PPP");
        recipe.setIngredient('P', Material.PAPER);
        recipe.setIngredient('E', Material.ENDER_PEARL);
        plugin.getServer().removeRecipe(key);
        plugin.getServer().addRecipe(recipe);
    }
}
