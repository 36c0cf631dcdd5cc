package com.veldato.config;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Profiles are full copies of QuickCastConfig stored as name.json under the profiles directory.
 */
public class ProfileManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("VeldaTo");

    /**
     * Gets the profiles directory under config/veldato/profiles.
     */
    public static Path getProfilesDir() {
        // The fallback gives a relative path under the working directory, so profile commands
        // still have a target outside a running Fabric loader.
        try {
            return FabricLoader.getInstance().getConfigDir()
                    .resolve("veldato")
                    .resolve("profiles");
        } catch (Throwable t) {
            // Fallback when FabricLoader is unavailable
            return Path.of("veldato", "profiles");
        }
    }

    /**
     * Lists all saved profile names in the profiles directory.
     */
    public static List<String> listProfiles() {
        Path dir = getProfilesDir();
        // A missing directory is the normal state before any profile is saved, not an error.
        if (!Files.exists(dir)) {
            return Collections.emptyList();
        }

        List<String> profiles = new ArrayList<>();
        // The glob already filters to .json; the endsWith check is redundant but harmless.
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(dir, "*.json")) {
            for (Path entry : stream) {
                String fileName = entry.getFileName().toString();
                if (fileName.endsWith(".json")) {
                    // Strips the five-character ".json" suffix, e.g. "duel.json" becomes "duel".
                    profiles.add(fileName.substring(0, fileName.length() - 5));
                }
            }
        } catch (IOException e) {
            LOGGER.error("[QuickCast PvP] Failed to list profiles in {}", dir, e);
        }
        // Sorted so list output and tab suggestions are stable regardless of directory order.
        Collections.sort(profiles);
        return profiles;
    }

    /**
     * Saves the current config settings as a profile JSON file.
     */
    public static boolean saveProfile(String profileName) {
        if (profileName == null || profileName.trim().isEmpty()) {
            return false;
        }

        // Save and load both sanitize, so "my set" is stored and found as "my_set.json".
        String safeName = sanitizeName(profileName);
        if (safeName.isEmpty()) {
            return false;
        }

        Path dir = getProfilesDir();
        Path targetPath = dir.resolve(safeName + ".json");

        try {
            // saveToFile logs its own IO errors and answers false for them.
            if (!QuickCastConfig.saveToFile(targetPath)) {
                return false;
            }
            LOGGER.info("[QuickCast PvP] Saved profile '{}' to {}", safeName, targetPath);
            return true;
        } catch (Exception e) {
            LOGGER.error("[QuickCast PvP] Failed to save profile '{}'", safeName, e);
            return false;
        }
    }

    /**
     * Loads a profile from disk into the current active configuration.
     */
    public static boolean loadProfile(String profileName) {
        if (profileName == null || profileName.trim().isEmpty()) {
            return false;
        }

        String safeName = sanitizeName(profileName);
        if (safeName.isEmpty()) {
            return false;
        }

        Path targetPath = getProfilesDir().resolve(safeName + ".json");

        // Checked up front so a missing profile logs a warning rather than an exception stack.
        if (!Files.exists(targetPath)) {
            LOGGER.warn("[QuickCast PvP] Profile '{}' not found at {}", safeName, targetPath);
            return false;
        }

        try {
            String json = Files.readString(targetPath);
            QuickCastConfig.MigrationResult result = QuickCastConfig.loadAndMigrate(json);
            // The profile passes through the same migration and clamping as the main config before
            // it becomes active.
            QuickCastConfig.setInstance(result.config());
            // Flush the current configuration to core file
            QuickCastConfig.save();
            LOGGER.info("[QuickCast PvP] Successfully loaded profile '{}' (version {}).", safeName, result.config().configVersion);
            return true;
        } catch (Exception e) {
            LOGGER.error("[QuickCast PvP] Failed to load profile '{}'", safeName, e);
            return false;
        }
    }

    /**
     * Sanitizes profile filenames to guard against path traversal.
     */
    public static String sanitizeName(String name) {
        // Returns empty for null so callers treat it as an invalid name.
        if (name == null) {
            return "";
        }
        // Strip whitespace characters
        String sanitized = name.trim();
        // Replace path separators and other disallowed characters
        sanitized = sanitized.replaceAll("[^a-zA-Z0-9._\\-]+", "_");
        // Remove leading or trailing underscores
        sanitized = sanitized.replaceAll("^_+|_+$", "");
        // Example: " ../a b/ " trims to "../a b/", becomes ".._a_b_" then "a_b"; dots survive, but
        // "/" is always replaced, so the result cannot name another directory.
        return sanitized;
    }
}
