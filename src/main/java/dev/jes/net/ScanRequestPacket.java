/*
 * Carries a search phrase and a radius from client to server. write and read keep the same field
 * order, phrase then radius, and STREAM_CODEC only delegates to them.
 */
package dev.jes.net;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Zlecenie skanu klient → serwer: fraza {@code query} i promien {@code radius}.
 */
public record ScanRequestPacket(
        String query,
        int radius
) implements CustomPacketPayload {

    public static final Identifier ID = JesNetwork.id("scan_request");
    public static final Type<ScanRequestPacket> TYPE = new Type<>(ID);

    public static final StreamCodec<RegistryFriendlyByteBuf, ScanRequestPacket> STREAM_CODEC = StreamCodec.of(
            (buf, msg) -> msg.write(buf),
            buf -> read(buf)
    );

    @Override
    public Type<ScanRequestPacket> type() {
        return TYPE;
    }

    public void write(FriendlyByteBuf buf) {
        // The 64-character cap matches readUtf(64) in read, and a longer query makes the write
        // fail.
        buf.writeUtf(query, 64);
        // The radius is a VarInt, so small values take one byte, while negative values still
        // encode but take five bytes.
        buf.writeVarInt(radius);
    }

    public static ScanRequestPacket read(FriendlyByteBuf buf) {
        return new ScanRequestPacket(
                buf.readUtf(64),
                buf.readVarInt()
        );
    }
}
