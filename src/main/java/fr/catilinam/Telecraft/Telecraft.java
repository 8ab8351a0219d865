package main.java.fr.catilinam.Telecraft;

import org.bukkit.plugin.java.JavaPlugin;

public class Telecraft extends JavaPlugin {
    public ConfigUtils conf;
    public StMetas stMetas;
    public StRecipes stRecipes;

    /**
     * The settings are read before the recipe is registered, because the rune takes its name from them.
     */
    @Override
    public void onEnable() {
        conf = new ConfigUtils(this);
        stMetas = new StMetas(this);
        stRecipes = new StRecipes(this);
        try {
            conf.initconfig();
            stRecipes.registerRecipes();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        getCommand("runesreload").setExecutor(new CommandsReload(this));
        getServer().getPluginManager().registerEvents(new ChestRuneListener(this), this);
    }
}
