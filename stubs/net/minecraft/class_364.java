// Stand-in for Minecraft's screen element (not served).
package net.minecraft;

public interface class_364 {
}
