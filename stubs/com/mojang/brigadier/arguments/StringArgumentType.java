// Stand-in for Brigadier's string argument (not served): word() takes one unquoted token.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {
    }

    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    /** An unquoted token holds only letters, digits and _ - . + */
    @Override
    public String parse(String token) {
        if (!token.matches("[0-9A-Za-z_\\-.+]+")) {
            // Brigadier throws CommandSyntaxException here instead.
            throw new IllegalArgumentException("Expected a word, got '" + token + "'");
        }
        return token;
    }
}
