package net.minecraft.server.permissions;

import net.minecraft.resources.Identifier;

/** Stand-in for the game's Permission. */
public record Permission(Identifier id) {
}
