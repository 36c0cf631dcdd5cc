// Stand-in for Minecraft's block registry (not served): one block per id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2246 {
    private static final Map<String, class_2248> BY_ID = new HashMap<>();

    public static final class_2248 AIR = of("air");
    public static final class_2248 field_10540 = of("obsidian");
    public static final class_2248 field_9987 = of("bedrock");

    private class_2246() {
    }

    /** The block with this id; any id names a block. */
    public static class_2248 of(String id) {
        return BY_ID.computeIfAbsent(id, class_2248::new);
    }
}
