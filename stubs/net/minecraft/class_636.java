// Stand-in for Minecraft's interaction manager (not served): using an item spends one from the
// selected stack; an end crystal goes only on the top of obsidian or bedrock with air above and no
// entity in the way.
package net.minecraft;

public class class_636 {
    /** Uses the held item on a block; only an end crystal does anything there. */
    public class_1269 method_2896(class_746 player, class_1268 hand, class_3965 hit) {
        class_1799 stack = held(player);
        if (!stack.method_31574(class_1802.field_8301)) {
            return class_1269.PASS;
        }
        class_638 world = class_310.method_1551().field_1687;
        class_2338 pos = hit.method_17777();
        class_2338 above = pos.method_10084();
        class_2680 base = world.method_8320(pos);
        class_238 space = new class_238(above.x(), above.y(), above.z(), above.x() + 1.0, above.y() + 2.0, above.z() + 1.0);
        if (hit.method_17780() != class_2350.field_11036
                || !(base.method_27852(class_2246.field_10540) || base.method_27852(class_2246.field_9987))
                || !world.method_22347(above) || !world.method_8335(null, space).isEmpty()) {
            return class_1269.FAIL;
        }
        world.addEntity(new class_1297("end_crystal", above.x() + 0.5, above.y(), above.z() + 0.5));
        spend(stack, "placed at " + above.x() + " " + above.y() + " " + above.z());
        return class_1269.SUCCESS;
    }

    /** Uses the held item: any item is used up, one at a time. */
    public class_1269 method_2919(class_746 player, class_1268 hand) {
        // Any item is spent here; in Minecraft only items with a use action react.
        class_1799 stack = held(player);
        if (stack.method_7960()) {
            return class_1269.PASS;
        }
        spend(stack, "used");
        return class_1269.SUCCESS;
    }

    private static class_1799 held(class_746 player) {
        class_1661 inventory = player.method_31548();
        return inventory.method_5438(inventory.field_7545);
    }

    private static void spend(class_1799 stack, String what) {
        stack.count--;
        class_310.method_1551().field_1705.show("[world] " + stack.item + " " + what + " (" + stack.count + " left in slot)");
    }
}
