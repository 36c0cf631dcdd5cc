// Stand-in for Minecraft's item registry (not served): one item per id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1802 {
    private static final Map<String, class_1792> BY_ID = new HashMap<>();

    public static final class_1792 field_8634 = of("ender_pearl");
    public static final class_1792 field_49098 = of("wind_charge");
    public static final class_1792 field_8301 = of("end_crystal");

    private class_1802() {
    }

    /** The item with this id; any id names an item. */
    public static class_1792 of(String id) {
        return BY_ID.computeIfAbsent(id, class_1792::new);
    }
}
