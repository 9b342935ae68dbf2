package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Brigadier's CommandDispatcher: walks literal words, honouring each node's requirement. */
public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.put(command.getLiteral(), command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, LiteralArgumentBuilder<S>> children = roots;
        LiteralArgumentBuilder<S> node = null;
        // Only literal words match here, while Brigadier also parses typed arguments, redirects
        // and forks.
        for (String word : input.trim().split(" +")) {
            node = children.get(word);
            if (node == null || !node.getRequirement().test(source)) {
                throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            }
            children = node.getArguments();
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source));
    }
}
