package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.rendertype.RenderType;

/** Stand-in for the game's MultiBufferSource: one vertex buffer per render type. */
public interface MultiBufferSource {

    VertexConsumer getBuffer(RenderType type);

    /** Records each batch it ends: the render type and its vertices, instead of drawing them. */
    class BufferSource implements MultiBufferSource {
        public final List<Batch> batches = new ArrayList<>();
        private final Map<RenderType, List<Vertex>> open = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            List<Vertex> vertices = open.computeIfAbsent(type, t -> new ArrayList<>());
            return new VertexConsumer() {
                @Override
                public VertexConsumer addVertex(float x, float y, float z) {
                    vertices.add(new Vertex(x, y, z));
                    return this;
                }

                @Override
                public VertexConsumer setColor(int argb) {
                    vertices.get(vertices.size() - 1).color = argb;
                    return this;
                }
            };
        }

        /**
         * Records the vertices instead of drawing them.
         */
        public void endBatch(RenderType type) {
            List<Vertex> vertices = open.remove(type);
            if (vertices != null && !vertices.isEmpty()) batches.add(new Batch(type, vertices));
        }

        public record Batch(RenderType type, List<Vertex> vertices) {
        }

        public static final class Vertex {
            public final float x;
            public final float y;
            public final float z;
            public int color;

            Vertex(float x, float y, float z) {
                this.x = x;
                this.y = y;
                this.z = z;
            }
        }
    }
}
