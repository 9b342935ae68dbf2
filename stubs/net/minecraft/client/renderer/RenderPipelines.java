package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.vertex.VertexFormat;

/** Stand-in for the game's RenderPipelines: the snippets for lines and for translucent position-colour fills. */
public final class RenderPipelines {
    public static final RenderPipeline.Snippet LINES_SNIPPET = new RenderPipeline.Snippet(VertexFormat.Mode.LINES);
    public static final RenderPipeline.Snippet DEBUG_FILLED_SNIPPET = new RenderPipeline.Snippet(VertexFormat.Mode.QUADS);

    private RenderPipelines() {
    }
}
