package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

/** Stand-in for the game's Minecraft client: player, level, screen, window, key mappings and the client tick. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Player player;
    public Level level;
    public Screen screen;
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    /** The options' key mappings, filled by RegisterKeyMappingsEvent. */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final Window window = new Window();
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    /** Ticks the open screen, puts the camera at the player's eyes and posts ClientTickEvent.Post. */
    public void tick() {
        if (screen != null) screen.tick();
        if (player != null) gameRenderer.getMainCamera().setPosition(player.getEyePosition());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** A key press, as the keyboard handler passes it on: to the open screen, else as a click of the mappings bound to it. */
    public void keyPress(int key) {
        if (screen != null) {
            screen.keyPressed(key);
            return;
        }
        for (KeyMapping mapping : keyMappings) {
            if (mapping.key == key) mapping.clickCount++;
        }
    }
}
