/*
 * Registers a Brigadier command tree under /jes. The highlight and pull branches are limited to
 * sources with gamemaster permission, while status is open to any source. Each on/off leaf writes
 * the flag into JesServerConfig, which saves it to disk, and then reads the flag back to send
 * translated feedback; status only reads both flags.
 */
package dev.jes.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import dev.jes.compat.McCompat;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.permissions.Permissions;

/**
 * Komendy /jes: przelaczniki highlight i pull tylko dla operatorow, status dla kazdego.
 */
public final class JesCommands {

    private JesCommands() {
    }

    /**
     * Call this with the server's dispatcher during command registration. The requires predicates
     * hide the highlight and pull branches from sources that fail isAdmin, but status has no
     * requirement.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("jes")
                .then(Commands.literal("highlight")
                        .requires(JesCommands::isAdmin)
                        .then(Commands.literal("on").executes(ctx -> setHighlight(ctx, true)))
                        .then(Commands.literal("off").executes(ctx -> setHighlight(ctx, false))))
                .then(Commands.literal("pull")
                        .requires(JesCommands::isAdmin)
                        .then(Commands.literal("on").executes(ctx -> setPull(ctx, true)))
                        .then(Commands.literal("off").executes(ctx -> setPull(ctx, false))))
                .then(Commands.literal("status").executes(JesCommands::status)));
    }

    private static boolean isAdmin(CommandSourceStack source) {
        return source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
    }

    /**
     * Feedback reads the value back from JesServerConfig instead of echoing the value argument, so
     * the player sees the stored state. Returning 1 reports one success to Brigadier.
     */
    private static int setHighlight(CommandContext<CommandSourceStack> ctx, boolean value) {
        JesServerConfig.setHighlightThroughWalls(value);
        reportHighlight(ctx);
        return 1;
    }

    private static int setPull(CommandContext<CommandSourceStack> ctx, boolean value) {
        JesServerConfig.setAllowRemotePull(value);
        reportPull(ctx);
        return 1;
    }

    private static int status(CommandContext<CommandSourceStack> ctx) {
        reportHighlight(ctx);
        reportPull(ctx);
        return 1;
    }

    /**
     * The translation key depends on the flag's current value, so this shows the same result
     * whether it follows a change or comes from status.
     */
    private static void reportHighlight(CommandContext<CommandSourceStack> ctx) {
        McCompat.feedback(ctx.getSource(), McCompat.translatable(
                JesServerConfig.highlightThroughWalls() ? "commands.jes.highlight.on" : "commands.jes.highlight.off"));
    }

    private static void reportPull(CommandContext<CommandSourceStack> ctx) {
        McCompat.feedback(ctx.getSource(), McCompat.translatable(
                JesServerConfig.allowRemotePull() ? "commands.jes.pull.on" : "commands.jes.pull.off"));
    }
}
