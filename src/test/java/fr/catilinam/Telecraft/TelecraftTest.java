/*
 * Runs the plug-in end to end. Each test builds a server over a temporary folder, which reads
 * plugin.yml, creates the plug-in and enables it. The tests then check the config.yml it writes,
 * the reload command, the rune recipe and the chest rune listener. Console output is collected
 * into a list so that tests can look for the missing-key error line. start() must run before any
 * helper that touches server or plugin.
 */
package main.java.fr.catilinam.Telecraft;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test starts the plug-in through the stand-in server, in a new server folder. */
class TelecraftTest {
    /**
     * The namespace is the plug-in's name in lower case, so this key matches the one StRecipes
     * builds when the plug-in is named Telecraft.
     */
    static final NamespacedKey RUNE_RECIPE = new NamespacedKey("telecraft", "strange_rune");
    /**
     * ChatColor prints as a section sign followed by its code, so this string matches the coloured
     * console line exactly.
     */
    static final String MISSING_NO_PERMS = ChatColor.RED + "[ERROR][TeleCraft] config option missing :MSG_NoPerms";

    @TempDir
    File folder;
    Path configFile;
    final List<String> console = new ArrayList<>();
    Server server;
    Telecraft plugin;

    @BeforeEach
    void setUp() {
        // The default texts written to config.yml depend on the JVM locale, so each test pins it
        // to US. The French test then overrides it.
        Locale.setDefault(Locale.US);
        // Follows plugins/<name>/config.yml, the data folder that loadPlugin and init build.
        configFile = folder.toPath().resolve("plugins/Telecraft/config.yml");
    }

    /**
     * Loading the plug-in also enables it, so the config file exists and the listener is
     * registered once this returns.
     */
    void start() throws Exception {
        server = new Server(folder, console::add);
        plugin = (Telecraft) server.loadPlugin();
    }

    /**
     * This is plain text replacement. If "from" is absent from the file, nothing changes, and the
     * error only shows in a later assertion.
     */
    void editConfig(String from, String to) throws Exception {
        Files.writeString(configFile, Files.readString(configFile).replace(from, to));
    }

    void rightClick(ItemStack item, Block block) throws Exception {
        server.getPluginManager().callEvent(new PlayerInteractEvent(Action.RIGHT_CLICK_BLOCK, item, block));
    }

    Inventory chest(Block block, ItemStack... items) {
        // Works only on a chest block. Any other block's state is not a Chest, so the cast would
        // throw a ClassCastException.
        Inventory inventory = ((Chest) block.getState()).getInventory();
        // setContents pads the given items to the chest's 27 slots, so three items leave 24 null
        // slots.
        inventory.setContents(items);
        return inventory;
    }

    boolean holdsInventory(ItemStack item) {
        // has only checks that a byte array sits under the key, so a fresh instance of the type is
        // enough.
        return item.getItemMeta().getPersistentDataContainer().has(plugin.stMetas.storedInventory, new PersistentChestContainer());
    }

    @Test
    void startWritesDefaultConfigAndReadsIt() throws Exception {
        start();

        List<String> lines = Files.readAllLines(configFile);
        assertEquals("# ATR_CostToUseType value can be : HUNGER / EXP / LIFE ", lines.get(0));
        assertEquals("Configuration_version: 1.0", lines.get(2));
        assertEquals("NAME_StrangeRune: Etrange Rune", lines.get(20));
        assertEquals(200, plugin.conf.ATR_TeleportDelay_PLAYER);
        assertEquals(3.0, plugin.conf.ATR_CostToUseAmount);
        assertEquals("Fleche Etrange", plugin.conf.NAME_StrangeArrow);
        // A freshly written file holds every key, so no missing-key error is logged.
        assertFalse(console.contains(MISSING_NO_PERMS));
    }

    @Test
    void frenchLocaleWritesFrenchTexts() throws Exception {
        Locale.setDefault(Locale.FRANCE);
        start();

        // The accented default is written to the file and read back unchanged.
        assertTrue(Files.readAllLines(configFile).contains("NAME_StrangeArrow: Flêche Etrange"));
        assertEquals("Flêche Etrange", plugin.conf.NAME_StrangeArrow);
    }

    @Test
    void startRepairsMissingKeysAndKeepsValues() throws Exception {
        // The data folder has to exist before the one-key file can be planted ahead of startup.
        Files.createDirectories(configFile.getParent());
        Files.writeString(configFile, "ATR_TeleportDelay_PLAYER: 50\n");
        start();

        // MSG_NoPerms is absent from the planted file, so startup logs the error and writes the
        // default value back.
        assertTrue(console.contains(MISSING_NO_PERMS));
        List<String> lines = Files.readAllLines(configFile);
        assertEquals("ATR_TeleportDelay_PLAYER: 50", lines.get(0));
        assertTrue(lines.contains("MSG_NoPerms: Il ne se passe rien..."));
        // A value read from the file wins over its default: 50 here, rather than 200.
        assertEquals(50, plugin.conf.ATR_TeleportDelay_PLAYER);
        assertEquals("Il ne se passe rien...", plugin.conf.MSG_NoPerms);
    }

