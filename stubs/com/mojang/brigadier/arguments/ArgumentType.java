// Stand-in for Brigadier's argument type (not served): parses one token, or throws
// IllegalArgumentException.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    /**
     * Brigadier parses from a StringReader and throws CommandSyntaxException.
     */
    T parse(String token);
}
