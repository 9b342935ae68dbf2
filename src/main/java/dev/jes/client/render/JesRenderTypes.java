/*
 * Defines four render types for highlights by crossing two pipeline snippets, lines and filled
 * debug quads, with two depth settings: no depth test, or a less-or-equal test. create derives
 * both the pipeline location and the render type name from one short name, so every constant gets
 * its own id under the mod id.
 */
package dev.jes.client.render;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.DepthTestFunction;

import dev.jes.JustEnoughStorage;
import dev.jes.compat.McCompat;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;

/**
 * Typy renderu podswietlen: linie i polprzezroczyste quady, kazdy raz bez testu glebokosci
 * (widoczne przez sciany) i raz z nim (zasloniete przez bloki).
 */
public final class JesRenderTypes {

    public static final RenderType LINES_THROUGH_WALLS =
            create("lines_through_walls", RenderPipelines.LINES_SNIPPET, DepthTestFunction.NO_DEPTH_TEST);
    public static final RenderType LINES_OCCLUDED =
            create("lines_occluded", RenderPipelines.LINES_SNIPPET, DepthTestFunction.LEQUAL_DEPTH_TEST);
    public static final RenderType QUADS_THROUGH_WALLS =
            create("quads_through_walls", RenderPipelines.DEBUG_FILLED_SNIPPET, DepthTestFunction.NO_DEPTH_TEST);
    public static final RenderType QUADS_OCCLUDED =
            create("quads_occluded", RenderPipelines.DEBUG_FILLED_SNIPPET, DepthTestFunction.LEQUAL_DEPTH_TEST);

    private JesRenderTypes() {
    }

    private static RenderType create(String name, RenderPipeline.Snippet snippet, DepthTestFunction depthTest) {
        // For "lines_occluded", the location is pipeline/lines_occluded in the mod's namespace,
        // and the render type is named MOD_ID followed by "_lines_occluded".
        RenderPipeline pipeline = RenderPipeline.builder(snippet)
                .withLocation(McCompat.rl(JustEnoughStorage.MOD_ID, "pipeline/" + name))
                .withDepthTestFunction(depthTest)
                .build();
        return RenderType.create(JustEnoughStorage.MOD_ID + "_" + name, RenderSetup.builder(pipeline).createRenderSetup());
    }
}
