package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.platform.DepthTestFunction;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.Identifier;

/** Stand-in for the game's RenderPipeline: its location, vertex mode and depth test. */
public record RenderPipeline(Identifier location, VertexFormat.Mode mode, DepthTestFunction depthTest) {

    /**
     * Keeps only the last snippet's mode, where the game's builder merges every snippet's full
     * settings.
     */
    public static Builder builder(Snippet... snippets) {
        Builder builder = new Builder();
        for (Snippet snippet : snippets) {
            builder.mode = snippet.mode();
        }
        return builder;
    }

    /** Shared settings a pipeline starts from. */
    public record Snippet(VertexFormat.Mode mode) {
    }

    public static final class Builder {
        private Identifier location;
        private VertexFormat.Mode mode;
        private DepthTestFunction depthTest = DepthTestFunction.LEQUAL_DEPTH_TEST;

        public Builder withLocation(Identifier location) {
            this.location = location;
            return this;
        }

        public Builder withDepthTestFunction(DepthTestFunction depthTest) {
            this.depthTest = depthTest;
            return this;
        }

        public RenderPipeline build() {
            return new RenderPipeline(location, mode, depthTest);
        }
    }
}
