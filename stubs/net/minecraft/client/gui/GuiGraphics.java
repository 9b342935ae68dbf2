package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Stand-in for the game's GuiGraphics: records each fill, text and item with position and colour instead of drawing. */
public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("fill %d,%d..%d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void drawString(Font font, Component text, int x, int y, int color) {
        drawn.add(String.format("text %d,%d #%08X %s", x, y, color, text.getString()));
    }

    public void renderItem(ItemStack stack, int x, int y) {
        drawn.add(String.format("item %d,%d %s", x, y, stack.getHoverName().getString()));
    }
}
