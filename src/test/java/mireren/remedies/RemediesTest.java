/*
 * Each test runs the plug-in through check, which captures standard output while ConsoleServer
 * runs the console lines and then matches the printed lines against the expected ones. Chat shows
 * up because Player.sendMessage prints "[name] message". Within one test every check uses the same
 * folder, so a later call starts from what an earlier one saved. The last test calls RemedyManager
 * and UltimateCommand directly instead.
 */
package mireren.remedies;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Stream;
import mireren.remedies.commands.UltimateCommand;
import mireren.remedies.managers.RemedyManager;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.ConsoleServer;

/** The plug-in as the stand-in server loads it, fed console lines split at "; ". SKIP skips printed lines. */
class RemediesTest {
    /**
     * In assertLinesMatch ">>>>" fast-forwards past printed lines until the next expected line
     * matches.
     */
    static final String SKIP = ">>>>", END = "[Remedies] Remedies disabled.";
    /**
     * ITEM is one withdrawn Remedy as ItemStack.toString prints it, and DROP is how
     * World.dropItemNaturally prints it.
     */
    static final String ITEM = "NAUTILUS_SHELL x1 \"✦ Remedy ✦\" damage 0", DROP = "(dropped " + ITEM + ")";
    /**
     * Four kills by Alice; a new player starts with 1, as Zed shows, so this lifts her to the
     * maximum of 5.
     */
    static final String KILLS = "kill Bob Alice; kill Carol Alice; kill Dave Alice; kill Erin Alice; ";

    @TempDir
    File dir;

