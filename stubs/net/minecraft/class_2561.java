// Stand-in for Minecraft's text (not served): a literal, or a translation key resolved through the
// loaded mods' en_us.json with its arguments filled in; an unknown key shows as itself.
package net.minecraft;

import java.util.Arrays;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class class_2561 {
    /** Translations of the loaded mods and the game, filled by the stand-in game at start. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String keyOrLiteral;
    private final Object[] args;
    private final boolean literal;

    private class_2561(String keyOrLiteral, Object[] args, boolean literal) {
        this.keyOrLiteral = keyOrLiteral;
        this.args = args;
        this.literal = literal;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, new Object[0], false);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, args, false);
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, new Object[0], true);
    }

    /** The text as a player reads it. */
    @Override
    public String toString() {
        // toString gives the readable text here; Minecraft's toString gives a debug form, and
        // getString the readable text.
        if (literal) {
            return keyOrLiteral;
        }
        String pattern = LANGUAGE.getOrDefault(keyOrLiteral, keyOrLiteral);
        Object[] shown = Arrays.stream(args).map(a -> a instanceof class_2561 ? a.toString() : a).toArray();
        try {
            return String.format(pattern, shown);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }
}
