/*
 * Without an override, getMaxStackSize stays at Container's 99 here, while the game's
 * CompoundContainer returns the first container's limit.
 */
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/** Stand-in for the game's CompoundContainer: two containers as one, the first one's slots first. */
public class CompoundContainer implements Container {
    private final Container first;
    private final Container second;

    public CompoundContainer(Container first, Container second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int getContainerSize() {
        return first.getContainerSize() + second.getContainerSize();
    }

    @Override
    public ItemStack getItem(int slot) {
        int size = first.getContainerSize();
        return slot < size ? first.getItem(slot) : second.getItem(slot - size);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        int size = first.getContainerSize();
        return slot < size ? first.removeItem(slot, amount) : second.removeItem(slot - size, amount);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        int size = first.getContainerSize();
        if (slot < size) {
            first.setItem(slot, stack);
        } else {
            second.setItem(slot - size, stack);
        }
    }

    @Override
    public void setChanged() {
        first.setChanged();
        second.setChanged();
    }
}
