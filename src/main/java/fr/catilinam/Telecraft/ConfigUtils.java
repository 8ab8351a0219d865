/*
 * Builds, repairs and loads the plugin's config.yml and caches each setting in a public field.
 * initconfig runs the sequence: createConfig writes a default file when none exists, initConfigVar
 * copies each key into its field, and checkconfig finds marked fields whose key is absent and has
 * fixConfig add just those defaults, save and refresh the fields. Default strings come from a
 * French or English map chosen by the JVM default locale, and number and boolean defaults from one
 * shared map. Field names double as config keys, so a field and its key must be renamed together.
 */
package main.java.fr.catilinam.Telecraft;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public class ConfigUtils {
    Telecraft plugin;

    /**
     * Every public field whose name contains ATR_, MSG_ or NAME_ is also a config key: checkconfig
     * finds these by reflection, and each has a default in confDefault_ATR or in both string maps,
     * which fixConfig relies on to fill it.
     */
    public boolean ATR_CostToUse;
    public String ATR_CostToUseType;
    public double ATR_CostToUseAmount;
    public String NAME_StrangeRune;
    public String NAME_SpawnRune;
    public String NAME_StrangeBloc;
    public String MSG_Removedrunes;
    public int ATR_TeleportDelay_PLAYER;
    public int ATR_TeleportDelay_REDSTONE;
    public boolean ATR_SafeTeleport;
    public boolean ATR_TeleportMobs;
    public int ATR_Teleport_Radius;
    public int ATR_Arrow_Radius;
    public int ATR_SplashPotion_Radius;
    public int ATR_StrangeBlocDropAmount;
    public boolean ATR_Teleport_ProtectedArea;
    public boolean ATR_SplashPotion_ProtectedArea;
    public boolean ATR_Arrow_Dammages;
    public boolean ATR_StrangeBlocRedstone;
    public boolean ATR_StrangeBlocRedstoneCost;
    public boolean ATR_StrangeBlocRedstoneReverseThreshold;
    public String MSG_CostToUse;
    public String NAME_Runememorylord;
    public String MSG_RuneSetMemory;
    public String MSG_RunehasMemory;
    public String MSG_CannotTeleport;
    public String MSG_CancelTeleport;
    public String MSG_EmptyRune;
    public String MSG_NoPerms;
    public String MSG_NoPermsTPRune;
    public String MSG_ProtectedArea;
    public String NAME_SleepRune;
    public String NAME_PieceOfRune;
    public String NAME_PotionRune;
    public String NAME_SplashPotionRune;
    public String NAME_LingeringPotionRune;
    public String NAME_StrangeArrow;


    public ConfigUtils(Telecraft instance) {
        plugin = instance;
    }

    /**
     * Contains none of the three markers, so checkconfig never expects a config key for it.
     */
    public boolean StDebug = false;

    /**
     * Locale.toString joins language and country with an underscore, so a French server gives
     * fr_FR; the fallback En_US matches no switch case and so yields the English map. Called each
     * time a default file is written or a repair is applied, logging the locale each time.
     */
    private String GetServerLocale() {
        String curLocale = "En_US";
        if (Locale.getDefault() != null) {
            curLocale = Locale.getDefault().toString();
        }

        plugin.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "[INFO][TeleCraft] Server Locale is : " + curLocale);
        return curLocale;
    }

    /**
     * Used only when the locale is exactly fr_FR; LinkedHashMap keeps insertion order, so the keys
     * reach the file in this order.
     */
    private Map<String, String> confDefault_FR() {
        Map<String, String> confDefaultString = new LinkedHashMap<String, String>();

        confDefaultString.put("NAME_StrangeRune", "Etrange Rune");
        confDefaultString.put("NAME_Runememorylord", "Mémoire active");
        confDefaultString.put("NAME_SpawnRune", "Spawn Rune");
        confDefaultString.put("NAME_PieceOfRune", "Morceau de Rune");
        confDefaultString.put("NAME_StrangeBloc", "Etrange Bloc");
        confDefaultString.put("NAME_SleepRune", "Rune du sommeil");
        confDefaultString.put("NAME_PotionRune", "Potion de Rune");
        confDefaultString.put("NAME_SplashPotionRune", "Potion jetable de Rune");
        confDefaultString.put("NAME_LingeringPotionRune", "Potion persistante de Rune");
        confDefaultString.put("NAME_StrangeArrow", "Flêche Etrange");
        confDefaultString.put("MSG_CostToUse", "c'est impossible dans cet état...");
        confDefaultString.put("MSG_RuneSetMemory", "Cette rune retiendra cet endroit dans son âme.");
        confDefaultString.put("MSG_RunehasMemory", "Cette rune à déjà retenu un endroit, si seulement je pouvait lui faire oublier...");
        confDefaultString.put("MSG_CannotTeleport", "Je ne supporterai pas une autre teleportation pour le moment...");
        confDefaultString.put("MSG_CancelTeleport", "La rune s'est désactivée car il n'y avait personne d'assez proche...");
        confDefaultString.put("MSG_EmptyRune", "Cette rune n'a rien en tête.");
        confDefaultString.put("MSG_NoPerms", "Il ne se passe rien...");
        confDefaultString.put("MSG_NoPermsTPRune", "Il ne se passe rien, peut être qu'en l'utilisant d'une autre manière...");
        confDefaultString.put("MSG_ProtectedArea", "Il ne se passe rien, surement un endroit protégé...");
        confDefaultString.put("MSG_Removedrunes", "runes errantes supprimées");

        return confDefaultString;
    }

    /**
     * Holds the same twenty keys as confDefault_FR in the same order, and serves every locale
     * other than fr_FR.
     */
    private Map<String, String> confDefault_EN() {
        Map<String, String> confDefaultString = new LinkedHashMap<String, String>();

        confDefaultString.put("NAME_StrangeRune", "Etrange Rune");
        confDefaultString.put("NAME_Runememorylord", "Mémoire active");
        confDefaultString.put("NAME_SpawnRune", "Spawn Rune");
        confDefaultString.put("NAME_PieceOfRune", "Morceau de Rune");
        confDefaultString.put("NAME_StrangeBloc", "Etrange Bloc");
        confDefaultString.put("NAME_SleepRune", "Rune du sommeil");
        confDefaultString.put("NAME_PotionRune", "Potion de Rune");
        confDefaultString.put("NAME_SplashPotionRune", "Potion jetable de Rune");
        confDefaultString.put("NAME_LingeringPotionRune", "Potion persistante de Rune");
        confDefaultString.put("NAME_StrangeArrow", "Fleche Etrange");
        confDefaultString.put("MSG_CostToUse", "c'est impossible dans cet état...");
        confDefaultString.put("MSG_RuneSetMemory", "Cette rune retiendra cet endroit dans son âme.");
        confDefaultString.put("MSG_RunehasMemory", "Cette rune à déjà retenu un endroit, si seulement je pouvait lui faire oublier...");
        confDefaultString.put("MSG_CannotTeleport", "Je ne supporterai pas une autre teleportation pour le moment...");
        confDefaultString.put("MSG_CancelTeleport", "La rune s'est désactivée car il n'y avait personne d'assez proche...");
        confDefaultString.put("MSG_EmptyRune", "Cette rune n'a rien en tête.");
        confDefaultString.put("MSG_NoPerms", "Il ne se passe rien...");
        confDefaultString.put("MSG_NoPermsTPRune", "Il ne se passe rien, peut être qu'en l'utilisant d'une autre manière...");
        confDefaultString.put("MSG_ProtectedArea", "Il ne se passe rien, surement un endroit protégé...");
        confDefaultString.put("MSG_Removedrunes", "runes errantes supprimées");

        return confDefaultString;
    }

    /**
     * Shared by both locales. Configuration_version matches no field marker, so it is written to
     * new files but never checked or restored. ATR_CostToUseAmount is stored as the integer 3 and
     * read back by getDouble as 3.0.
     */
    private Map<String, Object> confDefault_ATR() {
        double confVersion = 1.0;
        Map<String, Object> confDefaultATR = new LinkedHashMap<String, Object>();

        confDefaultATR.put("Configuration_version", confVersion);
        confDefaultATR.put("ATR_TeleportDelay_PLAYER", 200);
        confDefaultATR.put("ATR_TeleportDelay_REDSTONE", 80);
        confDefaultATR.put("ATR_TeleportMobs", true);
        confDefaultATR.put("ATR_Teleport_Radius", 2);
        confDefaultATR.put("ATR_Teleport_ProtectedArea", true);
        confDefaultATR.put("ATR_SafeTeleport", true);
        confDefaultATR.put("ATR_SplashPotion_Radius", 1);
        confDefaultATR.put("ATR_Arrow_Radius", 0);
        confDefaultATR.put("ATR_Arrow_Dammages", false);
        confDefaultATR.put("ATR_SplashPotion_ProtectedArea", true);
        confDefaultATR.put("ATR_CostToUse", true);
        confDefaultATR.put("ATR_CostToUseType", "HUNGER");
        confDefaultATR.put("ATR_CostToUseAmount", 3);
        confDefaultATR.put("ATR_StrangeBlocDropAmount", 8);
        confDefaultATR.put("ATR_StrangeBlocRedstone", false);
        confDefaultATR.put("ATR_StrangeBlocRedstoneCost", false);
        confDefaultATR.put("ATR_StrangeBlocRedstoneReverseThreshold", true);
        return confDefaultATR;
    }

    /**
     * Only registers the header and defaults; nothing reaches disk until the caller saves, and
     * copyDefaults(true) makes that save copy the defaults into the file itself. Example: fr_FR
     * picks the French strings, while en_US, En_US or de_DE all fall to the default branch.
     */
    private void generateDefaultConf(String locale, FileConfiguration config) {
        Map<String, String> confDefault;
        switch (locale) {
            case "fr_FR":
                confDefault = confDefault_FR();
                plugin.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "[INFO][TeleCraft] Set Configuration Locale to: fr_FR");
                break;
            default:
                confDefault = confDefault_EN();
                plugin.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "[INFO][TeleCraft] Set Configuration Locale to: en_US");
                break;
        }


        // Written at the top of config.yml on save; the newline splits it into two header lines.
        config.options().header("ATR_CostToUseType value can be : HUNGER / EXP / LIFE \nREDSTONE CAN USE LARGE CPU RESSOURCES");
        // Number and boolean settings are added before the strings, so they lead the generated
        // file.
        for (Map.Entry<String, Object> item : confDefault_ATR().entrySet()) {
            config.addDefault(item.getKey(), item.getValue());
        }

        for (Map.Entry<String, String> item : confDefault.entrySet()) {
            config.addDefault(item.getKey(), item.getValue());
        }

        config.options().copyDefaults(true);
    }


    /**
     * Runs on every initconfig but writes only when config.yml is absent; an existing file, even
     * one missing keys, is left for checkconfig to repair.
     */
    private void createConfig() {
        // mkdir creates this last folder only and fails if a parent folder is missing.
        File dataFolder = plugin.getDataFolder();
        File configFile = new File(plugin.getDataFolder(), "config.yml");
        if( ! dataFolder.exists()) {
            plugin.getLogger().log(Level.INFO, ChatColor.GREEN + "Directory is missing creating it...");
            if (dataFolder.mkdir()) {
                plugin.getLogger().log(Level.INFO, ChatColor.GREEN + "Directory succesfully created");
            } else {
                plugin.getLogger().log(Level.SEVERE, ChatColor.RED + "Failed to create directory!");
            }
        }

        if (!configFile.exists()) {
            try {
                plugin.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "[INFO][TeleCraft] Creating configuration file...");
                // Leaves an empty file that saveConfig below overwrites; if the data folder could
                // not be made, this throws IOException and the catch only logs an error.
                configFile.createNewFile();

                FileConfiguration config = this.plugin.getConfig();

                generateDefaultConf(GetServerLocale(), config);

                // Writes the header and every default copied in by generateDefaultConf.
                plugin.saveConfig();

                plugin.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "[INFO][TeleCraft] Creating configuration file success");

            } catch (IOException e) {
                plugin.getServer().getConsoleSender().sendMessage(ChatColor.RED + "[ERROR][TeleCraft] Configuration file write error");

            }
        }
    }

    /**
     * Reads each key from the current configuration into its field. A key absent from both the
     * file and any registered defaults comes back as null, false, 0 or 0.0 depending on the
     * getter, which is why a repair must run this again.
     */
    private void initConfigVar() {
        NAME_StrangeRune = plugin.getConfig().getString("NAME_StrangeRune");
        NAME_StrangeBloc = plugin.getConfig().getString("NAME_StrangeBloc");
        NAME_SpawnRune = plugin.getConfig().getString("NAME_SpawnRune");
        NAME_SleepRune = plugin.getConfig().getString("NAME_SleepRune");
        NAME_PieceOfRune = plugin.getConfig().getString("NAME_PieceOfRune");
        NAME_Runememorylord = plugin.getConfig().getString("NAME_Runememorylord");
        NAME_PotionRune = plugin.getConfig().getString("NAME_PotionRune");
        NAME_SplashPotionRune = plugin.getConfig().getString("NAME_SplashPotionRune");
        NAME_LingeringPotionRune = plugin.getConfig().getString("NAME_LingeringPotionRune");
        NAME_StrangeArrow = plugin.getConfig().getString("NAME_StrangeArrow");
        ATR_Teleport_ProtectedArea = plugin.getConfig().getBoolean("ATR_Teleport_ProtectedArea");
        ATR_TeleportDelay_PLAYER = plugin.getConfig().getInt("ATR_TeleportDelay_PLAYER");
        ATR_TeleportDelay_REDSTONE = plugin.getConfig().getInt("ATR_TeleportDelay_REDSTONE");
        ATR_TeleportMobs = plugin.getConfig().getBoolean("ATR_TeleportMobs");
        ATR_Teleport_Radius = plugin.getConfig().getInt("ATR_Teleport_Radius");
        ATR_SplashPotion_Radius = plugin.getConfig().getInt("ATR_SplashPotion_Radius");
        ATR_SplashPotion_ProtectedArea = plugin.getConfig().getBoolean("ATR_SplashPotion_ProtectedArea");
        ATR_CostToUse = plugin.getConfig().getBoolean("ATR_CostToUse");
        ATR_CostToUseType = plugin.getConfig().getString("ATR_CostToUseType");
        // getDouble converts any number, so an integer such as 3 in the file reads as 3.0.
        ATR_CostToUseAmount = plugin.getConfig().getDouble("ATR_CostToUseAmount");
        ATR_Arrow_Radius = plugin.getConfig().getInt("ATR_Arrow_Radius");
        ATR_Arrow_Dammages = plugin.getConfig().getBoolean("ATR_Arrow_Dammages");
        ATR_StrangeBlocDropAmount = plugin.getConfig().getInt("ATR_StrangeBlocDropAmount");
        ATR_StrangeBlocRedstone = plugin.getConfig().getBoolean("ATR_StrangeBlocRedstone");
        ATR_StrangeBlocRedstoneCost = plugin.getConfig().getBoolean("ATR_StrangeBlocRedstoneCost");
        ATR_StrangeBlocRedstoneReverseThreshold = plugin.getConfig().getBoolean("ATR_StrangeBlocRedstoneReverseThreshold");
        ATR_SafeTeleport = plugin.getConfig().getBoolean("ATR_SafeTeleport");
        MSG_CostToUse = plugin.getConfig().getString("MSG_CostToUse");
        MSG_RuneSetMemory = plugin.getConfig().getString("MSG_RuneSetMemory");
        MSG_RunehasMemory = plugin.getConfig().getString("MSG_RunehasMemory");
        MSG_CannotTeleport = plugin.getConfig().getString("MSG_CannotTeleport");
        MSG_CancelTeleport = plugin.getConfig().getString("MSG_CancelTeleport");
        MSG_EmptyRune = plugin.getConfig().getString("MSG_EmptyRune");
        MSG_NoPerms = plugin.getConfig().getString("MSG_NoPerms");
        MSG_NoPermsTPRune = plugin.getConfig().getString("MSG_NoPermsTPRune");
        MSG_ProtectedArea = plugin.getConfig().getString("MSG_ProtectedArea");
        MSG_Removedrunes = plugin.getConfig().getString("MSG_Removedrunes");
    }

    /**
     * getFields lists public fields only, so a marker on a non-public field is never checked.
     * indexOfAny matches a marker anywhere in the name, not just as a prefix. Example: a file
     * missing ATR_Arrow_Radius and MSG_NoPerms collects both names and leads to one fixConfig
     * call.
     */
    private void checkconfig() throws IllegalAccessException {
        FileConfiguration config = plugin.getConfig();
        List<String> missingOptions = new ArrayList<String>();
        boolean needAfix = false;
        for (Field field : this.getClass().getFields()) {
            if (StringUtils.indexOfAny(field.getName(), new String[]{"ATR_", "MSG_", "NAME_"}) != -1) {
                // config.get also consults registered defaults, so a key counts as missing only
                // when neither the file nor the defaults supply it.
                if (config.get(field.getName()) == null) {
                    missingOptions.add(field.getName());
                    plugin.getServer().getConsoleSender().sendMessage(ChatColor.RED + "[ERROR][TeleCraft] config option missing :" + field.getName());
                    needAfix = true;
                }
            }
        }
        if (needAfix) {
            fixConfig(GetServerLocale(), config, missingOptions);
        }

    }

    /**
     * Uses set rather than addDefault so only the listed keys are written, and values the admin
     * already has stay untouched. Each missing marked name is found in exactly one of the two
     * maps. Example: with ATR_Arrow_Radius and MSG_NoPerms missing on an en_US server, the file
     * gains ATR_Arrow_Radius 0 and the confDefault_EN value of MSG_NoPerms.
     */
    private void fixConfig(String locale, FileConfiguration config, List<String> missingOptions) {
        plugin.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "[INFO][TeleCraft] apply correction to config file");
        Map<String, String> confDefault;
        switch (locale) {
            case "fr_FR":
                confDefault = confDefault_FR();
                plugin.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "[INFO][TeleCraft] Set Configuration Locale to: fr_FR");
                break;
            default:
                confDefault = confDefault_EN();
                plugin.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "[INFO][TeleCraft] Set Configuration Locale to: en_US");
                break;
        }

        for (Map.Entry<String, Object> item : confDefault_ATR().entrySet()) {
            if (missingOptions.contains(item.getKey())) {
                config.set(item.getKey(), item.getValue());
            }
        }


        for (Map.Entry<String, String> item : confDefault.entrySet()) {
            if (missingOptions.contains(item.getKey())) {
                config.set(item.getKey(), item.getValue());
            }
        }

        // Makes this save also copy any registered defaults into the file.
        config.options().copyDefaults(true);
        plugin.saveConfig();
        // initconfig read the fields before this repair, so they are refreshed here to pick up the
        // values just added.
        initConfigVar();
        plugin.getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "[INFO][TeleCraft] missing options added");
    }

    /**
     * Order matters: the file must exist before the fields are read, and the check comes last
     * because its repair rereads them. CommandsReload calls this after reloadConfig, and it passes
     * on the IllegalAccessException that checkconfig declares.
     */
    public void initconfig() throws IllegalAccessException {
        this.createConfig();
        this.initConfigVar();
        this.checkconfig();

    }
}