    @Test
    void reloadReadsTheEditedFileRepairsItAndAnswers() throws Exception {
        start();
        editConfig("ATR_TeleportDelay_PLAYER: 200", "ATR_TeleportDelay_PLAYER: 40");
        // The trailing newline is removed too, so no blank line remains and the reload meets the
        // same missing key as a fresh start.
        editConfig("MSG_NoPerms: Il ne se passe rien...\n", "");
        List<String> answers = new ArrayList<>();

        // The result is true only because plugin.yml declares runesreload. The answer goes to this
        // sender and also to the console as its last line.
        assertTrue(server.dispatchCommand(answers::add, "runesreload"));

        String reloaded = ChatColor.GREEN + "[TeleCraft] " + ChatColor.WHITE + "Configuration reloaded";
        assertEquals(List.of(reloaded), answers);
        assertEquals(reloaded, console.get(console.size() - 1));
        assertTrue(console.contains(MISSING_NO_PERMS));
        assertEquals(40, plugin.conf.ATR_TeleportDelay_PLAYER);
        assertEquals("Il ne se passe rien...", plugin.conf.MSG_NoPerms);
        // The reload rewrites the file, keeping the edited delay and restoring the removed
        // message.
        assertTrue(Files.readAllLines(configFile).containsAll(List.of("ATR_TeleportDelay_PLAYER: 40", "MSG_NoPerms: Il ne se passe rien...")));
    }

    @Test
    void runeRecipeIsRegisteredAndRenamedOnReload() throws Exception {
        start();
        ShapedRecipe recipe = server.getRecipe(RUNE_RECIPE);
        assertArrayEquals(new String[] {"PPP", "PEP", "PPP"}, recipe.getShape());
        // Ingredients print as type and amount, so each one is a single item of its material.
        assertEquals("PAPER x 1", recipe.getIngredientMap().get('P').toString());
        assertEquals("ENDER_PEARL x 1", recipe.getIngredientMap().get('E').toString());
        assertEquals("PAPER x 1", recipe.getResult().toString());
        assertEquals("Etrange Rune", recipe.getResult().getItemMeta().getDisplayName());

        editConfig("NAME_StrangeRune: Etrange Rune", "NAME_StrangeRune: Rune Bleue");
        // Without removing the old recipe first, this second registration under the same key would
        // throw from addRecipe.
        server.dispatchCommand(server.getConsoleSender(), "runesreload");

        // The result name comes from the reloaded config, which shows that the recipe was replaced
        // rather than kept.
        assertEquals("Rune Bleue", server.getRecipe(RUNE_RECIPE).getResult().getItemMeta().getDisplayName());
    }

    @Test
    void runeStoresOneChestAndFillsAnother() throws Exception {
        start();
        // getResult returns a copy, so storing into this rune leaves the registered recipe's
        // result untouched.
        ItemStack rune = server.getRecipe(RUNE_RECIPE).getResult();
        Block source = new Block(Material.CHEST);
        // The null leaves slot 1 empty between the pearls and the stone.
        Inventory sourceInventory = chest(source, new ItemStack(Material.ENDER_PEARL, 16), null, new ItemStack(Material.STONE, 64));
        // ItemStack defines no equals, so the contents are compared through their text: type and
        // amount for each slot.
        String stored = Arrays.toString(sourceInventory.getContents());
        PlayerInteractEvent store = new PlayerInteractEvent(Action.RIGHT_CLICK_BLOCK, rune, source);

        server.getPluginManager().callEvent(store);

        assertTrue(store.isCancelled());
        assertTrue(holdsInventory(rune));
        // Storing copies the contents into the rune and leaves the source chest as it was.
        assertEquals(stored, Arrays.toString(sourceInventory.getContents()));

        Block target = new Block(Material.CHEST);
        // The target starts with other items, so the check below shows they were overwritten
        // rather than merged.
        Inventory targetInventory = chest(target, null, new ItemStack(Material.PAPER, 3));
        rightClick(rune, target);

        assertEquals(stored, Arrays.toString(targetInventory.getContents()));
        // Filling does not empty the rune, so the next right click would fill again rather than
        // store.
        assertTrue(holdsInventory(rune));
    }

    @Test
    void otherItemsClicksAndBlocksChangeNothing() throws Exception {
        start();
        ItemStack rune = server.getRecipe(RUNE_RECIPE).getResult();
        ItemStack paper = new ItemStack(Material.PAPER, 1);
        Block block = new Block(Material.CHEST);
        chest(block, new ItemStack(Material.STONE, 1));
        PlayerInteractEvent leftClick = new PlayerInteractEvent(Action.LEFT_CLICK_BLOCK, rune, block);

        // The first three calls fail the listener's guard: a left click, unnamed paper and an
        // empty hand. The stone block passes the guard, yet the rune must still hold nothing
        // afterwards.
        server.getPluginManager().callEvent(leftClick);
        rightClick(paper, block);
        rightClick(null, block);
        rightClick(rune, new Block(Material.STONE));

        // A left click returns before setCancelled is reached, so the event stays uncancelled.
        assertFalse(leftClick.isCancelled());
        assertFalse(holdsInventory(paper));
        assertFalse(holdsInventory(rune));
    }
}
