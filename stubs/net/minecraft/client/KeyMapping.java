package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

/** Stand-in for the game's KeyMapping: the key it is bound to and its queued clicks. */
public class KeyMapping {
    final int key;
    int clickCount;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode, Category category) {
        this.key = keyCode;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** A heading in the controls screen; its label is the key {@code key.category.<namespace>.<path>}. */
    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
