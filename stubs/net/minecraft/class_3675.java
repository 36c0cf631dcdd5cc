// Stand-in for Minecraft's input keys (not served): a key is a type and a code; keyboard code -1
// is the unknown key.
package net.minecraft;

public final class class_3675 {
    public static final class_306 field_16237 = new class_306(class_307.field_1668, -1);

    private class_3675() {
    }

    /** The key named mouse.N, key.X (a letter or digit) or none. */
    public static class_306 byName(String name) {
        if (name.startsWith("mouse.")) {
            return new class_306(class_307.field_1672, Integer.parseInt(name.substring(6)));
        }
        if (name.startsWith("key.") && name.length() == 5) {
            return new class_306(class_307.field_1668, Character.toUpperCase(name.charAt(4)));
        }
        if (name.equals("none")) {
            return field_16237;
        }
        throw new IllegalArgumentException("unknown key " + name);
    }

    /** Key types: keyboard and mouse. */
    public enum class_307 {
        field_1668, field_1672
    }

    public record class_306(class_307 type, int code) {
        public int method_1444() {
            return code;
        }

        /**
         * Names read mouse.N and key.x here; Minecraft's keys are named like key.keyboard.q and
         * key.mouse.left.
         */
        @Override
        public String toString() {
            if (code == -1) {
                return "none";
            }
            return type == class_307.field_1672 ? "mouse." + code : "key." + Character.toLowerCase((char) code);
        }
    }
}
