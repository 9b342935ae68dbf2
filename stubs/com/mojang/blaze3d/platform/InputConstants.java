package com.mojang.blaze3d.platform;

/** Stand-in for the game's InputConstants: whether a key is held in the window. */
public final class InputConstants {
    private InputConstants() {
    }

    public static boolean isKeyDown(Window window, int key) {
        return window.held.contains(key);
    }

    public enum Type {
        KEYSYM
    }
}
