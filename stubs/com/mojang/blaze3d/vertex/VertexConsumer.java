package com.mojang.blaze3d.vertex;

/** Stand-in for the game's VertexConsumer: positions and colours. */
public interface VertexConsumer {

    VertexConsumer addVertex(float x, float y, float z);

    VertexConsumer setColor(int argb);

    /**
     * Only translates, where the game applies the full pose matrix.
     */
    default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        return addVertex((float) (x + pose.x), (float) (y + pose.y), (float) (z + pose.z));
    }

    default VertexConsumer setColor(float r, float g, float b, float a) {
        return setColor(((int) (a * 255f) << 24) | ((int) (r * 255f) << 16) | ((int) (g * 255f) << 8) | (int) (b * 255f));
    }
}
