package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/** Stand-in for the game's PoseStack: a stack of translations. */
public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(0, 0, 0));
    }

    public void pushPose() {
        Pose last = last();
        poses.push(new Pose(last.x, last.y, last.z));
    }

    public void popPose() {
        poses.pop();
    }

    public Pose last() {
        return poses.peek();
    }

    /**
     * Only translation is kept, where the game's pose holds full pose and normal matrices.
     */
    public void translate(double x, double y, double z) {
        Pose last = last();
        last.x += x;
        last.y += y;
        last.z += z;
    }

    public static final class Pose {
        double x;
        double y;
        double z;

        Pose(double x, double y, double z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
