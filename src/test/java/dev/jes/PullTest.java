/*
 * Tests pulling through the shared game. Before each test any open screen is closed, the inventory
 * emptied, and the player moved to a new area 1000 blocks along X so earlier chests are out of
 * reach. Chests are placed with example lines, and pulls are sent directly with
 * JesNetwork.sendToServer, capturing any action-bar text. Checks cover cooldown, reach over double
 * chests, protection and locks, stack and inventory limits, leftovers, and capability storage.
 */
package dev.jes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.jes.net.JesNetwork;
import dev.jes.net.PullItemPacket;
import dev.jes.server.JesInventory;

import java.util.Collections;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.util.TriState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 5, pulling, with the checks the server makes first, and job 7, logout. */
class PullTest extends GameTest {
    /**
     * area counts across every test of the class, while x is set afresh for each test from it.
     */
    private static int area;
    private int x;

    @BeforeEach
    void freshArea() {
        // esc closes a screen left open by an earlier test, such as the search from
        // clickPullsOneAndShiftClickAStack.
        if (game.mc.screen != null) run("esc");
        Collections.fill(game.player.getInventory().getNonEquipmentItems(), ItemStack.EMPTY);
        // Areas lie at x = 1000, 2000 and so on.
        x = ++area * 1000;
        run("player " + x + ".5 64 0.5", "tick 5");
    }

    private BlockPos chest(int dx, String items) {
        run("chest " + (x + dx) + " 64 0 " + items);
        return new BlockPos(x + dx, 64, 0);
    }

    private static String pull(BlockPos pos, int slot, String item, int amount) {
        // printed captures what the server prints while handling the pull, such as action-bar
        // messages.
        return printed(() -> JesNetwork.sendToServer(new PullItemPacket(pos, slot, item, amount)));
    }

    private static int held(Item item) {
        return game.player.getInventory().getNonEquipmentItems().stream()
                .filter(s -> s.getItem() == item).mapToInt(ItemStack::getCount).sum();
    }

    private static int in(BlockPos pos, int slot) {
        return ((Container) game.level.getBlockEntity(pos)).getItem(slot).getCount();
    }

    @Test
    void clickPullsOneAndShiftClickAStack() {
        BlockPos pos = chest(3, "minecraft:raw_iron 20");
        // ctrl+f opens the search and "iron" is typed; after the ticks the list shows the chest,
        // and the click at 213,75 takes one raw iron.
        run("key ctrl+f", "type iron", "tick 6", "tick 5", "click 213 75");
        assertEquals(1, held(Items.RAW_IRON));
        // After the pull the list shows 19, as the chest's 20 minus the one taken.
        assertTrue(run("show").contains("x19"), "the list asks again right after a pull");
        run("tick 5", "click 213 75 shift");
        // Shift-click takes the remaining 19, giving 20 held and an empty slot 0.
        assertEquals(20, held(Items.RAW_IRON));
        assertEquals(0, in(pos, 0));
    }

    @Test
    void cooldownHoldsUntilTheNextPullOrTheLogout() {
        BlockPos pos = chest(3, "minecraft:diamond 10");
        pull(pos, 0, "minecraft:diamond", 1);
        // The second pull comes with no ticks between, so the cooldown refuses it and only one
        // diamond is held.
        pull(pos, 0, "minecraft:diamond", 1);
        assertEquals(1, held(Items.DIAMOND));
        // Only the logout event is posted; the player stays, and the next pull is allowed without
        // waiting.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(game.player));
        pull(pos, 0, "minecraft:diamond", 1);
        assertEquals(2, held(Items.DIAMOND));
    }

    @Test
    void pullSwitchedOffSaysSo() {
        BlockPos pos = chest(3, "minecraft:diamond 10");
        run("op", "/jes pull off");
        assertTrue(pull(pos, 0, "minecraft:diamond", 1).contains("[action bar] Pulling items is switched off on this server"));
        run("/jes pull on", "deop");
        assertEquals(10, in(pos, 0));
    }

    @Test
    void reachCountsEitherHalfOfADoubleChest() {
        // The single chest at -10 and the east half at +10 are both 10 blocks from the player's x
        // + 0.5, but the west half at +9 is only 9 blocks away.
        BlockPos single = chest(-10, "minecraft:diamond 10");
        run("double " + (x + 9) + " 64 0 minecraft:diamond 10");
        // The single chest at -10 is refused.
        pull(single, 0, "minecraft:diamond", 1);
        assertEquals(0, held(Items.DIAMOND));
        // Ticks between pulls let the cooldown pass, so only reach decides each result.
        run("tick 3");
        // Slot 27 is asked at the east half, and the pull succeeds.
        pull(new BlockPos(x + 10, 64, 0), 27, "minecraft:diamond", 1);
        assertEquals(1, held(Items.DIAMOND));
        run("tick 3");
        pull(new BlockPos(x + 500, 64, 0), 0, "minecraft:diamond", 1);
        // The chest 500 blocks away is refused without its chunk being loaded.
        assertFalse(game.level.hasChunk((x + 500) >> 4, 0), "a pull out of reach loads no chunk");
    }

