package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

/** Stand-in for the game's Camera: where the view is. */
public class Camera {
    private Vec3 position = Vec3.ZERO;

    public Vec3 position() {
        return position;
    }

    void setPosition(Vec3 position) {
        this.position = position;
    }
}
