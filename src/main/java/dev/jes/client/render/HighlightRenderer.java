package dev.jes.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.jes.client.ClientSearchState;
import dev.jes.net.StorageHit;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.ShapeRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

/**
 * Render podswietlen wynikow skanu ({@link ClientSearchState}) na {@code RenderLevelStageEvent}.
 *
 * <p>Kolor zalezy wylacznie od tego, czy skrzynia jest w zasiegu.
 */
public final class HighlightRenderer {

    // Kolory (r, g, b, a) zalezne od zasiegu
    private static final float[] IN_RANGE = {0.30f, 1.00f, 0.45f, 0.85f};   // zielony
    private static final float[] OUT_RANGE = {1.00f, 0.72f, 0.20f, 0.65f};  // pomaranczowy
    private static final float FILL_ALPHA = 0.14f;

    private HighlightRenderer() {
    }

    /** Deleguje do {@link #renderHighlights}. */
    public static void onRenderLevelStage(RenderLevelStageEvent.AfterParticles event) {
        renderHighlights(event.getPoseStack());
    }

    /**
     * Dwufazowy rendering: linie i wypelnienia to dwa osobne {@link RenderType},
     * kazdy zamykany wlasnym {@code endBatch}.
     */
    private static void renderHighlights(PoseStack pose) {
        List<StorageHit> hits = ClientSearchState.hits();
        // No hits means nothing to draw, so it returns before touching the buffers or the pose
        // stack.
        if (hits.isEmpty()) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        // Without a loaded level there is no camera to draw against.
        if (mc.level == null) {
            return;
        }
        boolean throughWalls = ClientSearchState.throughWalls();
        // The through-walls flag picks both render types together, so lines and fills always share
        // one depth mode.
        RenderType lineType = throughWalls ? JesRenderTypes.LINES_THROUGH_WALLS : JesRenderTypes.LINES_OCCLUDED;
        RenderType quadType = throughWalls ? JesRenderTypes.QUADS_THROUGH_WALLS : JesRenderTypes.QUADS_OCCLUDED;
        Vec3 cam = mc.gameRenderer.getMainCamera().position();
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();

        // This is paired with popPose at the end, and nothing between them returns early.
        pose.pushPose();
        // Hits are in world coordinates, so shifting by the negated camera position makes every
        // vertex camera-relative.
        pose.translate(-cam.x, -cam.y, -cam.z);

        // Faza 1: krawedzie (linie)
        VertexConsumer lines = buffers.getBuffer(lineType);
        for (StorageHit hit : hits) {
            float[] c = hit.inRange() ? IN_RANGE : OUT_RANGE;
            lineBox(pose, lines, boxOf(hit), c[0], c[1], c[2], c[3]);
        }
        // Lines are flushed before the quad buffer is requested, because each render type keeps
        // its own batch.
        buffers.endBatch(lineType);

        // Faza 2: lekkie wypelnienie quadami
        VertexConsumer quads = buffers.getBuffer(quadType);
        for (StorageHit hit : hits) {
            float[] c = hit.inRange() ? IN_RANGE : OUT_RANGE;
            filledBox(pose, quads, boxOf(hit), c[0], c[1], c[2], FILL_ALPHA);
        }
        buffers.endBatch(quadType);

        pose.popPose();
    }

    /** Obrys ksztaltu AABB (linie). */
    private static void lineBox(PoseStack pose, VertexConsumer consumer, AABB box, float r, float g, float b, float a) {
        // Offsets are zero because the camera translation is already on the pose.
        ShapeRenderer.renderShape(pose, consumer, Shapes.create(box), 0.0, 0.0, 0.0, argb(r, g, b, a), 1.0f);
    }

    /** Wypelnienie pudla: szesc scian jako quady w podanym kolorze i alfie. */
    private static void filledBox(PoseStack pose, VertexConsumer consumer, AABB box, float r, float g, float b, float a) {
        PoseStack.Pose last = pose.last();
        float x0 = (float) box.minX, y0 = (float) box.minY, z0 = (float) box.minZ;
        float x1 = (float) box.maxX, y1 = (float) box.maxY, z1 = (float) box.maxZ;
        // Po cztery wierzcholki na sciane: dol, gora, polnoc, poludnie, zachod, wschod.
        float[][] faces = {
                {x0, y0, z0, x1, y0, z0, x1, y0, z1, x0, y0, z1},
                {x0, y1, z0, x0, y1, z1, x1, y1, z1, x1, y1, z0},
                {x0, y0, z0, x0, y1, z0, x1, y1, z0, x1, y0, z0},
                {x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1},
                {x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0},
                {x1, y0, z0, x1, y1, z0, x1, y1, z1, x1, y0, z1},
        };
        for (float[] f : faces) {
            for (int i = 0; i < 12; i += 3) {
                consumer.addVertex(last, f[i], f[i + 1], f[i + 2]).setColor(r, g, b, a);
            }
        }
    }

    private static int argb(float r, float g, float b, float a) {
        // Each channel is scaled to 0..255 and truncated, so inputs must stay within 0..1 or they
        // spill into the next channel. For example, IN_RANGE gives 0xD84CFF72 (0.85*255 = 216.75,
        // truncated to 216).
        return ((int) (a * 255f) << 24) | ((int) (r * 255f) << 16) | ((int) (g * 255f) << 8) | (int) (b * 255f);
    }

    /** AABB wpisu = jego pozycja + sprzezony drugi blok (gdy podwojna skrzynia), w
     * koordynatach swiata. */
    private static AABB boxOf(StorageHit hit) {
        AABB box = boxOf(hit.pos());
        // minmax takes the union of both bounds, so a double chest on two adjacent blocks yields
        // one 2x1x1 box.
        return hit.secondary() == null ? box : box.minmax(boxOf(hit.secondary()));
    }

    /** Pudlo bloku poszerzone o e=0.003 z kazdej strony. */
    private static AABB boxOf(BlockPos pos) {
        double e = 0.003;
        // Block (10, 64, -3) becomes 9.997..11.003, 63.997..65.003 and -3.003..-1.997, which keeps
        // the outline just outside the block faces.
        return new AABB(pos.getX() - e, pos.getY() - e, pos.getZ() - e,
                pos.getX() + 1 + e, pos.getY() + 1 + e, pos.getZ() + 1 + e);
    }
}
