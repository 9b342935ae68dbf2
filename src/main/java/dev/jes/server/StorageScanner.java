/*
 * Searches block entities in already loaded chunks around the player for stacks whose display name
 * or ID contains the query. It builds one StorageHit per storage and returns the hits nearest
 * first. scan walks a square of chunks and filters positions by block distance. It shares a
 * visited set with inspect, which adds the second half of a double chest so that half is not
 * reported again. inspect groups matching stacks by Item.
 */
package dev.jes.server;

import dev.jes.JustEnoughStorage;
import dev.jes.compat.McCompat;
import dev.jes.net.StorageEntry;
import dev.jes.net.StorageHit;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Przeglada zaladowane chunki wokol gracza w poszukiwaniu ekwipunkow z przedmiotami pasujacymi do zapytania.
 * Wynik to najwyzej 64 magazyny, po 16 rodzajow przedmiotow w kazdym.
 */
public final class StorageScanner {

    private StorageScanner() {
    }

    /**
     * JesServerHandler.onScanRequest already clamps the radius, and the radius is clamped again
     * here for any other caller.
     */
    public static List<StorageHit> scan(ServerPlayer player, String rawQuery, int radius) {
        // Queries shorter than two characters after trimming return an empty immutable list. For
        // example, " a " becomes "a" and yields nothing.
        String query = rawQuery.trim().toLowerCase(Locale.ROOT);
        if (query.length() < 2) return List.of();

        ServerLevel level = McCompat.serverLevelOf(player);
        radius = Math.max(1, Math.min(radius, JustEnoughStorage.SCAN_RADIUS_MAX));

        Vec3 playerPos = player.position();
        BlockPos center = player.blockPosition();
        // Adds one extra ring of chunks because the player can stand anywhere inside the centre
        // chunk. Example: radius 24 gives 24 >> 4 = 1, plus 1, which is 2, so a 5x5 grid of chunks
        // is scanned.
        int chunkRadius = (radius >> 4) + 1;
        int centerChunkX = center.getX() >> 4;
        int centerChunkZ = center.getZ() >> 4;
        // A long keeps the square safe from int overflow. It is compared against BlockPos distSqr
        // measured from the player's block.
        long radiusSqr = (long) radius * radius;

        List<StorageHit> hits = new ArrayList<>();
        // Skrzynia podwojna to dwa bloki; kazdy magazyn liczymy tylko raz.
        Set<BlockPos> visited = new HashSet<>();

        for (int cx = centerChunkX - chunkRadius; cx <= centerChunkX + chunkRadius; cx++) {
            for (int cz = centerChunkZ - chunkRadius; cz <= centerChunkZ + chunkRadius; cz++) {
                LevelChunk chunk = level.getChunkSource().getChunkNow(cx, cz);
                if (chunk == null) continue;

                // Tylko juz zaladowane chunki; skanowanie niczego nie doladowuje.
                for (Map.Entry<BlockPos, BlockEntity> entry : chunk.getBlockEntities().entrySet()) {
                    // The cap is checked before each entry, so the result never exceeds
                    // MAX_RESULTS. An early stop keeps the first hits found in chunk iteration
                    // order, not necessarily the nearest, and still sorts them.
                    if (hits.size() >= JustEnoughStorage.MAX_RESULTS) {
                        return sorted(hits, center);
                    }
                    BlockPos pos = entry.getKey();
                    // This cuts the chunk square down to a sphere of the given radius.
                    if (center.distSqr(pos) > radiusSqr) continue;
                    // add returns false for a position already seen, including the second half of
                    // a double chest that inspect has recorded.
                    if (!visited.add(pos.immutable())) continue;

                    StorageHit hit = inspect(level, player, playerPos, pos, entry.getValue(), query, visited);
                    if (hit != null) hits.add(hit);
                }
            }
        }

        return sorted(hits, center);
    }

