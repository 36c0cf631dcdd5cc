// Stand-in for Minecraft's item (not served): an item is its id.
package net.minecraft;

public record class_1792(String id) {
    @Override
    public String toString() {
        return id;
    }
}
