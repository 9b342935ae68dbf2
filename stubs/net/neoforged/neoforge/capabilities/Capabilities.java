package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;

/** Stand-in for NeoForge's Capabilities: the item handler of a block. */
public final class Capabilities {
    private Capabilities() {
    }

    public static final class Item {
        public static final BlockCapability<ResourceHandler<ItemResource>, Direction> BLOCK = new BlockCapability<>();

        private Item() {
        }
    }
}
