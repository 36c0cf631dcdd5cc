/*
 * Drives whole features end to end. Each test builds a fresh Main in a temporary folder, feeds it
 * text lines through run, and then checks the inventory, the lines collected in field_1705's shown
 * list, the config file and the open screen. Key taps go through press, which puts a tick after
 * each key event so the mod gets a chance to react. Tests change options by writing fields on the
 * instance returned by QuickCastConfig.get() before they play their lines.
 */
package com.veldato;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldato.config.QuickCastConfig;
import com.veldato.input.KeyConflictDetector;
import com.veldato.logic.AfterUseBehavior;
import com.veldato.logic.CrystalPlaceMode;
import com.veldato.logic.TriggerMode;

import dev.isxander.yacl3.gui.YACLScreen;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_1661;
import net.minecraft.class_238;
import net.minecraft.class_304;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job, played through the stand-in game that starts the mod from its fabric.mod.json. */
class JobsTest {
    /**
     * JUnit gives each test its own empty folder, so config and profile files written by one test
     * are not seen by the next.
     */
    @TempDir
    Path dir;
    Main game;
    /**
     * This is read once in start. A test that builds a second Main must read it again, as the
     * key-conflict test does.
     */
    List<String> shown;

    @BeforeEach
    void start() throws IOException {
        // Building Main starts the mod against dir, which is why the first test can expect
        // config/veldato.json to exist without any other step.
        game = new Main(dir);
        shown = game.client.field_1705.shown;
    }

    void play(String... lines) {
        // Each line goes to game.run in order. Lines starting with a slash behave as chat
        // commands, and their replies show up as [chat] entries.
        Arrays.stream(lines).forEach(game::run);
    }

    class_1661 inventory() {
        return game.client.field_1724.method_31548();
    }

    void press(String key) {
        // A full tap is key down, tick, key up, tick. Under HOLD_AND_RELEASE the switch happens on
        // the first tick and the cast on the second.
        play("key " + key + " down", "tick", "key " + key + " up", "tick");
    }

    @Test
    void modStartLoadsConfigRegistersKeysAndCommands() {
        // The config file is written during start-up, even though nothing was saved.
        assertTrue(Files.exists(dir.resolve("config/veldato.json")));
        // Collects method_1431 of every binding in field_1839. The four mod keys must be among
        // them.
        List<String> keys = Arrays.stream(game.client.field_1690.field_1839).map(class_304::method_1431).toList();
        assertTrue(keys.containsAll(List.of("key.veldato.pearl", "key.veldato.wind_charge",
                "key.veldato.end_crystal", "key.veldato.open_config")));
        play("/veldato profile list");
        // The temporary folder holds no profiles, so the list command says so in chat.
        assertTrue(shown.contains("[chat] No saved profiles."));
    }

    @Test
    void pressCastsAndRestoresOrKeepsTheSlot() {
        // A zero cooldown lets the second press below cast right after the first.
        QuickCastConfig.get().cooldownMs = 0;
        // Two pearls go into slot 3 while slot 1 is selected, so the press has to switch to slot 3
        // and then back.
        play("give 3 ender_pearl 2", "select 1");
        press("key.veldato.pearl");
        // One of the two pearls was thrown, and with the after-use behavior left unset the
        // selection returns to slot 1.
        assertEquals(1, inventory().slots[3].count);
        assertEquals(1, inventory().field_7545);
        assertTrue(shown.contains("[action bar] Ender Pearl thrown"));
        // One remaining pearl is low enough to produce the low-stock line.
        assertTrue(shown.contains("[action bar] Low stock: Ender Pearl x1 left"));

        QuickCastConfig.get().afterUseBehavior = AfterUseBehavior.KEEP_NEW_SLOT;
        press("key.veldato.pearl");
        // The second throw uses the last pearl in slot 3, and KEEP_NEW_SLOT leaves slot 3 selected
        // instead of going back to 1.
        assertTrue(inventory().slots[3].method_7960());
        assertEquals(3, inventory().field_7545);
    }

    @Test
    void holdSwitchesOnPressAndCastsOnRelease() {
        QuickCastConfig.get().cooldownMs = 0;
        // Only the wind charge uses hold for now. The pearl stays on press until it is switched
        // later in this test.
        QuickCastConfig.get().windCharge.triggerMode = TriggerMode.HOLD_AND_RELEASE;
        play("give 5 wind_charge 2", "key key.veldato.wind_charge down", "tick");
        // Key down plus a tick switches to slot 5 but throws nothing, so both charges remain.
        assertEquals(5, inventory().field_7545);
        assertEquals(2, inventory().slots[5].count);
        play("key key.veldato.wind_charge up", "tick");
        assertEquals(1, inventory().slots[5].count);
        // Release throws one charge and goes back to slot 0, the slot that was selected before the
        // hold.
        assertEquals(0, inventory().field_7545);

        QuickCastConfig.get().pearl.triggerMode = TriggerMode.HOLD_AND_RELEASE;
        // While the pearl hold has switched to slot 3, a full wind-charge down and up still throws
        // the last charge. The selection ends on slot 1, the slot chosen before either key went
        // down.
        play("give 3 ender_pearl 1", "select 1", "key key.veldato.pearl down", "tick",
                "key key.veldato.wind_charge down", "tick", "key key.veldato.wind_charge up", "tick");
        assertEquals(0, inventory().slots[5].count);
        assertEquals(1, inventory().field_7545);
    }

