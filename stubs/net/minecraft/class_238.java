// Stand-in for Minecraft's box (not served).
package net.minecraft;

public record class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    /** Whether the entity's position lies inside the box. */
    public boolean contains(class_1297 entity) {
        return entity.x() >= minX && entity.x() < maxX && entity.y() >= minY && entity.y() < maxY
                && entity.z() >= minZ && entity.z() < maxZ;
    }
}
