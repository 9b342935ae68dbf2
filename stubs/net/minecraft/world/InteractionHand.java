package net.minecraft.world;

/** Stand-in for the game's InteractionHand. */
public enum InteractionHand {
    MAIN_HAND
}
