// Stand-in for Minecraft's hit result (not served).
package net.minecraft;

public abstract class class_239 {
    private final class_240 type;

    protected class_239(class_240 type) {
        this.type = type;
    }

    public class_240 method_17783() {
        return type;
    }

    /** The kind of hit: a block, or a miss (the stand-in's own name). */
    public enum class_240 {
        /**
         * Only two kinds here; Minecraft also has an entity hit.
         */
        MISS, field_1332
    }
}
