package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Stand-in for NeoForge's ItemResource: an item without an amount; items carry no components here. */
public record ItemResource(Item item) {
    public static final ItemResource EMPTY = new ItemResource(null);

    public static ItemResource of(ItemStack stack) {
        return stack.isEmpty() ? EMPTY : new ItemResource(stack.getItem());
    }

    public boolean isEmpty() {
        return item == null;
    }

    public ItemStack toStack(int count) {
        return isEmpty() ? ItemStack.EMPTY : new ItemStack(item, count);
    }
}
