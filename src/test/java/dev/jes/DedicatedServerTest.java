/*
 * Builds the mod as a dedicated server would, without the shared game, and checks that it
 * registers commands but no client part. The key-mapping event collects nothing, /jes status still
 * runs with result 1, and even with the search key mapping added by hand, Ctrl+F opens no screen.
 */
package dev.jes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_F;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_CONTROL;

import com.mojang.brigadier.CommandDispatcher;

import dev.jes.client.JesKeys;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 1 on a dedicated server: the commands, and no client part. */
class DedicatedServerTest {

    @Test
    void registersCommandsButNoClientPart(@TempDir Path dir) throws Exception {
        // The dist is set before the mod is built, so its constructor sees a dedicated server.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        FMLPaths.loadAbsolutePaths(dir);
        IEventBus modBus = BusBuilder.builder().build();
        new JustEnoughStorage(modBus);
        List<KeyMapping> keys = new ArrayList<>();
        // The event is posted on the mod bus with an empty list; any mapping the mod registered
        // would land in it.
        modBus.post(new RegisterKeyMappingsEvent(keys));
        assertTrue(keys.isEmpty());

        CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        ServerPlayer player = new ServerPlayer(new ServerLevel());
        // execute returns the command's result, which is 1 for status here.
        assertEquals(1, commands.execute("jes status", player.createCommandSourceStack()));

        Minecraft mc = Minecraft.getInstance();
        mc.player = player;
        mc.level = player.level();
        // The mapping is added by hand because registration added none; this checks that no client
        // handler reacts even when the key is bound.
        mc.keyMappings.add(JesKeys.OPEN_SEARCH);
        mc.getWindow().held.add(GLFW_KEY_LEFT_CONTROL);
        // Control is held and F pressed, the same Ctrl+F that opens the search in PullTest; the
        // tick processes the press.
        mc.keyPress(GLFW_KEY_F);
        mc.tick();
        assertNull(mc.screen);
    }
}
