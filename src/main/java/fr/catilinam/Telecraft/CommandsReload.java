/*
 * Handles the runesreload command by rereading config.yml, refreshing the cached settings and
 * re-registering recipes, then confirming to the sender and the console.
 */
package main.java.fr.catilinam.Telecraft;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandsReload implements CommandExecutor {
    Telecraft plugin;

    public CommandsReload(Telecraft instance) {
        plugin = instance;
    }

    @Override
    public final boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        String cmdName = cmd.getName().toLowerCase();

        if (cmdName.equals("runesreload")) {
            // Runs first so that initconfig below reads the freshly loaded file.
            plugin.reloadConfig();
            try {
                plugin.conf.initconfig();
                plugin.stRecipes.registerRecipes();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            sender.sendMessage(ChatColor.GREEN + "[TeleCraft] " + ChatColor.WHITE + "Configuration reloaded");
            plugin.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "[TeleCraft] " + ChatColor.WHITE + "Configuration reloaded");
        }

        // Returning true for every command keeps Bukkit from printing the command's usage text.
        return true;
    }
}
