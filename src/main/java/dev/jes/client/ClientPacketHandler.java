/*
 * Copies a received scan result's query, flags and hits into ClientSearchState, where an empty hit
 * list clears the cache.
 */
package dev.jes.client;

import dev.jes.net.ScanResultPacket;

public final class ClientPacketHandler {
    private ClientPacketHandler() {}

    public static void onScanResult(ScanResultPacket packet) {
        ClientSearchState.accept(packet.query(), packet.throughWalls(), packet.pullAllowed(), packet.hits());
    }
}
