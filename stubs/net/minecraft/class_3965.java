// Stand-in for Minecraft's block hit result (not served): the face and the block looked at.
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_2350 side;
    private final class_2338 pos;

    /**
     * Takes no hit position, unlike Minecraft's, which does.
     */
    public class_3965(class_2350 side, class_2338 pos, boolean missed) {
        super(missed ? class_240.MISS : class_240.field_1332);
        this.side = side;
        this.pos = pos;
    }

    public class_2350 method_17780() {
        return side;
    }

    public class_2338 method_17777() {
        return pos;
    }
}
