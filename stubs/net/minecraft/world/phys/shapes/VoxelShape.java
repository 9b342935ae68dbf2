package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

/** Stand-in for the game's VoxelShape: a single box. */
public final class VoxelShape {
    private final AABB box;

    VoxelShape(AABB box) {
        this.box = box;
    }

    /** Hands on the box's twelve edges. */
    public void forAllEdges(Shapes.DoubleLineConsumer action) {
        double[] xs = {box.minX, box.maxX};
        double[] ys = {box.minY, box.maxY};
        double[] zs = {box.minZ, box.maxZ};
        for (double a : ys) {
            for (double b : zs) {
                action.consume(box.minX, a, b, box.maxX, a, b);
            }
        }
        for (double a : xs) {
            for (double b : zs) {
                action.consume(a, box.minY, b, a, box.maxY, b);
            }
        }
        for (double a : xs) {
            for (double b : ys) {
                action.consume(a, b, box.minZ, a, b, box.maxZ);
            }
        }
    }
}
