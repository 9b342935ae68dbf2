package dev.jes.client.gui;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Cienka nakladka na {@link GuiGraphics}: wypelnienia, tekst i ikony przedmiotow panelu wyszukiwania.
 */
public final class JesGraphics {

    private final GuiGraphics gfx;

    public JesGraphics(GuiGraphics gfx) {
        this.gfx = gfx;
    }

    /** Prostokat w kolorze ARGB. */
    public void fill(int x1, int y1, int x2, int y2, int argb) {
        gfx.fill(x1, y1, x2, y2, argb);
    }

    /** Tekst w kolorze ARGB. */
    public void text(Font font, Component text, int x, int y, int argb) {
        gfx.drawString(font, text, x, y, argb);
    }

    /** Ikona przedmiotu. */
    public void item(ItemStack stack, int x, int y) {
        gfx.renderItem(stack, x, y);
    }
}
