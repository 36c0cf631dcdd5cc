/*
 * Two values, TRY_PLACE and PLACE_AT_CROSSHAIR_IF_POSSIBLE, each paired with a fixed translation
 * key that getTranslationKey returns for display text.
 */
package com.veldato.logic;

public enum CrystalPlaceMode {
    TRY_PLACE("veldato.crystal_mode.try_place"),
    PLACE_AT_CROSSHAIR_IF_POSSIBLE("veldato.crystal_mode.place_at_crosshair_if_possible");

    private final String translationKey;

    CrystalPlaceMode(String translationKey) {
        this.translationKey = translationKey;
    }

    public String getTranslationKey() {
        return translationKey;
    }
}
