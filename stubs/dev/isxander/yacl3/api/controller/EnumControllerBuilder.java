// Stand-in for YACL's enum cycler (not served): a value is typed as its constant name.
package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

import java.util.function.Function;

import net.minecraft.class_2561;

public class EnumControllerBuilder<E extends Enum<E>> implements ControllerBuilder<E> {
    private Class<E> enumClass;
    private Function<E, class_2561> formatter = value -> class_2561.method_43470(value.name());

    public static <E extends Enum<E>> EnumControllerBuilder<E> create(Option<E> option) {
        return new EnumControllerBuilder<>();
    }

    public EnumControllerBuilder<E> enumClass(Class<E> enumClass) {
        this.enumClass = enumClass;
        return this;
    }

    public EnumControllerBuilder<E> formatValue(Function<E, class_2561> formatter) {
        this.formatter = formatter;
        return this;
    }

    @Override
    public class_2561 format(E value) {
        return formatter.apply(value);
    }

    @Override
    public E parse(String text) {
        // YACL cycles on click, but here text is upper-cased before lookup, so only constants
        // named in capitals match; for example, "east" gives EAST.
        return Enum.valueOf(enumClass, text.toUpperCase());
    }
}
