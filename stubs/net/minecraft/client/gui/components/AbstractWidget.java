package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

/** Stand-in for the game's AbstractWidget: a box on the screen that can hold the focus. */
public abstract class AbstractWidget {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public abstract void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public boolean isFocused() {
        return focused;
    }

    /**
     * Ignores visibility and active state, which the game's widget also checks.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public boolean charTyped(char c) {
        return false;
    }

    public boolean keyPressed(int key) {
        return false;
    }
}
