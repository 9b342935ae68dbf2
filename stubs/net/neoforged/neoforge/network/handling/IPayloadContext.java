package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

/** Stand-in for NeoForge's IPayloadContext: the player on the connection. */
@FunctionalInterface
public interface IPayloadContext {
    Player player();
}
