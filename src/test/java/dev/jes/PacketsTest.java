/*
 * Checks the network payloads at byte level. The first test encodes each payload with its stream
 * codec, decodes it again, and requires the same value and a buffer read to its end. The second
 * writes buffers by hand whose count field is one past a cap, and requires each reader to throw
 * IllegalArgumentException.
 */
package dev.jes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import dev.jes.net.PullItemPacket;
import dev.jes.net.ScanRequestPacket;
import dev.jes.net.ScanResultPacket;
import dev.jes.net.StorageEntry;
import dev.jes.net.StorageHit;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** The payloads on the wire. */
class PacketsTest {

    private static <T> T roundTrip(StreamCodec<RegistryFriendlyByteBuf, T> codec, T value) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buf, value);
        T read = codec.decode(buf);
        // A leftover byte would mean decode read less than encode wrote.
        assertEquals(0, buf.readableBytes());
        return read;
    }

    @Test
    void eachPayloadReadsBackEqual() {
        ScanRequestPacket request = new ScanRequestPacket("raw iron", 24);
        assertEquals(request, roundTrip(ScanRequestPacket.STREAM_CODEC, request));
        // Coordinates at large and negative values, negative Y, slot 53 and amount 64 check that
        // these fields keep their full range.
        PullItemPacket pull = new PullItemPacket(new BlockPos(-29999, -64, 30000), 53, "minecraft:raw_iron", 64);
        assertEquals(pull, roundTrip(PullItemPacket.STREAM_CODEC, pull));
        // The result includes a hit without a secondary position and an entry with an empty stack,
        // so null and empty cases also go over the wire; it is compared through toString.
        ScanResultPacket result = new ScanResultPacket("iron", false, true, List.of(
                new StorageHit(new BlockPos(3, 64, 0), new BlockPos(4, 64, 0), "Chest", true, List.of(
                        new StorageEntry(new ItemStack(Items.RAW_IRON, 20), 42, 2),
                        new StorageEntry(ItemStack.EMPTY, 0, 7))),
                new StorageHit(new BlockPos(-20, 70, 5), null, "Crate", false, List.of())));
        assertEquals(result.toString(), roundTrip(ScanResultPacket.STREAM_CODEC, result).toString());
    }

    @Test
    void countsPastTheirCapsAreRefusedOnRead() {
        RegistryFriendlyByteBuf results = new RegistryFriendlyByteBuf(Unpooled.buffer());
        // Fields are written in the order ScanResultPacket.read expects: query, two flags, then
        // the hit count.
        results.writeUtf("iron", 64);
        results.writeBoolean(true);
        results.writeBoolean(true);
        // 65 is one more than the 64 storages a scan returns in ScanTest; read must reject it
        // before reading any hit.
        results.writeVarInt(65);
        assertThrows(IllegalArgumentException.class, () -> ScanResultPacket.read(results));
        RegistryFriendlyByteBuf entries = new RegistryFriendlyByteBuf(Unpooled.buffer());
        entries.writeBlockPos(BlockPos.ZERO);
        // false writes no secondary position, so the name follows directly after the position.
        entries.writeBoolean(false);
        entries.writeUtf("Chest", 64);
        entries.writeBoolean(true);
        // MAX_ENTRIES + 1 is the smallest entry count that must be refused.
        entries.writeVarInt(StorageHit.MAX_ENTRIES + 1);
        assertThrows(IllegalArgumentException.class, () -> StorageHit.read(entries));
    }
}
