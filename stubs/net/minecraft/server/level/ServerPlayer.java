package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.player.Player;

/** Stand-in for the game's ServerPlayer: a player in a ServerLevel, with the permissions the server gives it. */
public class ServerPlayer extends Player {
    public PermissionSet permissions = PermissionSet.NO_PERMISSIONS;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, permissions);
    }
}
