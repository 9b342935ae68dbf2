package net.minecraft.server.permissions;

import net.minecraft.resources.Identifier;

/** Stand-in for the game's Permissions. */
public final class Permissions {
    public static final Permission COMMANDS_GAMEMASTER = new Permission(Identifier.parse("minecraft:commands/gamemaster"));

    private Permissions() {
    }
}