    /**
     * Expected lines match as equal text or else as regular expressions, hence the escaped
     * brackets and dots.
     */
    void check(String lines, String... expected) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, UTF_8));
        try {
            ConsoleServer.run(dir, Stream.of(lines.split("; ")));
        } finally {
            System.setOut(out);
        }
        assertLinesMatch(List.of(expected), printed.toString(UTF_8).lines().toList());
    }

    /**
     * All four commands refuse the console, which shows each one is attached, and config.yml must
     * equal the bundled resource byte for byte.
     */
    @Test
    void startWritesTheConfigAndAttachesTheCommands() throws Exception {
        check("/remedy; /withdraw; /ultimate; /resetultimate", "[Remedies] Remedies enabled.", SKIP,
                "[console] Players only.", "[console] Players only.", "[console] Players only.", "[console] Players only.", END);
        assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(),
                Files.readAllBytes(new File(dir, "plugins/Remedies/config.yml").toPath()));
    }

    /**
     * The second check restarts on the same folder: counts and the cooldown come back from disk,
     * and 299 allows for a second passing.
     */
    @Test
    void countsAndCooldownsOutliveARestart() throws Exception {
        check(KILLS + "Alice /ultimate", SKIP);
        check("Alice /remedy; Bob /remedy; Zed /remedy; Alice /ultimate", SKIP, "[Alice] Remedies: 5/5",
                "[Bob] Remedies: 0/5", "[Zed] Remedies: 1/5", "\\[Alice] Cooldown: (299|300) seconds\\.", END);
    }

    @Test
    void aFailedSaveIsLoggedNotThrown() throws Exception {
        // A directory where data.yml should go makes each save fail, and that failure must only be
        // logged.
        new File(dir, "plugins/Remedies/data.yml").mkdirs();
        check("Alice /remedy", SKIP, "\\[Remedies] Could not save .*", "[Alice] Remedies: 1/5", SKIP);
    }

    @Test
    void withdrawTurnsARemedyIntoAnItem() throws Exception {
        check("Alice /withdraw; Alice /remedy; Alice /withdraw; show Alice", SKIP, "[Alice] ✦ Remedy withdrawn.",
                "[Alice] Remedies: 0/5", "[Alice] You have no Remedies to withdraw.", "(Alice: slot 0 " + ITEM + ")", END);
    }

    /**
     * Bob gains the permission through op, and Carol is not found once she has quit.
     */
    @Test
    void resetUltimateNeedsThePermissionAndAnOnlinePlayer() throws Exception {
        check(KILLS + "Alice /ultimate; Alice /resetultimate; op Bob; quit Carol; Bob /resetultimate Carol; "
                        + "Bob /resetultimate Alice; Alice /ultimate",
                SKIP, "[Alice] ⚜ ULTIMATE ACTIVATED ⚜", "[Alice] No permission.", "[Bob] Player not found.",
                "[Bob] Ultimate cooldown reset for Alice.", SKIP, "[Alice] ⚜ ULTIMATE ACTIVATED ⚜", END);
    }

    /**
     * Five Remedies are needed; the bar reads 1.0 on activation and 0.5 after wait 10, and the
     * Ultimate fades after a further wait 11.
     */
    @Test
    void ultimateHealsRepairsArmorAndDrainsItsBar() throws Exception {
        check("Alice /ultimate; " + KILLS + "armor Alice 37 10; Alice /ultimate; show Alice; Alice /ultimate; wait 10; "
                        + "show Alice; wait 11; show Alice",
                SKIP, "[Alice] You need maximum Remedies.", SKIP, "[Alice] ⚜ ULTIMATE ACTIVATED ⚜",
                "(Alice: slot 36 DIAMOND_BOOTS x1 damage 30)", "(Alice: slot 37 DIAMOND_LEGGINGS x1 damage 8)",
                "(Alice: REGENERATION 400 ticks amplifier 2)", "(Alice: boss bar ⚜ Ultimate Active ⚜ 1.0)",
                "\\[Alice] Cooldown: (299|300) seconds\\.", SKIP, "(Alice: boss bar ⚜ Ultimate Active ⚜ 0.5)",
                "[Alice] Your ultimate has faded.", SKIP, "(Alice: REGENERATION 400 ticks amplifier 2)", END);
    }

    /**
     * Off-hand use absorbs nothing; main-hand use adds one, and at 5 it is refused, which leaves
     * the item in slot 0.
     */
    @Test
    void remedyItemAddsOneUntilTheMaximum() throws Exception {
        check("Alice /withdraw; use Alice off; Alice /remedy; " + KILLS
                        + "use Alice; Alice /withdraw; kill Frank Alice; use Alice; show Alice",
                SKIP, "[Alice] Remedies: 0/5", SKIP, "[Alice] ✦ Remedy absorbed.", SKIP, "[Alice] ❂ Maximum Remedies Reached ❂",
                "[Alice] ⚜ Your Ultimate is now available.", "[Alice] ✦ Remedy withdrawn.",
                "[Alice] You absorbed a Remedy from Frank.", "[Alice] You already have maximum Remedies.",
                "(Alice: slot 0 " + ITEM + ")", END);
    }

    @Test
    void aKillPassesTheVictimsRemedyOrDropsIt() throws Exception {
        // With Alice full, Frank's Remedy drops, as do those of Gina, killed by no one, and Hal,
        // who kills himself; Bob at 0 gives nothing.
        check(KILLS + "kill Frank Alice; kill Gina; kill Hal Hal; kill Bob Alice; Bob /remedy; Alice /remedy",
                SKIP, "[Alice] You absorbed a Remedy from Erin.", DROP, DROP, DROP, "[Bob] Remedies: 0/5",
                "[Alice] Remedies: 5/5", END);
    }

    @Test
    void saturationHealingIsMultipliedByTheRemedyTable() throws Exception {
        // At 1 Remedy 0.5 becomes 0.55 (×1.1) and at 5 a heal of 1 becomes 1.5, while MAGIC
        // healing and Bob at 0 stay unchanged.
        check("regen Alice 0.5; regen Alice 2 MAGIC; " + KILLS + "regen Alice 1; regen Bob 0.5", SKIP,
                "(Alice regains 0.55)", "(Alice regains 2.0)", SKIP, "(Alice regains 1.5)", "(Bob regains 0.5)", END);
    }

    @Test
    void managerClampsAndRefusesAndUltimateNeedsItsPermission() throws Exception {
        // addRemedy clamps 4+3 to 5 but refuses at 5, removeRemedy refuses 3 from 2, and Zed,
        // built with no permissions, gets no effects from /ultimate.
        new ConsoleServer(dir);
        RemedyManager manager = RemediesPlugin.getInstance().getRemedyManager();
        Player zed = new Player("Zed", null);
        manager.setRemedies(zed, 4);
        assertTrue(manager.addRemedy(zed, 3));
        assertFalse(manager.addRemedy(zed, 1));
        assertEquals(5, manager.getRemedies(zed));
        manager.setRemedies(zed, 2);
        assertFalse(manager.removeRemedy(zed, 3));
        assertEquals(2, manager.getRemedies(zed));
        assertEquals(1.3, manager.getHealingMultiplier(3));
        assertEquals(1.0, manager.getHealingMultiplier(9));
        assertFalse(manager.isRemedyItem(new ItemStack(Material.NAUTILUS_SHELL)));
        manager.setRemedies(zed, 5);
        new UltimateCommand(manager).onCommand(zed, null, "ultimate", new String[0]);
        assertTrue(zed.getActivePotionEffects().isEmpty());
    }
}
