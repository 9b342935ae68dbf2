/*
 * Client entry point: registers a global receiver that hands each scan-result payload to
 * ClientPacketHandler, then calls JesClient.init().
 */
package dev.jes.client;

import dev.jes.net.ScanResultPacket;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class JesFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // The networking context is ignored; only the decoded payload reaches the handler.
        ClientPlayNetworking.registerGlobalReceiver(ScanResultPacket.TYPE, (payload, ctx) ->
                ClientPacketHandler.onScanResult(payload));
        JesClient.init();
    }
}
