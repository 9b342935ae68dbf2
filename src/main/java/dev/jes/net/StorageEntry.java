package dev.jes.net;

import dev.jes.compat.McCompat;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;

/**
 * Jedna pozycja wyniku skanu: stos do wyswietlenia, liczba {@code count} i kratka {@code slot}.
 */
public record StorageEntry(
        ItemStack display,
        int count,
        int slot
) {

    /**
     * The order (display, count, slot) must match read. display may be an empty stack, which the
     * optional codec carries.
     */
    public void write(FriendlyByteBuf buf) {
        McCompat.writeStack(buf, display);
        buf.writeVarInt(count);
        buf.writeVarInt(slot);
    }

    public static StorageEntry read(FriendlyByteBuf buf) {
        return new StorageEntry(
                McCompat.readStack(buf),
                buf.readVarInt(),
                buf.readVarInt()
        );
    }
}
