/*
 * Declares the open-search key binding, which defaults to F and has its own category, and
 * registers it on the mod bus. JesClient reads the binding's clicks each client tick and opens the
 * search screen only while Ctrl is held.
 */
package dev.jes.client;

import static org.lwjgl.glfw.GLFW.GLFW_KEY_F;

import com.mojang.blaze3d.platform.InputConstants;

import dev.jes.JustEnoughStorage;
import dev.jes.compat.McCompat;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

public final class JesKeys {
    /** Language key for the key category heading. */
    public static final String CATEGORY = "key.categories.jes";

    /**
     * Category id built from the mod id and "main", registered once when the class initializes.
     */
    public static final KeyMapping.Category CATEGORY_ID =
            KeyMapping.Category.register(McCompat.rl(JustEnoughStorage.MOD_ID, "main"));

    /** Default F, but only honored with Ctrl held (see JesClient#onClientTick). */
    public static final KeyMapping OPEN_SEARCH = new KeyMapping(
            "key.jes.open_search",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW_KEY_F,
            CATEGORY_ID);

    private JesKeys() {}

    public static void register(IEventBus modBus) {
        modBus.addListener((RegisterKeyMappingsEvent e) -> e.register(OPEN_SEARCH));
    }
}
