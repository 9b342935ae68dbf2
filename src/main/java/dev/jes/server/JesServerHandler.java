package dev.jes.server;

import dev.jes.JustEnoughStorage;
import dev.jes.compat.McCompat;
import dev.jes.net.JesNetwork;
import dev.jes.net.PullItemPacket;
import dev.jes.net.ScanRequestPacket;
import dev.jes.net.ScanResultPacket;
import dev.jes.net.StorageHit;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.TriState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Serwerowa strona protokolu: obsluguje zlecenia skanowania i wyciagania od graczy. Kazde pole pakietu
 * jest sprawdzane przed uzyciem.
 */
public final class JesServerHandler {

    /**
     * Cooldowns are counted in game ticks per player UUID: 3 ticks between pulls and 5 between
     * scans.
     */
    private static final long PULL_COOLDOWN_TICKS = 3;
    private static final long SCAN_COOLDOWN_TICKS = 5;

    private static final Map<UUID, Long> LAST_PULL = new ConcurrentHashMap<>();
    private static final Map<UUID, Long> LAST_SCAN = new ConcurrentHashMap<>();

    private JesServerHandler() {
    }

    /**
     * Drops both cooldown entries for the player. Otherwise the maps keep one entry for every
     * player ever seen.
     */
    public static void forget(UUID playerId) {
        LAST_PULL.remove(playerId);
        LAST_SCAN.remove(playerId);
    }

    // ---- Skanowanie ---------------------------------------------------------

    public static void onScanRequest(ScanRequestPacket packet, ServerPlayer player) {
        if (!isUsable(player)) return;
        if (!cooldownOk(LAST_SCAN, player, SCAN_COOLDOWN_TICKS)) return;

        // The radius is clamped to 1..48 here, and StorageScanner clamps it again.
        int radius = Mth.clamp(packet.radius(), 1, JustEnoughStorage.SCAN_RADIUS_MAX);
        List<StorageHit> hits = StorageScanner.scan(player, packet.query(), radius);

        JesNetwork.sendToPlayer(player, new ScanResultPacket(
                packet.query(),
                JesServerConfig.highlightThroughWalls(),
                JesServerConfig.allowRemotePull(),
                hits));
    }

    // ---- Zdalne wyciaganie --------------------------------------------------

    /**
     * Wyciagniecie przedmiotu z magazynu prosto do ekwipunku gracza. Zasieg, dostep i zawartosc slotu
     * serwer sprawdza po swojej stronie, niezaleznie od tego, co widzial klient.
     */
    public static void onPullItem(PullItemPacket packet, ServerPlayer player) {
        if (!isUsable(player)) return;
        // The cooldown is stamped before any other check, so even rejected pulls, including those
        // refused while pulling is disabled, start a new cooldown.
        if (!cooldownOk(LAST_PULL, player, PULL_COOLDOWN_TICKS)) return;

        if (!JesServerConfig.allowRemotePull()) {
            // Informacja dla gracza zamiast cichego odrzucenia pakietu.
            player.displayClientMessage(McCompat.translatable("msg.jes.pull_disabled"), true);
            return;
        }

        ServerLevel level = McCompat.serverLevelOf(player);
        BlockPos pos = packet.pos();

        // The loaded check comes before the reach test, the access test and the block entity
        // lookup, so none of them runs for an unloaded position.
        if (!level.isLoaded(pos)) return;
        if (!withinReach(player, level, pos)) return;
        if (!mayAccess(player, level, pos)) return;

        BlockEntity be = level.getBlockEntity(pos);
        if (be == null) return;
        // Zamek pojemnika mogl sie zmienic od skanowania.
        if (be instanceof BaseContainerBlockEntity lockable && !lockable.canOpen(player)) return;

        BlockState state = level.getBlockState(pos);
        // Scans look up the inventory with a null side, while pulls use UP. If a handler exposes
        // different slots per side, the ID fallback below finds the item again.
        JesInventory inv = JesInventory.of(level, pos, state, be, Direction.UP);
        if (inv == null) return;

        int slot = packet.slot();
        // An out-of-range index becomes -1, which forces a search by item ID.
        if (slot < 0 || slot >= inv.size()) slot = -1;
        String expected = packet.expectedItem();
        // Indeks z pakietu moze byc nieaktualny; gdy slot nie zawiera oczekiwanego przedmiotu,
        // szukamy go po ID.
        if (slot < 0 || !matchesId(inv.getStack(slot), expected)) {
            slot = findSlot(inv, expected);
            if (slot < 0) return;
        }

        ItemStack present = inv.getStack(slot);
        // For example, a request for 200 of an item whose stack limit is 16 becomes 16.
        int wanted = Mth.clamp(packet.amount(), 1, present.getMaxStackSize());

        int room = freeSpaceFor(player, present);
        if (room <= 0) {
            player.displayClientMessage(McCompat.translatable("msg.jes.inventory_full"), true);
            return;
        }
        // For example, 64 wanted with room for 20 becomes 20.
        wanted = Math.min(wanted, room);

        // The simulation confirms which item would come out before anything moves. The real
        // extract then asks for exactly the simulated count.
        ItemStack simulated = inv.extract(slot, wanted, true);
        if (simulated.isEmpty()) return;
        if (!matchesId(simulated, expected)) return; // zawartosc slotu sie zmienila

        ItemStack extracted = inv.extract(slot, simulated.getCount(), false);
        if (extracted.isEmpty()) return;

        // Czego nie przyjal ekwipunek, wraca do magazynu, a w ostatecznosci laduje pod nogami gracza.
        player.getInventory().add(extracted);
        if (!extracted.isEmpty()) {
            // The remainder goes back into the same slot, and anything that still does not fit is
            // dropped at the player, so no items are lost.
            ItemStack leftover = inv.insert(slot, extracted);
            if (!leftover.isEmpty()) player.drop(leftover, false);
        }

        be.setChanged();
        player.containerMenu.broadcastChanges();
        level.playSound(null, player.blockPosition(), SoundEvents.ITEM_PICKUP,
                SoundSource.PLAYERS, 0.25F, 1.8F);
    }

