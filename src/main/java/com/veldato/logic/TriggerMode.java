package com.veldato.logic;

/**
 * Specifies how quick-cast actions are triggered when pressing keybinds.
 */
public enum TriggerMode {
    /** Instantly executes the quick-cast on key down. */
    PRESS("veldato.trigger_mode.press"),
    /** Switches slot on key down; fires quick-cast on key release. */
    HOLD_AND_RELEASE("veldato.trigger_mode.hold_and_release");

    private final String translationKey;

    /**
     * Each constant carries its own translation key for display in the configuration screen.
     */
    TriggerMode(String translationKey) {
        this.translationKey = translationKey;
    }

    /**
     * Gets the Minecraft translation key for this trigger mode.
     *
     * @return translation key string
     */
    public String getTranslationKey() {
        return translationKey;
    }
}
