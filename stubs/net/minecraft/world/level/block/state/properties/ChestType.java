package net.minecraft.world.level.block.state.properties;

/** Stand-in for the game's ChestType. */
public enum ChestType {
    SINGLE, LEFT, RIGHT
}
