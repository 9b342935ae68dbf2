/*
 * Calls StorageScanner.scan directly with the player, a query and a radius, and checks which
 * storages come back and in what order. Each test places its chests around a fresh x, 1000 blocks
 * apart, and dx turns hit positions into offsets from x. Tests cover query matching, radius
 * limits, unloaded chunks, double and locked chests, and the caps on kinds per storage and
 * storages per scan.
 */
package dev.jes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.jes.net.StorageHit;
import dev.jes.server.StorageScanner;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules of the server's scan. */
class ScanTest extends GameTest {
    private static int area;
    private int x;

    @BeforeEach
    void freshArea() {
        x = ++area * 1000;
        run("player " + x + ".5 64 0.5");
    }

    private static List<StorageHit> scan(String query, int radius) {
        return StorageScanner.scan(game.player, query, radius);
    }

    private List<Integer> dx(List<StorageHit> hits) {
        return hits.stream().map(h -> h.pos().getX() - x).toList();
    }

    @Test
    void queryMatchesNameOrIdInAnyCaseFromTwoCharacters() {
        run("chest " + (x + 4) + " 64 0 minecraft:raw_iron 1", "chest " + (x + 3) + " 64 0 minecraft:cobblestone 1");
        // " r " has a single character once trimmed, so it finds nothing.
        assertTrue(scan(" r ", 24).isEmpty());
        // Upper case and a leading space still match raw iron by its name.
        assertEquals(List.of(4), dx(scan(" RAW IRON", 24)));
        assertEquals(List.of(3), dx(scan("minecraft:cobble", 24)));
        // "minecraft:" matches both chests by id, the nearer at +3 listed first.
        assertEquals(List.of(3, 4), dx(scan("minecraft:", 24)));
    }

    @Test
    void radiusIsKeptToOneToFortyEightAndUnloadedChunksAreSkipped() {
        for (int d : new int[] {1, 30, 60}) run("chest " + (x + d) + " 64 0 minecraft:diamond 1");
        run("chest " + x + " 64 20 minecraft:diamond 1");
        // The chest at z = 20 lies in chunk z = 1 (20 >> 4), which is marked unloaded, so no scan
        // reports it.
        game.level.getChunk(x >> 4, 1).setLoaded(false);
        // Radius 0 is raised to 1, which still finds +1; 100 is lowered to 48, which reaches +30
        // but not +60.
        assertEquals(List.of(1), dx(scan("diamond", 0)));
        assertEquals(List.of(1), dx(scan("diamond", 24)));
        assertEquals(List.of(1, 30), dx(scan("diamond", 100)));
    }

    @Test
    void doubleChestCountsOnceWithItsOtherHalfAndLockedOnesAreSkipped() {
        run("double " + (x + 3) + " 64 0 minecraft:diamond 5", "chest " + (x - 3) + " 64 0 minecraft:diamond 1",
                "lock " + (x - 3) + " 64 0");
        List<StorageHit> hits = scan("diamond", 24);
        assertEquals(1, hits.size());
        // Either half of the double chest may be reported, and the other half must appear as
        // secondary.
        BlockPos other = hits.get(0).pos().getX() == x + 3 ? new BlockPos(x + 4, 64, 0) : new BlockPos(x + 3, 64, 0);
        assertEquals(other, hits.get(0).secondary());
        // The locked chest at -3 is skipped, and the double chest reports its 5 diamonds once.
        assertEquals(5, hits.get(0).entries().get(0).count());
    }

    @Test
    void atMostSixteenKindsAStorageAndSixtyFourStoragesNearestFirst() {
        StringBuilder kinds = new StringBuilder();
        for (int i = 0; i < 17; i++) {
            // Seventeen items are created so that the chest lines can name them by id.
            new Item(Identifier.fromNamespaceAndPath("test", "kind_" + i), "Kind " + i, 64);
            kinds.append(" test:kind_").append(i).append(" 1");
        }
        run("chest " + (x + 1) + " 64 1" + kinds);
        // 17 kinds in one chest give 16 entries.
        assertEquals(16, scan("kind", 24).get(0).entries().size());
        // i % 10 gives x-10 to x-1 and i / 10 - 8 gives z from -8 to -2; with the first chest that
        // makes 71 storages, capped to 64.
        for (int i = 0; i < 70; i++) run("chest " + (x - 10 + i % 10) + " 64 " + (i / 10 - 8) + " test:kind_0 1");
        List<StorageHit> hits = scan("kind", 24);
        assertEquals(64, hits.size());
        BlockPos center = game.player.blockPosition();
        for (int i = 1; i < hits.size(); i++) {
            // Hits must not grow nearer to the player along the list.
            assertTrue(center.distSqr(hits.get(i - 1).pos()) <= center.distSqr(hits.get(i).pos()));
        }
    }
}
