package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;

/** Stand-in for the game's BuiltInRegistries: the item registry only. */
public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();

    private BuiltInRegistries() {
    }
}
