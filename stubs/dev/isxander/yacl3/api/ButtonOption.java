// Stand-in for YACL's button option (not served): pressing it runs its action with the screen.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.gui.YACLScreen;

import java.util.function.BiConsumer;

import net.minecraft.class_2561;

public class ButtonOption implements Option<BiConsumer<YACLScreen, ButtonOption>> {
    private final class_2561 name;
    private final class_2561 text;
    private final BiConsumer<YACLScreen, ButtonOption> action;

    private ButtonOption(class_2561 name, class_2561 text, BiConsumer<YACLScreen, ButtonOption> action) {
        this.name = name;
        this.text = text;
        this.action = action;
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    @Override
    public String name() {
        return String.valueOf(name);
    }

    @Override
    public String line() {
        return name() + " [" + text + "]";
    }

    @Override
    public BiConsumer<YACLScreen, ButtonOption> pendingValue() {
        return action;
    }

    public void press(YACLScreen screen) {
        action.accept(screen, this);
    }

    public static class Builder {
        private class_2561 name;
        private class_2561 text;
        private BiConsumer<YACLScreen, ButtonOption> action;

        public Builder name(class_2561 name) {
            this.name = name;
            return this;
        }

        public Builder text(class_2561 text) {
            this.text = text;
            return this;
        }

        /**
         * The description is dropped here; YACL keeps it as the option's tooltip.
         */
        public Builder description(OptionDescription description) {
            return this;
        }

        public Builder action(BiConsumer<YACLScreen, ButtonOption> action) {
            this.action = action;
            return this;
        }

        /**
         * A missing name or action passes unchecked here; YACL's builder refuses to build without
         * them.
         */
        public ButtonOption build() {
            return new ButtonOption(name, text, action);
        }
    }
}
