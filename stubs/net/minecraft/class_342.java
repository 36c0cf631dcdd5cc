// Stand-in for Minecraft's text field (not served).
package net.minecraft;

/**
 * Empty here: no text, cursor or typing.
 */
public class class_342 implements class_364 {
}