    /**
     * Ile sztuk danego przedmiotu zmiesci sie w glownym ekwipunku gracza, najwyzej jeden pelny stack.
     */
    private static int freeSpaceFor(ServerPlayer player, ItemStack stack) {
        NonNullList<ItemStack> nonEquipmentItems = player.getInventory().getNonEquipmentItems();

        // Only the non-equipment list is counted, and the result never exceeds one stack. For
        // example, with max 64, a slot holding 50 of the same item adds 14, and a following empty
        // slot brings the total to 64.
        int max = stack.getMaxStackSize();
        int space = 0;
        for (int i = 0; i < nonEquipmentItems.size(); i++) {
            ItemStack slot = nonEquipmentItems.get(i);
            if (slot.isEmpty()) {
                space += max;
            } else if (slot.getCount() < max && McCompat.canStack(slot, stack)) {
                space += max - slot.getCount();
            }
            if (space >= max) return max; // miejsce na pelny stack wystarczy
        }
        return space;
    }

    /**
     * Czy gracz moze uzyc bloku: ochrona spawnu oraz symulowane klikniecie prawym, zeby mody ochrony
     * terenu mogly odmowic dostepu.
     */
    private static boolean mayAccess(ServerPlayer player, ServerLevel level, BlockPos pos) {
        if (!level.mayInteract(player, pos)) return false;
        // This is a synthetic main-hand click on the top face at the block centre. A cancelled
        // event, or use-block set to FALSE, refuses access.
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        PlayerInteractEvent.RightClickBlock event =
                new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, hit);
        NeoForge.EVENT_BUS.post(event);
        if (event.isCanceled()) return false;
        return event.getUseBlock() != TriState.FALSE;
    }

    /** Pierwszy slot z przedmiotem o podanym ID albo -1. */
    private static int findSlot(JesInventory inv, String expected) {
        for (int i = 0; i < inv.size(); i++) {
            if (matchesId(inv.getStack(i), expected)) return i;
        }
        return -1;
    }

    /** Porownanie po ID przedmiotu. */
    private static boolean matchesId(ItemStack stack, String expected) {
        return !stack.isEmpty() && expected.equals(McCompat.itemId(stack));
    }

    private static boolean withinReach(ServerPlayer player, ServerLevel level, BlockPos pos) {
        // PULL_RANGE_SQR is the 10-block radius squared, measured from the player's feet to the
        // block centre.
        if (player.position().distanceToSqr(Vec3.atCenterOf(pos)) <= JustEnoughStorage.PULL_RANGE_SQR) {
            return true;
        }
        // Przy skrzyni podwojnej wystarczy zasieg do drugiej polowy.
        BlockState state = level.getBlockState(pos);
        if (!JesInventory.isDouble(state)) return false;
        BlockPos other = pos.relative(ChestBlock.getConnectedDirection(state));
        return player.position().distanceToSqr(Vec3.atCenterOf(other)) <= JustEnoughStorage.PULL_RANGE_SQR;
    }

    // ---- Pomoc ----------------------------------------------------------

    private static boolean isUsable(ServerPlayer player) {
        return player != null && !player.isRemoved() && player.isAlive() && !player.isSpectator();
    }

    /**
     * Time comes from the game time of the player's level. For example, last 100, now 102 and
     * cooldown 3 give 2 < 3, so the call is rejected. Rejected calls do not refresh the stamp.
     */
    private static boolean cooldownOk(Map<UUID, Long> map, ServerPlayer player, long cooldownTicks) {
        long now = McCompat.serverLevelOf(player).getGameTime();
        Long last = map.get(player.getUUID());
        if (last != null && now - last < cooldownTicks) return false;
        map.put(player.getUUID(), now);
        return true;
    }
}
