package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/** Stand-in for the game's Container. */
public interface Container {
    int DEFAULT_MAX_STACK_SIZE = 99;

    int getContainerSize();

    ItemStack getItem(int slot);

    ItemStack removeItem(int slot, int amount);

    void setItem(int slot, ItemStack stack);

    void setChanged();

    default int getMaxStackSize() {
        return DEFAULT_MAX_STACK_SIZE;
    }
}
