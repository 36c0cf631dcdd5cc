/*
 * Feedback choices, each with a translation key, plus three checks telling which cues a style
 * enables; ALL answers true to every check and NONE to none.
 */
package com.veldato.logic;

public enum FeedbackStyle {
    NONE("veldato.feedback_style.none"),
    ACTION_BAR("veldato.feedback_style.action_bar"),
    TITLE("veldato.feedback_style.title"),
    SOUND("veldato.feedback_style.sound"),
    ALL("veldato.feedback_style.all");

    private final String translationKey;

    FeedbackStyle(String translationKey) {
        this.translationKey = translationKey;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    /**
     * ALL turns on every cue: action bar, title and sound.
     */
    public boolean hasActionBar() {
        // A single-cue style enables only itself, so TITLE gives false here.
        return this == ACTION_BAR || this == ALL;
    }

    public boolean hasTitle() {
        return this == TITLE || this == ALL;
    }

    public boolean hasSound() {
        return this == SOUND || this == ALL;
    }
}
