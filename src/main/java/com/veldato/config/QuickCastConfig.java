/*
 * Keeps the mod's settings as one mutable singleton that Gson writes to and reads from JSON, and
 * answers per-action questions with global fallbacks. load reads the file and passes it through
 * loadAndMigrate, which parses it, converts a legacy field, deserializes it and clamps values
 * through validateAndSanitize. load then writes the file back when a migration happened or when no
 * file existed. saveToFile serializes whatever INSTANCE holds when it is called, so a new config
 * must go through setInstance before save. The nested ActionConfig types carry each action's
 * enable flag, trigger mode and cooldown override.
 */
package com.veldato.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldato.logic.AfterUseBehavior;
import com.veldato.logic.CrystalPlaceMode;
import com.veldato.logic.FeedbackStyle;
import com.veldato.logic.QuickCastAction;
import com.veldato.logic.TriggerMode;

import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Root configuration structure for the QuickCast PvP mod.
 */
public class QuickCastConfig {
    /**
     * The current schema version of the config format.
     */
    public static final int CURRENT_CONFIG_VERSION = 2;
    private static final Logger LOGGER = LoggerFactory.getLogger("VeldaTo");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "veldato.json";
    /**
     * Gson skips static fields, so INSTANCE and the constants above are never written to the JSON;
     * only the instance fields below are.
     */
    private static QuickCastConfig INSTANCE = new QuickCastConfig();
    /**
     * loadAndMigrate always resets this to CURRENT_CONFIG_VERSION, so the number read from disk
     * survives only in MigrationResult.originalVersion.
     */
    public int configVersion = CURRENT_CONFIG_VERSION;

    // Per-action settings
    public PearlConfig pearl = new PearlConfig();
    public WindChargeConfig windCharge = new WindChargeConfig();
    public EndCrystalConfig endCrystal = new EndCrystalConfig();

    // Global settings
    public AfterUseBehavior afterUseBehavior = AfterUseBehavior.RESTORE;
    /**
     * validateAndSanitize sets this back to true on every deserialized config, so a false value in
     * the file has no effect.
     */
    public boolean requireHotbarOnly = true;
    /**
     * The global cooldown in milliseconds, clamped to 0..2000 on load. It applies to any action
     * whose own override is -1.
     */
    public int cooldownMs = 120;
    public FeedbackStyle feedbackStyle = FeedbackStyle.ACTION_BAR;
    public int highPingGuardMs = 250;
    public int lowStockWarningThreshold = 1;
    public boolean allowWhileScreenOpen = false;

    /**
     * Retrieves the active config singleton.
     *
     * @return the active QuickCastConfig instance
     */
    public static QuickCastConfig get() {
        if (INSTANCE == null) {
            INSTANCE = new QuickCastConfig();
        }
        return INSTANCE;
    }

    /**
     * Sets the active instance.
     *
     * @param config the config to set active
     */
    public static void setInstance(QuickCastConfig config) {
        // A null argument installs fresh defaults instead of leaving the singleton empty.
        INSTANCE = config != null ? config : new QuickCastConfig();
    }

    /**
     * Returns the live settings object for an action. When the action's field is null, for example
     * after Gson read an explicit null, a default object is created and stored, so edits to it
     * persist on the next save. A null action gets the pearl settings.
     */
    public ActionConfig getActionConfig(QuickCastAction action) {
        if (action == null) {
            return pearl;
        }

        return switch (action) {
            case PEARL -> {
                if (pearl == null) {
                    pearl = new PearlConfig();
                }
                yield pearl;
            }
            case WIND_CHARGE -> {
                if (windCharge == null) {
                    windCharge = new WindChargeConfig();
                }
                yield windCharge;
            }
            case END_CRYSTAL -> {
                if (endCrystal == null) {
                    endCrystal = new EndCrystalConfig();
                }
                yield endCrystal;
            }
        };
    }

    /**
     * Null is checked before getActionConfig, so a null action reads as disabled rather than
     * taking the pearl fallback.
     */
    public boolean isActionEnabled(QuickCastAction action) {
        if (action == null) {
            return false;
        }
        return getActionConfig(action).enabled;
    }

    /**
     * An override of 0 or more wins, even 0 itself; -1 means no override. With cooldownMs 120, an
     * override of -1 gives 120, 0 gives 0 and 300 gives 300.
     */
    public int getEffectiveCooldownMs(QuickCastAction action) {
        ActionConfig ac = getActionConfig(action);
        if (ac != null && ac.cooldownOverrideMs >= 0) {
            return ac.cooldownOverrideMs;
        }
        return cooldownMs;
    }

