package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

/** Stand-in for the game's Shapes. */
public final class Shapes {
    private Shapes() {
    }

    /**
     * Unlike the game, keeps zero-thickness boxes.
     */
    public static VoxelShape create(AABB box) {
        return new VoxelShape(box);
    }

    @FunctionalInterface
    public interface DoubleLineConsumer {
        void consume(double x1, double y1, double z1, double x2, double y2, double z2);
    }
}