    @Test
    void protectionAndLocksRefuse() {
        BlockPos spawn = chest(3, "minecraft:diamond 10");
        BlockPos cancelled = chest(4, "minecraft:diamond 10");
        BlockPos denied = chest(5, "minecraft:diamond 10");
        BlockPos locked = chest(6, "minecraft:diamond 10");
        NeoForge.EVENT_BUS.addListener((PlayerInteractEvent.RightClickBlock e) -> {
            if (e.getPos().equals(cancelled)) e.setCanceled(true);
            // Cancelling the event and denying block use are the two ways a listener can refuse
            // the right-click that the pull checks.
            if (e.getPos().equals(denied)) e.setUseBlock(TriState.FALSE);
        });
        game.level.spawnPos = spawn;
        game.level.spawnProtectionRadius = 0;
        run("lock " + (x + 6) + " 64 0");
        // A radius of 1 around the spawn chest covers it during the pulls, and 0 at the end frees
        // it.
        game.level.spawnProtectionRadius = 1;
        for (BlockPos pos : new BlockPos[] {spawn, cancelled, denied, locked}) {
            pull(pos, 0, "minecraft:diamond", 1);
            run("tick 3");
        }
        game.level.spawnProtectionRadius = 0;
        assertEquals(0, held(Items.DIAMOND));
        // After protection is lifted, the same spawn chest gives one diamond, so the earlier
        // refusal came from protection alone.
        pull(spawn, 0, "minecraft:diamond", 1);
        assertEquals(1, held(Items.DIAMOND));
    }

    @Test
    void aMovedItemIsFoundAgainById() {
        // Slots are cobblestone 0, oak log 1, diamond 2; each pull names a slot that does not hold
        // diamonds and still gets them by item id.
        BlockPos pos = chest(3, "minecraft:cobblestone 5 minecraft:oak_log 5 minecraft:diamond 5");
        pull(pos, 0, "minecraft:diamond", 2);
        run("tick 3");
        pull(pos, 99, "minecraft:diamond", 1);
        assertEquals(3, held(Items.DIAMOND));
        assertEquals(5, in(pos, 0));
        // Slot 0 keeps its 5 cobblestone, and slot 2 drops from 5 to 2 after the pulls of 2 and 1.
        assertEquals(2, in(pos, 2));
    }

    @Test
    void amountKeptToStackSizeAndFreeRoomThenFull() {
        BlockPos pos = chest(3, "minecraft:ender_pearl 40");
        // Asking for 200 ender pearls gives 16, a single stack of them.
        pull(pos, 0, "minecraft:ender_pearl", 200);
        assertEquals(16, held(Items.ENDER_PEARL));
        var items = game.player.getInventory().getNonEquipmentItems();
        for (int i = 1; i < items.size(); i++) items.set(i, new ItemStack(Items.COBBLESTONE, 64));
        // Every other slot is full of cobblestone and slot 0 holds 13 pearls, so only 3 more fit;
        // the next pull gets 3, again 16 in all.
        items.get(0).setCount(13);
        run("tick 3");
        pull(pos, 0, "minecraft:ender_pearl", 16);
        assertEquals(16, held(Items.ENDER_PEARL));
        run("tick 3");
        assertTrue(pull(pos, 0, "minecraft:ender_pearl", 1).contains("[action bar] Your inventory is full"));
        // 40 minus 16 minus 3 leaves 21, and the refused pull took none.
        assertEquals(21, in(pos, 0));
    }

    @Test
    void whatDoesNotFitGoesBackToTheSlot() {
        BlockPos pos = chest(3, "minecraft:ender_pearl 10");
        JesInventory inv = JesInventory.of(game.level, pos, game.level.getBlockState(pos), game.level.getBlockEntity(pos), null);
        // 10 pearls plus 20 fill the slot to 16, and the 14 left over come back.
        assertEquals(14, inv.insert(0, new ItemStack(Items.ENDER_PEARL, 20)).getCount());
        assertEquals(16, in(pos, 0));
        ItemStack other = new ItemStack(Items.DIAMOND, 1);
        // A different item does not fit at all, so insert returns the very same stack.
        assertSame(other, inv.insert(0, other));
    }

    @Test
    void capabilityStorageSimulatesWithoutChangeThenPulls() {
        BlockPos pos = new BlockPos(x + 3, 64, 0);
        run("storage " + (x + 3) + " 64 0 minecraft:raw_iron 12");
        JesInventory inv = JesInventory.of(game.level, pos, game.level.getBlockState(pos), game.level.getBlockEntity(pos), null);
        // A simulated extract reports 5 but leaves all 12 raw iron in the crate.
        assertEquals(5, inv.extract(0, 5, true).getCount());
        assertEquals(12, inv.getStack(0).getCount());
        pull(pos, 0, "minecraft:raw_iron", 3);
        assertEquals(3, held(Items.RAW_IRON));
        // The real pull removes 3 through the capability, leaving 9.
        assertEquals(9, inv.getStack(0).getCount());
    }
}
