package com.veldato.input;

import com.veldato.logic.QuickCastAction;
import com.veldato.logic.QuickCastEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeyConflictDetector {

    private static final Logger LOGGER = LoggerFactory.getLogger("VeldaTo");

    // Track which actions had their "one-time press" conflict notice already shown this session
    private static final Set<String> WARNED_PRESSES = new HashSet<>();

    /**
     * Scans all registered keybindings to see if any share the same assigned key with target.
     * Does NOT return conflicting keybindings if the assigned key is unbound (-1).
     */
    public static List<class_304> findConflicts(class_304 target) {
        class_310 client = class_310.method_1551();
        // The client and its options may not exist yet during early startup, so a missing piece
        // reports no conflicts instead of throwing.
        if (client == null || client.field_1690 == null || client.field_1690.field_1839 == null) {
            return Collections.emptyList();
        }
        return findConflicts(target, Arrays.asList(client.field_1690.field_1839));
    }

    /**
     * Scans a given collection of keybindings for duplicates bound to the same key.
     */
    public static List<class_304> findConflicts(class_304 target, Collection<class_304> allBindings) {
        if (target == null || allBindings == null) {
            return Collections.emptyList();
        }

        class_3675.class_306 targetKey = getBoundKey(target);
        // The unknown-key sentinel and code -1 both mean unbound, and every unbound binding would
        // otherwise match every other one.
        if (targetKey == null || targetKey.equals(class_3675.field_16237) || targetKey.method_1444() == -1) {
            // Unbound keys do not create genuine key conflicts
            return Collections.emptyList();
        }

        List<class_304> conflicts = new ArrayList<>();
        for (class_304 other : allBindings) {
            // Identity comparison skips the target itself, so a binding never conflicts with its
            // own entry in the list.
            if (other == null || other == target) {
                continue;
            }
            class_3675.class_306 otherKey = getBoundKey(other);
            if (otherKey != null && targetKey.equals(otherKey)) {
                conflicts.add(other);
            }
        }
        return conflicts;
    }

    private static class_3675.class_306 getBoundKey(class_304 mapping) {
        try {
            return KeyBindingHelper.getBoundKeyOf(mapping);
        } catch (Throwable t) {
            return class_3675.field_16237;
        }
    }

    /**
     * Checks startup keybindings once for conflicts and logs them to the diagnostic log.
     */
    public static void scanAndLogStartupConflicts() {
        // Only the three cast actions are checked; the config key is not.
        checkAndLog("Quick Ender Pearl", QuickCastKeybinds.keyPearl);
        checkAndLog("Quick Wind Charge", QuickCastKeybinds.keyWindCharge);
        checkAndLog("Quick End Crystal", QuickCastKeybinds.keyEndCrystal);
    }

    private static void checkAndLog(String actionName, class_304 keyBinding) {
        if (keyBinding == null) return;
        List<class_304> conflicts = findConflicts(keyBinding);
        if (!conflicts.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < conflicts.size(); i++) {
                if (i > 0) sb.append(", ");
                // Logs the raw translation key rather than the translated name.
                sb.append("'").append(conflicts.get(i).method_1431()).append("'");
            }
            LOGGER.warn("[QuickCast PvP] Keybinding conflict! {} is bound to the same key as: {}", actionName, sb);
        }
    }

    /**
     * Finds the first conflicting keybinding name and returns a formatted warning text component.
     * Returns null if there are no conflicts.
     */
    public static class_2561 getConflictBanner(class_304 keyBinding) {
        List<class_304> conflicts = findConflicts(keyBinding);
        if (conflicts.isEmpty()) {
            return null;
        }
        // Only the first conflict is named, in list order.
        class_304 first = conflicts.get(0);
        class_2561 conflictingKeyName = class_2561.method_43471(first.method_1431());
        return class_2561.method_43469("veldato.conflict.banner", conflictingKeyName);
    }

    /**
     * Notifies the player via action bar once if the pressed key is shared by another keybinding.
     */
    public static void checkOneTimePressNotice(class_310 client, QuickCastAction action, class_304 keyBinding) {
        if (client == null || action == null || keyBinding == null) return;
        if (WARNED_PRESSES.contains(action.name())) {
            return;
        }

        List<class_304> conflicts = findConflicts(keyBinding);
        if (!conflicts.isEmpty()) {
            // Marked before the notice is built, so a failure while showing it still suppresses
            // later repeats.
            WARNED_PRESSES.add(action.name());
            class_304 first = conflicts.get(0);

            class_2561 actionNameText = class_2561.method_43471(keyBinding.method_1431());
            class_2561 conflictingText = class_2561.method_43471(first.method_1431());
            class_2561 notice = class_2561.method_43469("veldato.conflict.notice", actionNameText, conflictingText);

            QuickCastEngine.showActionBarFeedback(client, notice);
        }
    }

    public static void resetWarnedPresses() {
        WARNED_PRESSES.clear();
    }
}
