/*
 * Exercises ProfileManager against a temporary game folder: saving the current QuickCastConfig
 * under a cleaned-up name, listing saved profiles and loading one back into the active config.
 * Each test points Fabric at the folder and drops the cached config instance first.
 */
package com.veldato.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProfileManagerTest {
    @TempDir
    Path dir;

    @BeforeEach
    void gameDir() {
        FabricLoader.getInstance().setGameDir(dir);
        // Clearing the instance keeps values set by an earlier test from carrying over.
        QuickCastConfig.setInstance(null);
    }

    @Test
    void namesAreSanitisedToStayInTheProfilesFolder() {
        // The outer spaces and the final slash vanish, while the inner slash and space become _,
        // so ' ../a b/ ' gives the single name '.._a_b'. '///' and null clean to the empty name,
        // which save rejects.
        assertEquals(".._a_b", ProfileManager.sanitizeName(" ../a b/ "));
        assertEquals("duel-2.v1", ProfileManager.sanitizeName("duel-2.v1"));
        assertEquals("", ProfileManager.sanitizeName("///"));
        assertEquals("", ProfileManager.sanitizeName(null));
        assertFalse(ProfileManager.saveProfile("///"));
        assertFalse(ProfileManager.saveProfile("  "));
    }

    @Test
    void savedProfileIsListedSortedAndLoadedUnderItsSanitisedName() throws IOException {
        QuickCastConfig.get().cooldownMs = 700;
        assertTrue(ProfileManager.saveProfile("my set"));
        assertTrue(ProfileManager.saveProfile("alpha"));
        Files.writeString(ProfileManager.getProfilesDir().resolve("notes.txt"), "not a profile");
        // notes.txt is not listed, only profiles are. Names come back sorted, with 'my set' stored
        // as my_set.
        assertEquals(List.of("alpha", "my_set"), ProfileManager.listProfiles());

        QuickCastConfig.get().cooldownMs = 10;
        assertTrue(ProfileManager.loadProfile("my set"));
        assertEquals(700, QuickCastConfig.get().cooldownMs);
        // Loading a profile also writes the active config file.
        assertTrue(Files.readString(QuickCastConfig.getConfigFile()).contains("\"cooldownMs\": 700"));
    }

    @Test
    void missingProfileLoadsNothing() {
        QuickCastConfig.get().cooldownMs = 10;
        assertEquals(List.of(), ProfileManager.listProfiles());
        assertFalse(ProfileManager.loadProfile("nope"));
        assertEquals(10, QuickCastConfig.get().cooldownMs);
        // A failed load changes neither memory nor disk; no config file is created.
        assertFalse(Files.exists(QuickCastConfig.getConfigFile()));
    }
}
