package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for the game's BaseContainerBlockEntity: a block entity with item slots and a lock. */
public abstract class BaseContainerBlockEntity extends BlockEntity implements Container {
    /** The name an item held in the main hand must have to open it; null when not locked. */
    public String lockKey;

    protected BaseContainerBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    protected abstract NonNullList<ItemStack> getItems();

    public boolean canOpen(Player player) {
        return lockKey == null
                || lockKey.equals(player.getInventory().getSelectedItem().getHoverName().getString());
    }

    @Override
    public int getContainerSize() {
        return getItems().size();
    }

    @Override
    public ItemStack getItem(int slot) {
        return getItems().get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack present = getItems().get(slot);
        if (present.isEmpty() || amount <= 0) return ItemStack.EMPTY;
        ItemStack taken = present.copy();
        taken.setCount(Math.min(amount, present.getCount()));
        present.shrink(taken.getCount());
        setChanged();
        return taken;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        getItems().set(slot, stack);
        setChanged();
    }
}
