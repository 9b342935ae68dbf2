/*
 * Carries a client's request to take items from one slot of the container at a block position, and
 * reaches the server through the handler registered in JesNetwork. write and read handle the four
 * fields in the same order: position, slot, expected item id, amount. STREAM_CODEC only routes to
 * them, so a field change must touch both methods identically.
 */
package dev.jes.net;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Zadanie pobrania przedmiotu klient → serwer: skrzynia {@code pos}, kratka {@code slot},
 * oczekiwany przedmiot {@code expectedItem} i ilosc {@code amount}.
 */
public record PullItemPacket(
        BlockPos pos,
        int slot,
        String expectedItem,
        int amount
) implements CustomPacketPayload {

    public static final Identifier ID = JesNetwork.id("pull_item");
    public static final Type<PullItemPacket> TYPE = new Type<>(ID);

    public static final StreamCodec<RegistryFriendlyByteBuf, PullItemPacket> STREAM_CODEC = StreamCodec.of(
            (buf, msg) -> msg.write(buf),
            buf -> read(buf)
    );

    @Override
    public Type<PullItemPacket> type() {
        return TYPE;
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
        buf.writeVarInt(slot);
        // Caps the item id string at 128 characters, and read applies the same cap, so the two
        // limits must change together.
        buf.writeUtf(expectedItem, 128);
        buf.writeVarInt(amount);
    }

    public static PullItemPacket read(FriendlyByteBuf buf) {
        return new PullItemPacket(
                buf.readBlockPos(),
                buf.readVarInt(),
                buf.readUtf(128),
                buf.readVarInt()
        );
    }
}