    public TriggerMode getTriggerMode(QuickCastAction action) {
        ActionConfig ac = getActionConfig(action);
        if (ac != null && ac.triggerMode != null) {
            return ac.triggerMode;
        }
        return TriggerMode.PRESS;
    }

    /**
     * Throwable is caught so a path can still be built when FabricLoader cannot be reached; the
     * fallback is veldato.json relative to the working directory.
     */
    public static Path getConfigFile() {
        try {
            return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
        } catch (Throwable t) {
            // Fallback when FabricLoader is unavailable
            return Path.of(FILE_NAME);
        }
    }

    /**
     * Loads the configuration from the designated disk file.
     */
    public static void load() {
        Path configFile = getConfigFile();
        // A missing file is not an error: defaults are installed and written out at once, so the
        // next start finds a file.
        if (!Files.exists(configFile)) {
            LOGGER.info("[QuickCast PvP] Config file not found, creating default config at {}", configFile);
            INSTANCE = new QuickCastConfig();
            save();
            return;
        }

        try {
            String jsonContent = Files.readString(configFile);
            MigrationResult result = loadAndMigrate(jsonContent);
            INSTANCE = result.config();
            // migrated is true when the stored version is below 2, which includes files without
            // configVersion because they read as 1, or when showChatFeedback was converted. Only
            // then is the normalized config written back.
            if (result.migrated()) {
                LOGGER.info("[QuickCast PvP] Config file migrated from version {} to {}. Saving updated schema.", result.originalVersion(), CURRENT_CONFIG_VERSION);
                save();
            } else {
                LOGGER.info("[QuickCast PvP] Loaded configuration successfully (version {}).", INSTANCE.configVersion);
            }
        } catch (Exception e) {
            // An error that escapes loadAndMigrate leaves defaults in memory without saving them,
            // so the unreadable file stays on disk unchanged.
            LOGGER.error("[QuickCast PvP] Failed to read config file. Reverting to defaults to prevent crash.", e);
            INSTANCE = new QuickCastConfig();
        }
    }

    /**
     * Saves the current configuration to the designated disk file.
     */
    public static void save() {
        saveToFile(getConfigFile());
    }

    /**
     * Saves the current configuration object to an arbitrary path.
     *
     * @return false when the file could not be written
     */
    public static boolean saveToFile(Path targetPath) {
        try {
            // Ensure parent directory exists
            Path parent = targetPath.getParent();
            // Creates any missing parent folders, such as the profiles directory, so the first
            // profile save can succeed.
            if (parent != null && !Files.exists(parent)) {
                Files.createDirectories(parent);
            }
            try (Writer writer = Files.newBufferedWriter(targetPath)) {
                GSON.toJson(INSTANCE, writer);
            }
            return true;
        } catch (Exception e) {
            LOGGER.error("[QuickCast PvP] Failed to save config file: {}", targetPath, e);
            return false;
        }
    }

    /**
     * originalVersion is the number found in the JSON, or 1 when it is absent or unreadable. It is
     * CURRENT_CONFIG_VERSION when defaults replaced blank or corrupt input.
     */
    public record MigrationResult(QuickCastConfig config, boolean migrated, int originalVersion) {
    }

    /**
     * Parses and migrates the given JSON to the latest schema version.
     * Falls back to defaults if JSON parsing throws.
     *
     * @param json the raw json string to parse
     * @return migration result descriptor
     */
    public static MigrationResult loadAndMigrate(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new MigrationResult(new QuickCastConfig(), false, CURRENT_CONFIG_VERSION);
        }

        JsonObject root;
        try {
            // getAsJsonObject throws for input such as "[]" or "5", which ends in the same
            // defaults path as a syntax error. That path and blank input both report migrated
            // false, so load does not rewrite the file for them.
            root = JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            LOGGER.warn("[QuickCast PvP] Corrupt JSON encountered. Falling back to defaults.", e);
            return new MigrationResult(new QuickCastConfig(), false, CURRENT_CONFIG_VERSION);
        }

