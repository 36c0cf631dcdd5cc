// Stand-in for Minecraft's client world (not served): blocks by position (air where none is set)
// and entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_638 {
    private final Map<class_2338, class_2248> blocks = new HashMap<>();
    private final List<class_1297> entities = new ArrayList<>();

    public class_2680 method_8320(class_2338 pos) {
        return new class_2680(blocks.getOrDefault(pos, class_2246.AIR));
    }

    public boolean method_22347(class_2338 pos) {
        return method_8320(pos).method_27852(class_2246.AIR);
    }

    /** The entities inside the box, but for the one given. */
    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        return entities.stream().filter(e -> e != except && box.contains(e)).toList();
    }

    public void setBlock(class_2338 pos, class_2248 block) {
        blocks.put(pos, block);
    }

    public void addEntity(class_1297 entity) {
        entities.add(entity);
    }
}
