package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the game's Window: the keys held down and the GUI size of an 854x480 window at GUI scale 2. */
public final class Window {
    public final Set<Integer> held = new HashSet<>();

    public int getGuiScaledWidth() {
        return 427;
    }

    public int getGuiScaledHeight() {
        return 240;
    }
}
