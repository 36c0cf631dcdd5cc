// Stand-in for Brigadier's argument builder (not served): here the built node itself.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;

    public T then(ArgumentBuilder<S, ?> child) {
        // Brigadier merges a child with the same name; this stub keeps both.
        children.add(child);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public List<ArgumentBuilder<S, ?>> getChildren() {
        return children;
    }

    public Command<S> getCommand() {
        return command;
    }

    protected abstract T getThis();

    /** Takes one token into the context, or answers false when this node does not match it. */
    public abstract boolean parse(String token, CommandContext<S> context);

    /** Adds this node's completions for the partial token in the builder. */
    public abstract void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder);
}
