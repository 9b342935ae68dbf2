package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.phys.shapes.VoxelShape;

/** Stand-in for the game's ShapeRenderer. */
public final class ShapeRenderer {
    private ShapeRenderer() {
    }

    /** Each edge of the shape as a line: two vertices in the colour given. */
    public static void renderShape(PoseStack pose, VertexConsumer consumer, VoxelShape shape,
            double x, double y, double z, int color, float lineWidth) {
        PoseStack.Pose last = pose.last();
        shape.forAllEdges((x1, y1, z1, x2, y2, z2) -> {
            consumer.addVertex(last, (float) (x1 + x), (float) (y1 + y), (float) (z1 + z)).setColor(color);
            consumer.addVertex(last, (float) (x2 + x), (float) (y2 + y), (float) (z2 + z)).setColor(color);
        });
    }
}
