/*
 * Carries a scan's outcome from server to client: the query, two boolean flags and the matching
 * storage hits, each hit serialized by its own write and read. write caps the hit list at
 * JustEnoughStorage.MAX_RESULTS, and read throws on any count outside 0..MAX_RESULTS, so both ends
 * bound the list with the same constant. The field order in write and read must stay identical.
 */
package dev.jes.net;

import dev.jes.JustEnoughStorage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Wyniki skanu serwer → klient jako lista {@link StorageHit}.
 * Lista ograniczona do 64 wpisow, kazdy przyciety do {@link StorageHit#MAX_ENTRIES}.
 */
public record ScanResultPacket(
        String query,
        boolean throughWalls,
        boolean pullAllowed,
        List<StorageHit> hits
) implements CustomPacketPayload {

    public static final Identifier ID = JesNetwork.id("scan_result");
    public static final Type<ScanResultPacket> TYPE = new Type<>(ID);

    public static final StreamCodec<RegistryFriendlyByteBuf, ScanResultPacket> STREAM_CODEC = StreamCodec.of(
            (buf, msg) -> msg.write(buf),
            buf -> read(buf)
    );

    @Override
    public Type<ScanResultPacket> type() {
        return TYPE;
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeUtf(query, 64);
        buf.writeBoolean(throughWalls);
        buf.writeBoolean(pullAllowed);
        // Hits past MAX_RESULTS are dropped without notice, and the truncated n is what gets
        // written, so the reader sees a consistent count.
        int n = Math.min(hits.size(), JustEnoughStorage.MAX_RESULTS);
        buf.writeVarInt(n);
        for (int i = 0; i < n; i++) {
            hits.get(i).write(buf);
        }
    }

    public static ScanResultPacket read(FriendlyByteBuf buf) {
        String query = buf.readUtf(64);
        boolean throughWalls = buf.readBoolean();
        boolean pullAllowed = buf.readBoolean();
        int n = buf.readVarInt();
        // A negative or oversized count stops decoding before the list is allocated, so n also
        // safely bounds the ArrayList capacity.
        if (n < 0 || n > JustEnoughStorage.MAX_RESULTS) {
            throw new IllegalArgumentException("JES: zly rozmiar listy wynikow: " + n);
        }
        List<StorageHit> hits = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            hits.add(StorageHit.read(buf));
        }
        return new ScanResultPacket(query, throughWalls, pullAllowed, hits);
    }
}
