/*
 * Registers four key bindings and, from one end-of-tick listener, turns their state into engine
 * calls: each press of the pearl, wind charge or end crystal key fires onKeyDown, each release
 * fires onKeyUp, and config key presses open the config screen. Held state is kept in static flags
 * between ticks, and engine.onClientTick runs after all key handling in the same tick.
 */
package com.veldato.input;

import com.veldato.config.QuickCastConfigScreen;
import com.veldato.logic.QuickCastAction;
import com.veldato.logic.QuickCastEngine;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

public class QuickCastKeybinds {

    public static final String CATEGORY = "key.categories.veldato";

    /**
     * Null until register runs; KeyConflictDetector reads the three action keys and skips any that
     * are null.
     */
    public static class_304 keyPearl;
    public static class_304 keyWindCharge;
    public static class_304 keyEndCrystal;
    public static class_304 keyOpenConfig;

    /**
     * Held state of each action key at the end of the previous tick, used to spot releases.
     */
    private static boolean wasPearlDown = false;
    private static boolean wasWindChargeDown = false;
    private static boolean wasEndCrystalDown = false;

    public static void register(QuickCastEngine engine) {
        keyPearl = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.veldato.pearl",
                class_3675.class_307.field_1672,
                2, // middle mouse button
                CATEGORY
        ));

        // This and the next two bindings start on field_16237, which KeyConflictDetector treats as
        // unbound, so they report no conflict until the player assigns a key.
        keyWindCharge = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.veldato.wind_charge",
                class_3675.class_307.field_1668,
                class_3675.field_16237.method_1444(),
                CATEGORY
        ));

        keyEndCrystal = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.veldato.end_crystal",
                class_3675.class_307.field_1668,
                class_3675.field_16237.method_1444(),
                CATEGORY
        ));

        keyOpenConfig = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.veldato.open_config",
                class_3675.class_307.field_1668,
                class_3675.field_16237.method_1444(),
                CATEGORY
        ));

        // Register end-client-tick listener
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            processKey(client, engine, QuickCastAction.PEARL, keyPearl, wasPearlDown, v -> wasPearlDown = v);
            processKey(client, engine, QuickCastAction.WIND_CHARGE, keyWindCharge, wasWindChargeDown, v -> wasWindChargeDown = v);
            processKey(client, engine, QuickCastAction.END_CRYSTAL, keyEndCrystal, wasEndCrystalDown, v -> wasEndCrystalDown = v);

            // Open the config screen for each press of its key
            while (keyOpenConfig != null && keyOpenConfig.method_1436()) {
                client.method_1507(QuickCastConfigScreen.create(client.field_1755));
            }

            // Proceed to client tick logic processing
            engine.onClientTick(client);
        });
    }

    /**
     * wasDown arrives by value, so the new state is written back through setWasDown to the
     * caller's static flag.
     */
    private static void processKey(class_310 client, QuickCastEngine engine, QuickCastAction action, class_304 key,
                                   boolean wasDown, Consumer<Boolean> setWasDown) {
        if (key == null) return;
        boolean isDown = key.method_1434();

        // Each queued press fires one onKeyDown, so two presses in one tick give two calls; the
        // conflict notice shows at most once per action.
        while (key.method_1436()) {
            // Show the conflict notice once per session
            KeyConflictDetector.checkOneTimePressNotice(client, action, key);
            engine.onKeyDown(client, action);
        }

        // Fires once per release: held on the last tick, not held now.
        if (wasDown && !isDown) {
            engine.onKeyUp(client, action);
        }
        setWasDown.accept(isDown);
    }
}
