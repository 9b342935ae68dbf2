/*
 * Sets up the mod's network channel. init hooks registerPayloads onto the mod event bus, and that
 * method registers two client-to-server payloads (scan request, item pull) and one
 * server-to-client payload (scan result), each with its record's stream codec and a handler.
 * Incoming requests reach JesServerHandler together with the sending player, and results reach
 * ClientPacketHandler. The two send helpers wrap the NeoForge distributors for each direction.
 * init must run before the registration event fires, or its listener never sees it.
 */
package dev.jes.net;

import dev.jes.JustEnoughStorage;
import dev.jes.client.ClientPacketHandler;
import dev.jes.compat.McCompat;
import dev.jes.server.JesServerHandler;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Pakiety JES: {@link ScanRequestPacket}, {@link ScanResultPacket}, {@link PullItemPacket}.
 *
 * <p>Rejestracja payloadow przez {@link RegisterPayloadHandlersEvent}, wysylka przez
 * {@link ClientPacketDistributor} (klient → serwer) i {@link PacketDistributor} (serwer → klient).
 */
public final class JesNetwork {

    /**
     * Version label given to the registrar, shared by all three registrations below, so the
     * payloads are versioned together.
     */
    private static final String PROTOCOL = "1";

    private JesNetwork() {
    }

    /** Identyfikator payloadu w przestrzeni nazw {@code jes}. */
    public static Identifier id(String path) {
        // Every packet record builds its ID here, so all payload ids share the mod namespace and
        // differ only by path, e.g. "pull_item" or "scan_request".
        return McCompat.rl(JustEnoughStorage.MOD_ID, path);
    }

    /** Podpina rejestracje payloadow do szyny moda. */
    public static void init(IEventBus modBus) {
        modBus.addListener(JesNetwork::registerPayloads);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(PROTOCOL);

        // Server-bound handlers cast context.player() to ServerPlayer, because playToServer
        // handlers receive the sending player on the server side.
        registrar.playToServer(
                ScanRequestPacket.TYPE,
                ScanRequestPacket.STREAM_CODEC,
                (payload, context) -> JesServerHandler.onScanRequest(payload, (ServerPlayer) context.player())
        );
        registrar.playToServer(
                PullItemPacket.TYPE,
                PullItemPacket.STREAM_CODEC,
                (payload, context) -> JesServerHandler.onPullItem(payload, (ServerPlayer) context.player())
        );
        // This client-bound handler ignores the context and passes only the payload on.
        registrar.playToClient(
                ScanResultPacket.TYPE,
                ScanResultPacket.STREAM_CODEC,
                (payload, context) -> ClientPacketHandler.onScanResult(payload)
        );
    }

    /** Klient → serwer przez {@link ClientPacketDistributor}. */
    public static void sendToServer(CustomPacketPayload packet) {
        ClientPacketDistributor.sendToServer(packet);
    }

    /** Serwer → klient przez {@link PacketDistributor}. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload packet) {
        PacketDistributor.sendToPlayer(player, packet);
    }
}
