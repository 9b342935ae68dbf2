/*
 * Puts three kinds of block storage behind one slot-indexed interface. of() picks the backing: a
 * vanilla Container worked on directly (ContainerBacked), or a NeoForge ResourceHandler driven
 * through transactions (ResourceBacked). Callers read size and getStack, call extract with
 * simulate first and then for real, and insert returns whatever did not fit.
 */
package dev.jes.server;

import dev.jes.compat.McCompat;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;

import org.jetbrains.annotations.Nullable;

/**
 * Jednolity widok magazynu: zwykly {@link Container}, {@link net.neoforged.neoforge.transfer.ResourceHandler}
 * z kapabilities albo skrzynia podwojna, czyli dwa bloki {@linkplain ChestBlock skrzyni} ze wspolnym
 * Container.
 *
 * <p>Sloty sa adresowane indeksem. Indeks z pakietu moze byc nieaktualny, dlatego
 * {@link JesServerHandler} sprawdza przed wyciagnieciem, co naprawde lezy w slocie.
 */
public interface JesInventory {

    int size();

    ItemStack getStack(int slot);

    /**
     * Wyciaga do {@code amount} przedmiotow ze slotu. Przy {@code simulate=true} zwraca ten sam wynik,
     * ale niczego nie zmienia.
     */
    ItemStack extract(int slot, int amount, boolean simulate);

    /** Wsypuje stack do {@code slot}, po czym zwraca reszte albo {@code ItemStack.EMPTY} przy pelnym zejsciu. */
    ItemStack insert(int slot, ItemStack stack);

    /**
     * Kolejnosc: skrzynia podwojna (wspolny Container), potem kapabilities {@link Capabilities.Item#BLOCK},
     * na koncu Container samego BlockEntity. {@code null}, gdy blok nie ma ekwipunku.
     */
    @Nullable
    static JesInventory of(Level level, BlockPos pos, BlockState state, BlockEntity be, @Nullable Direction side) {
        // This check comes first so that a double chest is read through its combined Container
        // instead of only the half at pos. If getContainer returns null, the lookup falls through
        // to the capability.
        Container doubleChest = doubleChestContainer(level, pos, state);
        if (doubleChest != null) {
            return new ContainerBacked(doubleChest);
        }
        // side may be null. The scanner passes null and the pull handler passes UP.
        ResourceHandler<ItemResource> handler =
                level.getCapability(Capabilities.Item.BLOCK, pos, state, be, side);
        if (handler != null) {
            return new ResourceBacked(handler);
        }
        if (be instanceof Container container) {
            return new ContainerBacked(container);
        }
        return null;
    }

    /** Wspolne Container skrzyni podwojnej, ew. {@code null}, gdy blok nie jest skrzynia albo jest pojedynczy. */
    @Nullable
    static Container doubleChestContainer(Level level, BlockPos pos, BlockState state) {
        // The ChestBlock and isDouble test comes first, so single chests and other blocks return
        // null without calling getContainer.
        if (!(state.getBlock() instanceof ChestBlock chest) || !isDouble(state)) return null;
        return ChestBlock.getContainer(chest, state, level, pos, false);
    }

    static boolean isDouble(BlockState state) {
        // The ChestBlock test runs first so that getValue is never asked for TYPE on a block that
        // lacks that property. The two halves carry a non-SINGLE type.
        return state.getBlock() instanceof ChestBlock && state.getValue(ChestBlock.TYPE) != ChestType.SINGLE;
    }

    final class ContainerBacked implements JesInventory {
        private final Container container;

        ContainerBacked(Container container) {
            this.container = container;
        }

        @Override
        public int size() {
            return container.getContainerSize();
        }

        @Override
        public ItemStack getStack(int slot) {
            return container.getItem(slot);
        }

