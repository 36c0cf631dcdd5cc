// Stand-in for YACL's generated screen (not served): rows of options that can be shown, set,
// pressed, saved and closed back to the parent screen. Closing drops edits that were not saved.
package dev.isxander.yacl3.gui;

import dev.isxander.yacl3.api.ButtonOption;
import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_310;
import net.minecraft.class_437;

public class YACLScreen extends class_437 {
    private final YetAnotherConfigLib config;
    private final class_437 parent;
    /** Every option with the name of its group, in screen order. */
    private final List<Map.Entry<String, Option<?>>> options = new ArrayList<>();

    public YACLScreen(YetAnotherConfigLib config, class_437 parent) {
        super(config.title());
        this.config = config;
        this.parent = parent;
        for (ConfigCategory category : config.categories()) {
            for (OptionGroup group : category.groups()) {
                group.options().forEach(option -> options.add(Map.entry(String.valueOf(group.name()), option)));
            }
        }
    }

    /** The screen as a player reads it: each option, "Group > Option: value". */
    public List<String> rows() {
        List<String> rows = new ArrayList<>(List.of("== " + title + " =="));
        options.forEach(e -> rows.add(e.getKey() + " > " + e.getValue().line()));
        return rows;
    }

    /** Finds an option by "Group > Option", or by its name alone where only one has it. */
    public Option<?> find(String name) {
        List<Option<?>> found = new ArrayList<>();
        for (Map.Entry<String, Option<?>> e : options) {
            if ((e.getKey() + " > " + e.getValue().name()).equalsIgnoreCase(name)) {
                return e.getValue();
            }
            if (e.getValue().name().equalsIgnoreCase(name)) {
                found.add(e.getValue());
            }
        }
        if (found.size() != 1) {
            throw new IllegalArgumentException((found.isEmpty() ? "no option named " : "several options are named ") + name);
        }
        return found.get(0);
    }

    public void set(String name, String value) {
        find(name).set(value);
    }

    public void click(String name) {
        if (!(find(name) instanceof ButtonOption button)) {
            throw new IllegalArgumentException(name + " is not a button");
        }
        button.press(this);
    }

    /** Writes every pending value through its binding, then runs the save callback. */
    public void save() {
        options.forEach(e -> e.getValue().applyValue());
        config.saveFunction().run();
    }

    public void close() {
        class_310.method_1551().method_1507(parent);
    }
}
