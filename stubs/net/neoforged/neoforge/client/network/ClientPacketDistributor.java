package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Stand-in for NeoForge's ClientPacketDistributor: client to the integrated server, whose player is the client's. */
public final class ClientPacketDistributor {
    private ClientPacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.send(true, payload, Minecraft.getInstance().player);
    }
}
