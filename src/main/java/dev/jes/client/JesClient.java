package dev.jes.client;

import static org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_CONTROL;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT_CONTROL;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import dev.jes.JustEnoughStorage;
import dev.jes.client.gui.JesSearchScreen;
import dev.jes.client.render.HighlightRenderer;
import dev.jes.net.JesNetwork;
import dev.jes.net.ScanRequestPacket;

import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class JesClient {

    /** How often to silently re-issue the current search for live counts (~2 s). */
    private static final int REFRESH_INTERVAL_TICKS = 40;
    /**
     * Counts client ticks while in a world, and is reset whenever no world is loaded.
     */
    private static int refreshTimer;

    private JesClient() {}

    public static void init(IEventBus modBus) {
        JesKeys.register(modBus);
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, e -> onClientTick());
        NeoForge.EVENT_BUS.addListener(
                RenderLevelStageEvent.AfterParticles.class, HighlightRenderer::onRenderLevelStage);
    }

    private static boolean ctrlDown() {
        Window w = Minecraft.getInstance().getWindow();
        return InputConstants.isKeyDown(w, GLFW_KEY_LEFT_CONTROL)
                || InputConstants.isKeyDown(w, GLFW_KEY_RIGHT_CONTROL);
    }

    private static void onClientTick() {
        Minecraft mc = Minecraft.getInstance();
        // Without a player or level the cached results and timer are dropped, so old highlights
        // never carry into the next world.
        if (mc.player == null || mc.level == null) {
            ClientSearchState.clear();
            refreshTimer = 0;
            return;
        }

        /* Ctrl + F opens the search screen; without Ctrl the key press is ignored.
         * Every pending click of the key is consumed here. */
        boolean openRequested = false;
        // All queued clicks are drained every tick, so presses made without Ctrl are discarded
        // instead of opening the screen later.
        while (JesKeys.OPEN_SEARCH.consumeClick()) {
            openRequested = true;
        }
        if (openRequested && !ctrlDown()) {
            openRequested = false;
        }
        // Opens only when no other screen is showing.
        if (openRequested && mc.screen == null) {
            mc.setScreen(new JesSearchScreen());
        }

        /* Live counts: while a search is active, silently re-issue it so consumed/
         * restocked items update without reopening the screen (highlights persist). */
        if (++refreshTimer >= REFRESH_INTERVAL_TICKS) {
            refreshTimer = 0;
            // needsRefresh turns false once the keep-alive window lapses, so refreshing stops
            // about 8 s after the screen closes. Refreshes always use the default radius.
            if (ClientSearchState.needsRefresh()) {
                JesNetwork.sendToServer(new ScanRequestPacket(ClientSearchState.query(), JustEnoughStorage.SCAN_RADIUS));
            }
        }
    }
}
