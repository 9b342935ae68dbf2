package com.mojang.blaze3d.vertex;

/** Stand-in for the game's VertexFormat: only its modes. */
public final class VertexFormat {
    private VertexFormat() {
    }

    public enum Mode {
        LINES, QUADS
    }
}
