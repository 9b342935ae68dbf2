package net.minecraft.world.item;

import net.minecraft.resources.Identifier;

/** Stand-in for the game's Items: a few of its items, registered when the class loads. */
public final class Items {
    /**
     * Until this class loads, this registry is empty; the game's fills at bootstrap.
     */
    public static final Item RAW_IRON = register("raw_iron", "Raw Iron", 64);
    public static final Item IRON_INGOT = register("iron_ingot", "Iron Ingot", 64);
    public static final Item COBBLESTONE = register("cobblestone", "Cobblestone", 64);
    public static final Item DIAMOND = register("diamond", "Diamond", 64);
    public static final Item OAK_LOG = register("oak_log", "Oak Log", 64);
    public static final Item ENDER_PEARL = register("ender_pearl", "Ender Pearl", 16);

    private Items() {
    }

    private static Item register(String path, String name, int maxStackSize) {
        return new Item(Identifier.fromNamespaceAndPath("minecraft", path), name, maxStackSize);
    }
}