    private static List<StorageHit> sorted(List<StorageHit> hits, BlockPos center) {
        // Sorts the list in place by squared distance from the player's block and returns that
        // same list.
        hits.sort((a, b) -> Double.compare(center.distSqr(a.pos()), center.distSqr(b.pos())));
        return hits;
    }

    @Nullable
    private static StorageHit inspect(ServerLevel level, ServerPlayer player, Vec3 playerPos, BlockPos pos,
            BlockEntity be, String query, Set<BlockPos> visited) {

        BlockState state = level.getBlockState(pos);

        // Pomijamy pojemniki, ktorych gracz nie moze otworzyc (zamkniete kluczem).
        if (be instanceof BaseContainerBlockEntity lockable
                && !lockable.canOpen(player)) return null;

        // A null side asks for the capability without a specific face.
        JesInventory inv = JesInventory.of(level, pos, state, be, null);
        if (inv == null) return null;

        // LinkedHashMap keeps first-seen order. Grouping is by Item alone, so stacks that differ
        // only in components merge, and display keeps the first one. Example: slot 3 holds 10
        // stone and slot 7 holds 5 stone, giving a total of 15 with firstSlot 3.
        Map<Item, int[]> counts = new LinkedHashMap<>(); // int[]{total, firstSlot}
        Map<Item, ItemStack> display = new LinkedHashMap<>();

        for (int slot = 0; slot < inv.size(); slot++) {
            ItemStack stack = inv.getStack(slot);
            if (stack.isEmpty() || !matches(stack, query)) continue;
            Item item = stack.getItem();
            int[] agg = counts.get(item);
            if (agg == null) {
                // Once MAX_ENTRIES item types are present, new types are skipped, but types
                // already listed keep adding to their counts.
                if (counts.size() >= StorageHit.MAX_ENTRIES) continue;
                counts.put(item, new int[]{stack.getCount(), slot});
                // The copy keeps later changes to the live slot stack out of the entry.
                display.put(item, stack.copy());
            } else {
                agg[0] += stack.getCount();
            }
        }

        if (counts.isEmpty()) return null;

        List<StorageEntry> entries = new ArrayList<>(counts.size());
        for (Map.Entry<Item, int[]> e : counts.entrySet()) {
            entries.add(new StorageEntry(display.get(e.getKey()), e.getValue()[0], e.getValue()[1]));
        }

        BlockPos secondary = chestNeighbour(state, pos);
        // The other half is marked as visited only for storages that produced a hit. A half with
        // no matches is inspected again when scan reaches its position.
        if (secondary != null) visited.add(secondary);

        // Either half within PULL_RANGE_SQR of the player's position counts, which is the same
        // test JesServerHandler.withinReach uses before a pull.
        boolean inRange = playerPos.distanceToSqr(Vec3.atCenterOf(pos)) <= JustEnoughStorage.PULL_RANGE_SQR
                || (secondary != null
                        && playerPos.distanceToSqr(Vec3.atCenterOf(secondary)) <= JustEnoughStorage.PULL_RANGE_SQR);

        // The name comes from the block itself, not from any custom name on the block entity.
        String name = state.getBlock().getName().getString();
        return new StorageHit(pos.immutable(), secondary, name, inRange, entries);
    }

    @Nullable
    private static BlockPos chestNeighbour(BlockState state, BlockPos pos) {
        if (!JesInventory.isDouble(state)) return null;
        return pos.relative(ChestBlock.getConnectedDirection(state)).immutable();
    }

    /**
     * Dopasowanie po wyswietlanej nazwie przedmiotu albo po jego ID.
     */
    public static boolean matches(ItemStack stack, String lowerQuery) {
        // The display name is lowercased before comparison. The ID is matched as McCompat.itemId
        // returns it, without lowercasing.
        String display = stack.getHoverName().getString().toLowerCase(Locale.ROOT);
        if (display.contains(lowerQuery)) return true;
        return McCompat.itemId(stack).contains(lowerQuery);
    }
}