        int originalVersion = 1; // Default to version 1 if missing
        if (root.has("configVersion") && !root.get("configVersion").isJsonNull()) {
            try {
                // A non-numeric value such as "abc" throws here and is ignored, which leaves the
                // version at 1 and forces a migration.
                originalVersion = root.get("configVersion").getAsInt();
            } catch (Exception ignored) {
            }
        }

        // A version above 2 does not count as a migration; it is still set to 2 below, but only in
        // memory.
        boolean needsMigration = (originalVersion < CURRENT_CONFIG_VERSION);

        // Custom migration: Boolean showChatFeedback to FeedbackStyle conversion
        if (root.has("showChatFeedback") && !root.has("feedbackStyle")) {
            // This runs only when feedbackStyle is absent: true maps to ACTION_BAR and false to
            // NONE. The result is added to the tree as the enum name so the Gson pass below reads
            // it, and showChatFeedback itself has no field and is dropped.
            boolean showFeedback = root.get("showChatFeedback").getAsBoolean();
            FeedbackStyle style = showFeedback ? FeedbackStyle.ACTION_BAR : FeedbackStyle.NONE;
            root.addProperty("feedbackStyle", style.name());
            needsMigration = true;
        }

        // Deserialize to class
        QuickCastConfig config = GSON.fromJson(root, QuickCastConfig.class);
        // Fields absent from the JSON keep their constructor defaults, but explicit nulls
        // overwrite them, which is why validation follows.
        if (config == null) {
            config = new QuickCastConfig();
        }

        // Apply validation and range clamping
        config.validateAndSanitize();
        config.configVersion = CURRENT_CONFIG_VERSION;

        return new MigrationResult(config, needsMigration, originalVersion);
    }

    /**
     * Validates values and clamps configs to safe defaults.
     */
    public void validateAndSanitize() {
        // Replaces nulls and clamps numbers into range. For example, cooldownMs 5000 becomes 2000
        // and -3 becomes 0. endCrystal is replaced before its placement mode is checked, because
        // that check reads through it.
        if (pearl == null) pearl = new PearlConfig();
        if (windCharge == null) windCharge = new WindChargeConfig();
        if (endCrystal == null) endCrystal = new EndCrystalConfig();
        if (endCrystal.crystalPlaceMode == null) endCrystal.crystalPlaceMode = CrystalPlaceMode.TRY_PLACE;

        if (afterUseBehavior == null) afterUseBehavior = AfterUseBehavior.RESTORE;
        if (feedbackStyle == null) feedbackStyle = FeedbackStyle.ACTION_BAR;

        // Range clamp global settings
        if (cooldownMs < 0) cooldownMs = 0;
        if (cooldownMs > 2000) cooldownMs = 2000;

        if (highPingGuardMs < 0) highPingGuardMs = 0;
        if (highPingGuardMs > 1000) highPingGuardMs = 1000;

        if (lowStockWarningThreshold < 0) lowStockWarningThreshold = 0;
        if (lowStockWarningThreshold > 8) lowStockWarningThreshold = 8;

        // Range clamp action settings
        sanitizeAction(pearl);
        sanitizeAction(windCharge);
        sanitizeAction(endCrystal);

        // Hotbar-only is always enforced
        requireHotbarOnly = true;
    }

    private void sanitizeAction(ActionConfig ac) {
        if (ac.triggerMode == null) ac.triggerMode = TriggerMode.PRESS;
        // -1 is the floor because it is the no-override marker that getEffectiveCooldownMs checks;
        // for example, -5 becomes -1 and the global cooldown applies.
        if (ac.cooldownOverrideMs < -1) ac.cooldownOverrideMs = -1;
        if (ac.cooldownOverrideMs > 2000) ac.cooldownOverrideMs = 2000;
    }

    /**
     * Base settings structure for quickcast actions.
     */
    public static class ActionConfig {
        public boolean enabled = true;
        public int cooldownOverrideMs = -1;
        public TriggerMode triggerMode = TriggerMode.PRESS;
    }

    /**
     * Configuration specific to Ender Pearl actions.
     */
    public static class PearlConfig extends ActionConfig {
    }

    /**
     * Configuration specific to Wind Charge actions.
     */
    public static class WindChargeConfig extends ActionConfig {
    }

    /**
     * Configuration specific to End Crystal actions.
     */
    public static class EndCrystalConfig extends ActionConfig {
        /**
         * Placing mode for end crystals.
         */
        public CrystalPlaceMode crystalPlaceMode = CrystalPlaceMode.TRY_PLACE;
    }
}
