package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/** Stand-in for the game's SoundEvents. */
public final class SoundEvents {
    public static final SoundEvent ITEM_PICKUP = new SoundEvent(Identifier.parse("minecraft:entity.item.pickup"));

    private SoundEvents() {
    }
}
