package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

/** Stand-in for the game's ItemStack: an item and a count; items carry no components here. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    /** Count first, then the item id; an empty stack is a single 0. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(
            (buf, stack) -> {
                buf.writeVarInt(stack.isEmpty() ? 0 : stack.count);
                // The item goes out as its id string; the game writes the item's numeric registry
                // id, then the stack's component changes.
                if (!stack.isEmpty()) buf.writeUtf(BuiltInRegistries.ITEM.getKey(stack.item).toString(), 32767);
            },
            buf -> {
                int count = buf.readVarInt();
                if (count <= 0) return EMPTY;
                Identifier id = Identifier.parse(buf.readUtf(32767));
                Item item = BuiltInRegistries.ITEM.getValue(id);
                if (item == null) throw new IllegalArgumentException("Unknown item " + id);
                return new ItemStack(item, count);
            });

    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count);
    }

    public int getMaxStackSize() {
        return isEmpty() ? 64 : item.getDefaultMaxStackSize();
    }

    public Component getHoverName() {
        return isEmpty() ? Component.literal("Air") : item.getName();
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.isEmpty() ? b.isEmpty() : a.item == b.item;
    }

    @Override
    public String toString() {
        return getCount() + " " + getHoverName().getString();
    }
}
