// Stand-in for Brigadier's CommandDispatcher: walks the registered nodes word by word and runs the last one.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(ArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S>> nodes = roots;
        ArgumentBuilder<S> node = null;
        for (String word : input.trim().split("\\s+")) {
            node = null;
            // The first fitting child in registration order wins, and a parse failure throws at
            // once; Brigadier compares every fitting branch instead.
            for (ArgumentBuilder<S> child : nodes) {
                if (child.requirement.test(source) && child.accepts(word, arguments)) {
                    node = child;
                    break;
                }
            }
            if (node == null) break;
            nodes = node.children;
        }
        if (node == null || node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
