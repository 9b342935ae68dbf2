package com.mojang.blaze3d.platform;

/** Stand-in for the game's DepthTestFunction. */
public enum DepthTestFunction {
    NO_DEPTH_TEST, LEQUAL_DEPTH_TEST
}
