/*
 * Tests QuickCastEngine piece by piece: scheduled slot restores, hotbar search, hold-and-release
 * timing, the guards checked before a cast, feedback cues and strict crystal placement. Hotbar is
 * a bare InventoryAdapter of nine pearl counts, so slot logic can run without the game. The other
 * tests use the engine from VeldaTo.getEngine after a fresh Main, with the global cooldown set to
 * 0 so that earlier casts do not block later ones.
 */
package com.veldato.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldato.VeldaTo;
import com.veldato.config.QuickCastConfig;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class QuickCastEngineTest {
    /** A hotbar of pearl counts. */
    static class Hotbar implements InventoryAdapter {
        int selected;
        /**
         * Nine slots, one per hotbar position. Any action other than PEARL reads as absent.
         */
        final int[] pearls = new int[9];

        @Override
        public int getSelectedSlot() {
            return selected;
        }

        @Override
        public void setSelectedSlot(int slot) {
            selected = slot;
        }

        @Override
        public boolean isItemInSlot(int slot, QuickCastAction action) {
            // Presence is a count above zero, so an empty slot reads as no item.
            return getItemCountInSlot(slot, action) > 0;
        }

        @Override
        public int getItemCountInSlot(int slot, QuickCastAction action) {
            return action == QuickCastAction.PEARL ? pearls[slot] : 0;
        }
    }

    @TempDir
    Path dir;
    Main game;
    class_310 client;
    QuickCastEngine engine;
    QuickCastConfig config;

    @BeforeEach
    void start() throws IOException {
        game = new Main(dir);
        client = game.client;
        engine = VeldaTo.getEngine();
        config = QuickCastConfig.get();
        config.cooldownMs = 0;
    }

    /**
     * Casts a pearl through the game's player and returns the count left in slot 0, where the
     * guard test keeps its pearls.
     */
    int pearlsAfterCast() {
        engine.execute(client, QuickCastAction.PEARL);
        return client.field_1724.method_31548().slots[0].count;
    }

    @Test
    void restoreFiresOnceAndOnlyFromTheSwitchedSlot() {
        Hotbar hotbar = new Hotbar();
        // A restore to 1 is armed for a switch to 4. With 4 still selected, the tick goes back to
        // 1 and clears the pending restore.
        engine.scheduleRestore(1, 4);
        hotbar.selected = 4;
        engine.tick(hotbar, 0);
        assertEquals(1, hotbar.selected);
        assertFalse(engine.isPendingRestore());

        engine.scheduleRestore(1, 4);
        // If the selection has moved on to 6, the restore is dropped, so a later return to 4 does
        // not trigger it.
        hotbar.selected = 6;
        engine.tick(hotbar, 0);
        hotbar.selected = 4;
        engine.tick(hotbar, 0);
        assertEquals(4, hotbar.selected);
    }

    @Test
    void hotbarSearchTakesTheLowestSlotAndCountsEveryStack() {
        Hotbar hotbar = new Hotbar();
        // Slot 7 is filled first, yet the search returns 2, and the count adds 5 + 3 = 8.
        hotbar.pearls[7] = 5;
        hotbar.pearls[2] = 3;
        assertEquals(2, engine.findHotbarSlot(hotbar, QuickCastAction.PEARL));
        assertEquals(8, engine.countTotalHotbarStock(hotbar, QuickCastAction.PEARL));
        assertEquals(-1, engine.findHotbarSlot(hotbar, QuickCastAction.WIND_CHARGE));
        // An action with no stock, or a null inventory, gives -1.
        assertEquals(-1, engine.findHotbarSlot(null, QuickCastAction.PEARL));
    }

    @Test
    void holdIsDroppedWhenTheSlotChangesOrItLastsTooLong() {
        config.pearl.triggerMode = TriggerMode.HOLD_AND_RELEASE;
        game.run("give 6 ender_pearl 2");
        // Wraps the game's player, so the engine's tick sees the same selected slot the game does.
        InventoryAdapter inventory = new QuickCastEngine.MinecraftInventoryAdapter(client.field_1724);

        engine.onKeyDown(client, QuickCastAction.PEARL);
        assertEquals(6, inventory.getSelectedSlot());
        // One nanosecond past MAX_HOLD_DURATION_NS from the hold start ends the hold and goes back
        // to slot 0.
        engine.tick(inventory, engine.getHoldStartNs() + QuickCastEngine.MAX_HOLD_DURATION_NS + 1);
        assertFalse(engine.isHolding());
        assertEquals(0, inventory.getSelectedSlot());
        // Releasing after the timeout throws nothing, so both pearls remain.
        engine.onKeyUp(client, QuickCastAction.PEARL);
        assertEquals(2, client.field_1724.method_31548().slots[6].count);

        engine.onKeyDown(client, QuickCastAction.PEARL);
        // A manual slot change during the hold drops the hold at the next tick, and the manual
        // slot 3 is kept rather than restored.
        inventory.setSelectedSlot(3);
        engine.tick(inventory, engine.getHoldStartNs());
        assertFalse(engine.isHolding());
        assertEquals(3, inventory.getSelectedSlot());

        engine.onKeyDown(client, QuickCastAction.PEARL);
        // Releasing a different action does not end the pearl hold.
        engine.releaseHold(client, QuickCastAction.WIND_CHARGE);
        assertTrue(engine.isHolding());
    }

    @Test
    void guardsStopTheCastBeforeAnythingIsUsed() {
        game.run("give 0 ender_pearl 20");
        // With a plain screen open and allowWhileScreenOpen off, nothing is thrown.
        game.run("screen plain");
        assertEquals(20, pearlsAfterCast());
        config.allowWhileScreenOpen = true;
        assertEquals(19, pearlsAfterCast());
        // Chat and text screens block the cast even when screens are allowed.
        game.run("screen chat");
        assertEquals(19, pearlsAfterCast());
        game.run("screen text");
        assertEquals(19, pearlsAfterCast());
        game.run("screen none");

        // A disabled action and spectator mode each block the cast.
        config.pearl.enabled = false;
        assertEquals(19, pearlsAfterCast());
        config.pearl.enabled = true;
        game.run("spectator on");
        assertEquals(19, pearlsAfterCast());
        game.run("spectator off");

        // Ping 300 is above the guard, so the cast is blocked with a message and a miss lockout
        // starts. The tracker is therefore reset before the retry with the guard set to 0.
        game.run("ping 300");
        assertEquals(19, pearlsAfterCast());
        assertTrue(client.field_1705.shown.contains("[action bar] Cast blocked: ping 300 ms is above the guard"));
        assertFalse(engine.getCooldownTracker().canAct());
        engine.getCooldownTracker().reset();
        config.highPingGuardMs = 0;
        assertEquals(18, pearlsAfterCast());

        // With a 2000 ms cooldown the first cast goes through and the second is blocked silently,
        // adding no new line to shown.
        config.cooldownMs = 2000;
        assertEquals(17, pearlsAfterCast());
        int lines = client.field_1705.shown.size();
        assertEquals(17, pearlsAfterCast());
        assertEquals(lines, client.field_1705.shown.size());
    }

    @Test
    void missingItemOutsideTheHotbarIsAMiss() {
        // Slot 9 lies past the hotbar, so its pearls are not used and the cast reports a miss.
        client.field_1724.method_31548().slots[9] = new class_1799(class_1802.field_8634, 16);
        engine.execute(client, QuickCastAction.PEARL);
        assertEquals(16, client.field_1724.method_31548().slots[9].count);
        assertTrue(client.field_1705.shown.contains("[action bar] No Ender Pearl in hotbar"));
    }

    @Test
    void feedbackStyleChoosesTheCues() {
        List<String> shown = client.field_1705.shown;
        // Indexed by FeedbackStyle ordinal, this table lists the cue prefixes each style must
        // produce, so it follows the enum's declaration order.
        String[][] expected = {{}, {"[action bar]"}, {"[title]"}, {"[sound] field_15015"},
                {"[action bar]", "[title]", "[sound] field_15015"}};
        for (FeedbackStyle style : FeedbackStyle.values()) {
            shown.clear();
            config.feedbackStyle = style;
            QuickCastEngine.dispatchFeedback(client, class_2561.method_43470("hi"), true);
            assertEquals(expected[style.ordinal()].length, shown.size(), style.name());
            for (String prefix : expected[style.ordinal()]) {
                assertTrue(shown.stream().anyMatch(line -> line.startsWith(prefix)), style + " " + prefix);
            }
        }
        shown.clear();
        // With the last style still set, a failure records field_14701 at pitch 1.2 instead of
        // field_15015.
        QuickCastEngine.dispatchFeedback(client, class_2561.method_43470("miss"), false);
        assertTrue(shown.contains("[sound] field_14701 at pitch 1.2"));
    }

    @Test
    void strictCrystalPlacementNeedsTopOfObsidianOrBedrockWithRoomAbove() {
        CrystalPlaceMode strict = CrystalPlaceMode.PLACE_AT_CROSSHAIR_IF_POSSIBLE;
        class_3965 top = new class_3965(class_2350.field_11036, new class_2338(0, 64, 0), false);
        // TRY_PLACE skips every check, so even a null client and a null hit pass.
        assertTrue(QuickCastEngine.canPlaceEndCrystal(null, null, CrystalPlaceMode.TRY_PLACE));
        assertFalse(QuickCastEngine.canPlaceEndCrystal(client, null, strict));
        // Air at 0 64 0 fails. Bedrock makes the top face pass, but a side face such as NORTH does
        // not.
        assertFalse(QuickCastEngine.canPlaceEndCrystal(client, top, strict));
        game.run("block 0 64 0 bedrock");
        assertTrue(QuickCastEngine.canPlaceEndCrystal(client, top, strict));
        assertFalse(QuickCastEngine.canPlaceEndCrystal(client,
                new class_3965(class_2350.NORTH, new class_2338(0, 64, 0), false), strict));
        // An entity at y 67 is clear of the space above the block, while one at 66.5 is inside it
        // and blocks.
        game.run("entity 0.5 67 0.5");
        assertTrue(QuickCastEngine.canPlaceEndCrystal(client, top, strict));
        game.run("entity 0.5 66.5 0.5");
        assertFalse(QuickCastEngine.canPlaceEndCrystal(client, top, strict));
        // Obsidian with stone on top leaves no room for the crystal.
        game.run("block 1 64 0 obsidian");
        game.run("block 1 65 0 stone");
        assertFalse(QuickCastEngine.canPlaceEndCrystal(client,
                new class_3965(class_2350.field_11036, new class_2338(1, 64, 0), false), strict));
    }
}
