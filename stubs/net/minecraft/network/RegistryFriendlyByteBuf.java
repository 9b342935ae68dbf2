package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/** Stand-in for the game's RegistryFriendlyByteBuf; the registries are global here, so it adds nothing. */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
