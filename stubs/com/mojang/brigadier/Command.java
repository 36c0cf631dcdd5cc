// Stand-in for Brigadier's command (not served): what a command node runs.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

@FunctionalInterface
public interface Command<S> {
    /**
     * Brigadier's run also declares CommandSyntaxException; this stub's does not.
     */
    int run(CommandContext<S> context);
}
