package net.minecraft.client.gui.components;

import static org.lwjgl.glfw.GLFW.GLFW_KEY_BACKSPACE;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** Stand-in for the game's EditBox: a line of text with a length cap, telling its responder of each edit. */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height);
        this.font = font;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public String getValue() {
        return value;
    }

    private void setValue(String value) {
        this.value = value;
        if (responder != null) responder.accept(value);
    }

    @Override
    public boolean charTyped(char c) {
        if (!isFocused()) return false;
        // Always appends at the end and accepts any character, where the game inserts at the
        // cursor, replaces a selection and filters disallowed characters.
        if (value.length() < maxLength) setValue(value + c);
        return true;
    }

    @Override
    public boolean keyPressed(int key) {
        if (!isFocused() || key != GLFW_KEY_BACKSPACE || value.isEmpty()) return false;
        setValue(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(x, y, x + width, y + height, 0xFF000000);
        graphics.drawString(font, Component.literal(value), x + 4, y + (height - 8) / 2, 0xFFE0E0E0);
    }
}
