// Stand-in for Minecraft's direction (not served): field_11036 is up; the other faces carry the
// stand-in's own names.
package net.minecraft;

public enum class_2350 {
    DOWN, field_11036, NORTH, SOUTH, WEST, EAST;

    /** The face named down, up, north, south, west or east. */
    public static class_2350 byName(String name) {
        return name.equalsIgnoreCase("up") ? field_11036 : valueOf(name.toUpperCase());
    }
}
