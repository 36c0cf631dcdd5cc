/*
 * Lists the three quick-cast actions, each tied to an id string, translation keys for its name and
 * its success and miss messages, and the item it uses.
 */
package com.veldato.logic;

import java.util.function.Supplier;

import net.minecraft.class_1792;
import net.minecraft.class_1802;

public enum QuickCastAction {
    PEARL("pearl", "veldato.action.pearl", "veldato.feedback.success.pearl",
            "veldato.feedback.miss.pearl", () -> class_1802.field_8634),
    WIND_CHARGE("wind_charge", "veldato.action.wind_charge", "veldato.feedback.success.wind_charge",
            "veldato.feedback.miss.wind_charge", () -> class_1802.field_49098),
    END_CRYSTAL("end_crystal", "veldato.action.end_crystal", "veldato.feedback.success.end_crystal",
            "veldato.feedback.miss.end_crystal", () -> class_1802.field_8301);

    /**
     * Lowercase form of the constant name, e.g. "wind_charge" for WIND_CHARGE.
     */
    private final String id;
    private final String displayNameKey;
    private final String successMessageKey;
    /**
     * Holds the keys named miss in the constants above.
     */
    private final String notFoundMessageKey;
    /**
     * The supplier runs on each getItem call, so the item constant is read when asked for, not
     * when the enum is built.
     */
    private final Supplier<class_1792> itemSupplier;

    QuickCastAction(String id, String displayNameKey, String successMessageKey, String notFoundMessageKey, Supplier<class_1792> itemSupplier) {
        this.id = id;
        this.displayNameKey = displayNameKey;
        this.successMessageKey = successMessageKey;
        this.notFoundMessageKey = notFoundMessageKey;
        this.itemSupplier = itemSupplier;
    }

    public String getId() {
        return id;
    }

    public String getDisplayNameKey() {
        return displayNameKey;
    }

    public String getSuccessMessageKey() {
        return successMessageKey;
    }

    public String getNotFoundMessageKey() {
        return notFoundMessageKey;
    }

    public class_1792 getItem() {
        return itemSupplier.get();
    }
}
