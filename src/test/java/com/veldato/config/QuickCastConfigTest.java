/*
 * Checks how QuickCastConfig reads JSON text. loadAndMigrate returns a MigrationResult holding the
 * config, whether a migration ran and the version it started from, and load applies that result to
 * the file under the game folder. The tests cover the move from the old showChatFeedback flag to
 * feedbackStyle, clamping of out-of-range numbers, rebuilding of null or invalid sections, and the
 * rules for per-action cooldowns.
 */
package com.veldato.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldato.logic.CrystalPlaceMode;
import com.veldato.logic.FeedbackStyle;
import com.veldato.logic.QuickCastAction;
import com.veldato.logic.TriggerMode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class QuickCastConfigTest {
    @TempDir
    Path dir;

    @Test
    void oldChatFeedbackFlagMigratesToAFeedbackStyle() {
        // A file with no configVersion counts as version 1. A false flag becomes NONE, and the
        // result is stamped with the current version.
        QuickCastConfig.MigrationResult off = QuickCastConfig.loadAndMigrate("{\"showChatFeedback\": false}");
        assertEquals(FeedbackStyle.NONE, off.config().feedbackStyle);
        assertTrue(off.migrated());
        assertEquals(1, off.originalVersion());
        assertEquals(QuickCastConfig.CURRENT_CONFIG_VERSION, off.config().configVersion);

        // At version 2 the old flag is still read when feedbackStyle is absent, and true maps to
        // ACTION_BAR.
        QuickCastConfig.MigrationResult on = QuickCastConfig.loadAndMigrate("{\"configVersion\": 2, \"showChatFeedback\": true}");
        assertEquals(FeedbackStyle.ACTION_BAR, on.config().feedbackStyle);

        // An explicit feedbackStyle wins over the old flag, and no migration is reported.
        QuickCastConfig.MigrationResult explicit = QuickCastConfig.loadAndMigrate(
                "{\"configVersion\": 2, \"showChatFeedback\": false, \"feedbackStyle\": \"TITLE\"}");
        assertEquals(FeedbackStyle.TITLE, explicit.config().feedbackStyle);
        assertFalse(explicit.migrated());
    }

    @Test
    void valuesAreClampedAndMissingSectionsRestored() {
        // Expected results: cooldownMs 9000 is capped to 2000, highPingGuardMs -4 is raised to 0,
        // lowStockWarningThreshold 64 is capped to 8, and requireHotbarOnly false comes back true.
        // The null pearl section is rebuilt, override -70 becomes -1, override 5000 is capped to
        // 2000, and unknown enum names fall back to PRESS and TRY_PLACE.
        QuickCastConfig config = QuickCastConfig.loadAndMigrate("{\"configVersion\": 2, \"cooldownMs\": 9000,"
                + " \"highPingGuardMs\": -4, \"lowStockWarningThreshold\": 64, \"requireHotbarOnly\": false,"
                + " \"pearl\": null, \"windCharge\": {\"cooldownOverrideMs\": -70, \"triggerMode\": \"BOGUS\"},"
                + " \"endCrystal\": {\"cooldownOverrideMs\": 5000, \"crystalPlaceMode\": \"BOGUS\"}}").config();
        assertEquals(2000, config.cooldownMs);
        assertEquals(0, config.highPingGuardMs);
        assertEquals(8, config.lowStockWarningThreshold);
        assertTrue(config.requireHotbarOnly);
        assertNotNull(config.pearl);
        assertEquals(-1, config.windCharge.cooldownOverrideMs);
        assertEquals(TriggerMode.PRESS, config.windCharge.triggerMode);
        assertEquals(2000, config.endCrystal.cooldownOverrideMs);
        assertEquals(CrystalPlaceMode.TRY_PLACE, config.endCrystal.crystalPlaceMode);
    }

    @Test
    void perActionOverrideWinsOverGlobalCooldownAndNullActionFallsBack() {
        QuickCastConfig config = new QuickCastConfig();
        // An override of 0 is used as is, while the untouched pearl section uses the global 120.
        config.windCharge.cooldownOverrideMs = 0;
        assertEquals(0, config.getEffectiveCooldownMs(QuickCastAction.WIND_CHARGE));
        assertEquals(120, config.getEffectiveCooldownMs(QuickCastAction.PEARL));
        // A null action resolves to the pearl section in getActionConfig, yet
        // isActionEnabled(null) is false.
        assertSame(config.pearl, config.getActionConfig(null));
        assertFalse(config.isActionEnabled(null));
        // A missing endCrystal section still counts as enabled.
        config.endCrystal = null;
        assertTrue(config.isActionEnabled(QuickCastAction.END_CRYSTAL));
    }

    @Test
    void corruptOrBlankTextGivesDefaultsWithoutMigration() {
        // Both unparsable and blank text give a default config with cooldown 120 and report no
        // migration.
        for (String json : new String[]{"{not json", "  "}) {
            QuickCastConfig.MigrationResult result = QuickCastConfig.loadAndMigrate(json);
            assertFalse(result.migrated(), json);
            assertEquals(120, result.config().cooldownMs, json);
        }
    }

    @Test
    void loadRewritesAMigratedFileButLeavesABrokenOne() throws IOException {
        FabricLoader.getInstance().setGameDir(dir);
        Path file = QuickCastConfig.getConfigFile();
        Files.createDirectories(file.getParent());
        // Loading this old-style file keeps cooldownMs 300 and writes back feedbackStyle NONE and
        // configVersion 2.
        Files.writeString(file, "{\"showChatFeedback\": false, \"cooldownMs\": 300}");
        QuickCastConfig.load();
        assertEquals(300, QuickCastConfig.get().cooldownMs);
        String saved = Files.readString(file);
        assertTrue(saved.contains("\"feedbackStyle\": \"NONE\"") && saved.contains("\"configVersion\": 2"), saved);

        // A truncated file loads as defaults but stays on disk exactly as it was, rather than
        // being overwritten.
        Files.writeString(file, "{\"cooldownMs\": ");
        QuickCastConfig.load();
        assertEquals(120, QuickCastConfig.get().cooldownMs);
        assertEquals("{\"cooldownMs\": ", Files.readString(file));
    }
}
