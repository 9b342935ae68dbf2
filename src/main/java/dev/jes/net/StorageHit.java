package dev.jes.net;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;

import org.jetbrains.annotations.Nullable;

/**
 * Skrzynia, ktora odpowiedziala na skan, wraz z pasujacymi wpisami.
 */
public record StorageHit(
        BlockPos pos,
        /** Sprzezony drugi blok podwojnej skrzyni; render obrysowuje pudlo obejmujace oba. */
        @Nullable BlockPos secondary,
        String container,
        /** Czy skrzynia jest w zasiegu; od tego zalezy kolor podswietlenia. */
        boolean inRange,
        List<StorageEntry> entries
) {

    /** Twardy limit wpisow na skrzynie. */
    public static final int MAX_ENTRIES = 16;

    public void write(FriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
        // A presence flag precedes the optional secondary position, and read consumes it in the
        // same way.
        buf.writeBoolean(secondary != null);
        if (secondary != null) {
            buf.writeBlockPos(secondary);
        }
        // The container name is capped at 64 characters, the same as in read.
        buf.writeUtf(container, 64);
        buf.writeBoolean(inRange);
        // Entries past MAX_ENTRIES are dropped on write, so read's limit check holds for
        // everything this side sends.
        int n = Math.min(entries.size(), MAX_ENTRIES);
        buf.writeVarInt(n);
        for (int i = 0; i < n; i++) {
            entries.get(i).write(buf);
        }
    }

    public static StorageHit read(FriendlyByteBuf buf) {
        BlockPos pos = buf.readBlockPos();
        BlockPos secondary = buf.readBoolean() ? buf.readBlockPos() : null;
        String container = buf.readUtf(64);
        boolean inRange = buf.readBoolean();
        int n = buf.readVarInt();
        // Counts outside 0..MAX_ENTRIES abort decoding with IllegalArgumentException before any
        // list is allocated.
        if (n < 0 || n > MAX_ENTRIES) {
            throw new IllegalArgumentException("JES: zly rozmiar listy wpisow: " + n);
        }
        List<StorageEntry> entries = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            entries.add(StorageEntry.read(buf));
        }
        return new StorageHit(pos, secondary, container, inRange, entries);
    }
}