        @Override
        public ItemStack extract(int slot, int amount, boolean simulate) {
            // getItem returns the slot's live stack. The simulate path therefore hands back a
            // sized copy and leaves the slot untouched. Example: the slot holds 10 and amount is
            // 64, so taken is 10.
            ItemStack in = container.getItem(slot);
            if (in.isEmpty()) return ItemStack.EMPTY;
            int taken = Math.min(amount, in.getCount());
            if (simulate) {
                ItemStack copy = in.copy();
                copy.setCount(taken);
                return copy;
            }
            // removeItem splits off the taken count. setChanged then marks the container as
            // modified.
            ItemStack removed = container.removeItem(slot, taken);
            container.setChanged();
            return removed;
        }

        @Override
        public ItemStack insert(int slot, ItemStack stack) {
            if (stack.isEmpty()) return ItemStack.EMPTY;
            ItemStack present = container.getItem(slot);
            if (present.isEmpty()) {
                // An empty slot is filled up to the container's max stack size. Example: a stack
                // of 80 with a limit of 64 puts 64 in the slot and returns a copy of 16.
                int fits = Math.min(stack.getCount(), container.getMaxStackSize());
                ItemStack put = stack.copy();
                put.setCount(fits);
                container.setItem(slot, put);
                container.setChanged();
                ItemStack rest = stack.copy();
                rest.setCount(stack.getCount() - fits);
                return rest.getCount() <= 0 ? ItemStack.EMPTY : rest;
            }
            // Items that cannot merge come back as the same stack object, unchanged.
            if (!McCompat.canStack(present, stack)) return stack;
            // The limit is the smaller of the container limit and the item's own limit. Example:
            // the slot holds 60 of 64 and 10 arrive, so fits is 4 and a rest of 6 is returned.
            int limit = Math.min(container.getMaxStackSize(), present.getMaxStackSize());
            int fits = Math.min(stack.getCount(), limit - present.getCount());
            if (fits <= 0) return stack;
            // grow changes the live stack, so the container is updated in place without setItem.
            present.grow(fits);
            container.setChanged();
            ItemStack rest = stack.copy();
            rest.setCount(stack.getCount() - fits);
            return rest.getCount() <= 0 ? ItemStack.EMPTY : rest;
        }
    }

    /**
     * Each call opens its own root transaction, so no operation depends on another's pending
     * state.
     */
    final class ResourceBacked implements JesInventory {
        private final ResourceHandler<ItemResource> handler;

        ResourceBacked(ResourceHandler<ItemResource> handler) {
            this.handler = handler;
        }

        @Override
        public int size() {
            return handler.size();
        }

        @Override
        public ItemStack getStack(int slot) {
            ItemResource resource = handler.getResource(slot);
            if (resource.isEmpty()) return ItemStack.EMPTY;
            return resource.toStack(handler.getAmountAsInt(slot));
        }

        @Override
        public ItemStack extract(int slot, int amount, boolean simulate) {
            ItemResource resource = handler.getResource(slot);
            if (resource.isEmpty()) return ItemStack.EMPTY;
            // A simulated extract runs the real extract and skips the commit. Closing the
            // transaction without committing rolls it back, so the count shown is what a real call
            // would move right now.
            try (Transaction tx = Transaction.openRoot()) {
                int moved = handler.extract(slot, resource, amount, tx);
                if (moved <= 0) return ItemStack.EMPTY;
                if (!simulate) tx.commit();
                return resource.toStack(moved);
            }
        }

        @Override
        public ItemStack insert(int slot, ItemStack stack) {
            if (stack.isEmpty()) return ItemStack.EMPTY;
            ItemResource resource = ItemResource.of(stack);
            // Insert always commits. The caller's stack is never modified. Example: 20 are offered
            // and 12 are accepted, so a copy of 8 is returned.
            try (Transaction tx = Transaction.openRoot()) {
                int moved = handler.insert(slot, resource, stack.getCount(), tx);
                tx.commit();
                int rest = stack.getCount() - moved;
                if (rest <= 0) return ItemStack.EMPTY;
                ItemStack copy = stack.copy();
                copy.setCount(rest);
                return copy;
            }
        }
    }
}
