package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** Stand-in for the game's Item: a name and a stack size, registered under its id. */
public class Item {
    private final Component name;
    private final int maxStackSize;

    public Item(Identifier id, String name, int maxStackSize) {
        this.name = Component.literal(name);
        this.maxStackSize = maxStackSize;
        BuiltInRegistries.ITEM.register(id, this);
    }

    public Component getName() {
        return name;
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }
}
