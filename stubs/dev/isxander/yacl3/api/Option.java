// Stand-in for YACL's option (not served): a named row of the screen. An option built here binds
// a value, shown and read from typed text by its controller. As in YACL, an edit stays pending
// until the screen's changes are saved, which writes it through the binding.
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.class_2561;

public interface Option<T> {
    static <T> Builder<T> createBuilder() {
        return new Builder<>();
    }

    String name();

    /** The option's row on the screen. */
    String line();

    /** Sets the pending value from typed text; what the option refuses throws IllegalArgumentException. */
    default void set(String text) {
        throw new IllegalArgumentException(name() + " cannot be changed");
    }

    /** The value shown on the screen, edited but not yet written through the binding. */
    T pendingValue();

    /** Writes the pending value through the binding. */
    default void applyValue() {
    }

    class Builder<T> {
        private class_2561 name;
        private Supplier<T> getter;
        private Consumer<T> setter;
        private Function<Option<T>, ControllerBuilder<T>> controller;
        private boolean available = true;

        public Builder<T> name(class_2561 name) {
            this.name = name;
            return this;
        }

        public Builder<T> description(OptionDescription description) {
            return this;
        }

        public Builder<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
            // Drops the default value, which YACL keeps for resetting the option.
            this.getter = getter;
            this.setter = setter;
            return this;
        }

        public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) {
            this.controller = controller;
            return this;
        }

        public Builder<T> available(boolean available) {
            this.available = available;
            return this;
        }

        public Option<T> build() {
            Bound<T> option = new Bound<>(this);
            option.controller = controller.apply(option);
            return option;
        }
    }

    /** An option bound to a value through its getter and setter. */
    final class Bound<T> implements Option<T> {
        private final Builder<T> built;
        private ControllerBuilder<T> controller;
        private T pending;

        private Bound(Builder<T> built) {
            this.built = built;
            this.pending = built.getter.get();
        }

        @Override
        public String name() {
            return String.valueOf(built.name);
        }

        @Override
        public String line() {
            return name() + ": " + controller.format(pending);
        }

        @Override
        public void set(String text) {
            if (!built.available) {
                Option.super.set(text);
            }
            pending = controller.parse(text);
        }

        @Override
        public T pendingValue() {
            return pending;
        }

        @Override
        public void applyValue() {
            // Writes even an unchanged value; YACL writes only a changed one.
            built.setter.accept(pending);
        }
    }
}
