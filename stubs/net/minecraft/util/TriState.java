package net.minecraft.util;

/** Stand-in for the game's TriState. */
public enum TriState {
    TRUE, DEFAULT, FALSE
}
