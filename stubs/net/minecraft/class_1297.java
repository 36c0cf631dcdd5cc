// Stand-in for Minecraft's entity (not served): a kind and a position.
package net.minecraft;

public record class_1297(String kind, double x, double y, double z) {
}