    @Test
    void crystalIsPlacedOnObsidianOnceInStrictMode() {
        // Strict mode checks the crosshair target before it uses a crystal.
        QuickCastConfig.get().endCrystal.crystalPlaceMode = CrystalPlaceMode.PLACE_AT_CROSSHAIR_IF_POSSIBLE;
        QuickCastConfig.get().cooldownMs = 0;
        // Obsidian at 0 64 0, with the view on it, gives the crystal a top face to sit on.
        play("give 4 end_crystal 3", "block 0 64 0 obsidian", "look 0 64 0");
        press("key.veldato.end_crystal");
        assertEquals(2, inventory().slots[4].count);
        // The query over the box from 0 65 0 to 1 66 1, the space just above the obsidian, finds
        // one entry: the placed crystal.
        assertEquals(1, game.client.field_1687.method_8335(null, new class_238(0, 65, 0, 1, 66, 1)).size());

        press("key.veldato.end_crystal");
        // The second press finds that space taken, so strict mode refuses and the count stays at
        // 2.
        assertEquals(2, inventory().slots[4].count);
        assertTrue(shown.contains("[action bar] Cannot place End Crystal"));
    }

    @Test
    void profilesSaveListCompleteAndLoadByCommand() throws IOException {
        // The profile captures 500. The later change to 40 shows that load restores the value from
        // the file.
        QuickCastConfig.get().cooldownMs = 500;
        play("/veldato profile save duel");
        QuickCastConfig.get().cooldownMs = 40;
        play("/veldato profile list", "/veldato profile load duel");
        assertEquals(500, QuickCastConfig.get().cooldownMs);
        assertTrue(shown.containsAll(List.of("[chat] Profile 'duel' saved.", "[chat] Profiles: duel",
                "[chat] Profile 'duel' loaded.")));
        // Completing the empty token after 'load ' lists the saved profile names.
        assertEquals(List.of("duel"), game.dispatcher.complete("veldato profile load ", null));

        // An unknown name is reported in chat rather than thrown.
        play("/veldato profile load nope");
        assertTrue(shown.contains("[chat] Could not load profile 'nope'."));
    }

    @Test
    void profileSaveThatCannotWriteSaysSo() throws IOException {
        Files.createDirectories(dir.resolve("config/veldato"));
        // A plain file sitting where the profiles folder belongs makes the save fail on disk.
        Files.writeString(dir.resolve("config/veldato/profiles"), "a file, not a folder");
        // The command runs through the dispatcher directly so its return value can be checked: 0
        // for a failed save.
        assertEquals(0, game.dispatcher.execute("veldato profile save duel", new FabricClientCommandSource(game.client)));
        assertTrue(shown.contains("[chat] Could not save profile 'duel'."));
    }

    @Test
    void settingsScreenOpensFromCommandKeyAndModMenuAndSaves() throws IOException {
        play("/veldato config");
        // The config command does not open the screen at once. field_1755 stays null until the
        // next tick.
        assertNull(game.client.field_1755);
        // Sets options by their labels, saves a profile from inside the screen, then saves and
        // closes the screen.
        play("tick", "set Feedback Style ALL", "set Profile Name duel", "click Save Profile", "save", "close");
        assertTrue(Files.readString(dir.resolve("config/veldato.json")).contains("\"feedbackStyle\": \"ALL\""));
        assertTrue(Files.exists(dir.resolve("config/veldato/profiles/duel.json")));
        assertNull(game.client.field_1755);

        QuickCastConfig.get().cooldownMs = 500;
        play("/veldato profile save fast");
        QuickCastConfig.get().cooldownMs = 40;
        // The open-config key opens the screen after down plus a tick. Cooldown is then set to 300
        // in the screen, but loading profile fast overrides it, leaving 500.
        play("bind key.veldato.open_config key.o", "key key.veldato.open_config down", "tick",
                "key key.veldato.open_config up", "set Cooldown 300", "set Profile to Load fast", "click Load Profile");
        assertEquals(500, QuickCastConfig.get().cooldownMs);
        assertInstanceOf(YACLScreen.class, game.client.field_1755);

        // The mod menu opens over a plain screen, and closing must return to that exact screen
        // object, hence assertSame.
        play("screen plain");
        var plain = game.client.field_1755;
        play("modmenu");
        assertInstanceOf(YACLScreen.class, game.client.field_1755);
        play("close");
        assertSame(plain, game.client.field_1755);
    }

    @Test
    void keyConflictIsLoggedNoticedOnceAndShownAsBanner() throws IOException {
        // System.err is swapped only while a second Main is built, so its start-up conflict log
        // can be read. The finally block puts it back even if construction throws.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            game = new Main(dir);
        } finally {
            System.setErr(err);
        }
        // With untouched bindings, the pearl key collides with the binding named key.pickItem.
        assertTrue(log.toString().contains("Quick Ender Pearl is bound to the same key as: 'key.pickItem'"));

        // Clears the record of presses already warned about, so the count below does not depend on
        // earlier tests.
        KeyConflictDetector.resetWarnedPresses();
        shown = game.client.field_1705.shown;
        QuickCastConfig.get().cooldownMs = 0;
        press("key.veldato.pearl");
        press("key.veldato.pearl");
        String notice = "[action bar] Quick Ender Pearl shares its key with Pick Block";
        // Two presses produce one notice, because the conflict is announced only once.
        assertEquals(1, shown.stream().filter(notice::equals).count());

        play("/veldato config", "tick");
        List<String> rows = ((YACLScreen) game.client.field_1755).rows();
        // The screen rows flag the pearl's conflict but show none for the wind charge, whose key
        // collides with nothing.
        assertTrue(rows.contains("Ender Pearl > Key conflict: shares its key with Pick Block"));
        assertFalse(rows.stream().anyMatch(r -> r.startsWith("Wind Charge > Key conflict")));
    }
}
