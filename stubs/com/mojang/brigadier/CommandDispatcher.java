// Stand-in for Brigadier's dispatcher (not served): a small working one over space-separated
// tokens. It runs a typed command line against the registered tree, and lists the completions
// of a partial line.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** Runs the command; an unknown or incomplete one is an error and runs nothing. */
    public int execute(String input, S source) {
        String[] tokens = input.split(" ", -1);
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = walk(tokens, tokens.length, context);
        if (node == null || node.getCommand() == null) {
            // Brigadier throws CommandSyntaxException here; this stub throws
            // IllegalArgumentException.
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(context);
    }

    /** The completions for the last, partial token of the line. */
    public List<String> complete(String input, S source) {
        String[] tokens = input.split(" ", -1);
        CommandContext<S> context = new CommandContext<>(source);
        List<ArgumentBuilder<S, ?>> level = roots;
        if (tokens.length > 1) {
            ArgumentBuilder<S, ?> node = walk(tokens, tokens.length - 1, context);
            if (node == null) {
                return List.of();
            }
            level = node.getChildren();
        }
        SuggestionsBuilder builder = new SuggestionsBuilder(tokens[tokens.length - 1]);
        for (ArgumentBuilder<S, ?> child : level) {
            child.listSuggestions(context, builder);
        }
        return builder.buildFuture().join().list();
    }

    private ArgumentBuilder<S, ?> walk(String[] tokens, int count, CommandContext<S> context) {
        List<ArgumentBuilder<S, ?>> level = roots;
        ArgumentBuilder<S, ?> node = null;
        for (int i = 0; i < count; i++) {
            node = null;
            for (ArgumentBuilder<S, ?> child : level) {
                if (child.parse(tokens[i], context)) {
                    node = child;
                    break;
                }
            }
            if (node == null) {
                return null;
            }
            level = node.getChildren();
        }
        return node;
    }
}
