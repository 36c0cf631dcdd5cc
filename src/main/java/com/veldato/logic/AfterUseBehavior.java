/*
 * Two after-use options, RESTORE and KEEP_NEW_SLOT, each carrying a fixed translation key returned
 * by getTranslationKey.
 */
package com.veldato.logic;

public enum AfterUseBehavior {
    RESTORE("veldato.after_use.restore"),
    KEEP_NEW_SLOT("veldato.after_use.keep_new_slot");

    private final String translationKey;

    AfterUseBehavior(String translationKey) {
        this.translationKey = translationKey;
    }

    public String getTranslationKey() {
        return translationKey;
    }
}
