package net.neoforged.neoforge.transfer.item;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/** Stand-in for NeoForge's ItemStacksResourceHandler: item slots whose changes a transaction can undo. */
public class ItemStacksResourceHandler implements ResourceHandler<ItemResource> {
    private final NonNullList<ItemStack> stacks;

    public ItemStacksResourceHandler(int size) {
        stacks = NonNullList.withSize(size, ItemStack.EMPTY);
    }

    public void set(int index, ItemResource resource, int amount) {
        stacks.set(index, resource.toStack(amount));
    }

    @Override
    public int size() {
        return stacks.size();
    }

    @Override
    public ItemResource getResource(int index) {
        return ItemResource.of(stacks.get(index));
    }

    @Override
    public long getAmountAsLong(int index) {
        return stacks.get(index).getCount();
    }

    @Override
    public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
        ItemStack present = stacks.get(index);
        // An empty resource or a negative amount just gives 0 here, whereas NeoForge's handler
        // throws for either.
        if (resource.isEmpty() || (!present.isEmpty() && !resource.equals(ItemResource.of(present)))) return 0;
        int moved = Math.min(amount, resource.toStack(1).getMaxStackSize() - present.getCount());
        if (moved <= 0) return 0;
        update(index, resource.toStack(present.getCount() + moved), transaction);
        return moved;
    }

    @Override
    public int extract(int index, ItemResource resource, int amount, TransactionContext transaction) {
        ItemStack present = stacks.get(index);
        if (present.isEmpty() || !resource.equals(ItemResource.of(present))) return 0;
        int moved = Math.min(amount, present.getCount());
        if (moved <= 0) return 0;
        update(index, resource.toStack(present.getCount() - moved), transaction);
        return moved;
    }

    private void update(int index, ItemStack stack, TransactionContext transaction) {
        ItemStack old = stacks.get(index);
        stacks.set(index, stack.isEmpty() ? ItemStack.EMPTY : stack);
        transaction.onRollback(() -> stacks.set(index, old));
    }
}
