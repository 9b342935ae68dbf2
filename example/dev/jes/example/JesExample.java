/*
 * Runs the mod from a script of plain-text actions, one per line, against one level and one
 * player. The constructor sets the client dist and game paths, builds the mod on a fresh mod bus,
 * and posts the payload, key-mapping, capability and command registrations before the player
 * joins. main echoes each non-blank, non-comment line and hands it to act; a RuntimeException from
 * one line is printed and the next line still runs. act either passes a slash line to the command
 * dispatcher, or picks an action by its first word: place chests and crates, move the player,
 * press keys, click, tick, or print what is drawn. The crates map is written by placeCrate and
 * read by the capability provider, keyed by block position.
 */
package dev.jes.example;

import static org.lwjgl.glfw.GLFW.GLFW_KEY_A;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_BACKSPACE;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_CONTROL;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_SHIFT;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.jes.JustEnoughStorage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.item.ItemStacksResourceHandler;

/**
 * Does the game's part on the stand-ins: loads the mod as NeoForge does on a client with its
 * integrated server, lets one player join a world, and acts out the actions read from standard
 * input, one a line (see README.md).
 */
public final class JesExample {
    /**
     * One ChestBlock instance serves every placed chest, and it is also the block passed to
     * ChestBlock.getContainer when a double chest is filled.
     */
    private static final ChestBlock CHEST = new ChestBlock();
    /** A block of another mod that offers its items only through the item capability. */
    private static final Block CRATE = new Block(Component.literal("Crate"));

    static {
        // The game's bootstrap: its items are registered before anything runs.
        Objects.requireNonNull(Items.RAW_IRON);
        // Set in the static initializer so the logger factory is chosen before the constructor or
        // main runs anything that logs.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    public final Minecraft mc = Minecraft.getInstance();
    public final ServerLevel level = new ServerLevel();
    public final ServerPlayer player = new ServerPlayer(level);
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    /**
     * Item handlers of placed crates, keyed by position; a position that never got a crate has no
     * entry, so the capability lookup for it yields null.
     */
    private final Map<BlockPos, ItemStacksResourceHandler> crates = new HashMap<>();

    public JesExample(Path gameDir) {
        // The dist is set before the mod is built because the mod reads it while registering:
        // DedicatedServerTest shows no key mappings are registered on a dedicated server.
        FMLEnvironment.dist = Dist.CLIENT;
        // Game paths are set before the mod loads, so the files it writes, such as
        // config/jes-server.properties read back in CommandsTest, land under gameDir.
        FMLPaths.loadAbsolutePaths(gameDir);
        IEventBus modBus = BusBuilder.builder().build();
        new JustEnoughStorage(modBus);
        // These events are posted only after the mod's constructor has put its listeners on
        // modBus, so those listeners receive them.
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent(mc.keyMappings));
        // The provider ignores level, state, block entity and side and looks the position up in
        // crates, so only blocks placed by placeCrate offer items.
        new RegisterCapabilitiesEvent().registerBlock(Capabilities.Item.BLOCK,
                (lvl, pos, state, be, side) -> crates.get(pos), CRATE);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        player.setPos(0.5, 64, 0.5);
        // The client's level and player are the same objects as the server's, so client-side code
        // and server handlers act on one world.
        mc.level = level;
        mc.player = player;
        System.out.println("Player joined the world at " + player.blockPosition());
    }

    public static void main(String[] args) throws IOException {
        JesExample game = new JesExample(Path.of("run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // Blank lines and lines starting with # are skipped without being echoed.
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                // Malformed lines surface here as RuntimeExceptions, for example a
                // NumberFormatException from a bad coordinate or an out-of-range index when words
                // are missing, and main prints their message after "! ".
                game.act(line.trim());
            } catch (RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
        }
    }

    /** Acts out one line of input. */
    public void act(String line) {
        if (line.startsWith("/")) {
            try {
                // The leading slash is dropped before the dispatcher parses the command.
                commands.execute(line.substring(1), player.createCommandSourceStack());
            } catch (CommandSyntaxException e) {
                // A command that does not parse, or that the player lacks permission for, reaches
                // the player as a chat message instead of an exception.
                player.displayClientMessage(Component.literal(e.getMessage()), false);
            }
            return;
        }
        // Words are split on single spaces; most actions read X Y Z from w[1] to w[3], and chest
        // actions then read ITEM COUNT pairs.
        String[] w = line.split(" ");
        switch (w[0]) {
            // For example, "chest 3 64 0 minecraft:raw_iron 20" places a single chest at 3,64,0
            // and puts 20 raw iron into slot 0.
            case "chest" -> fill(placeChest(pos(w), ChestType.SINGLE), w);
            case "double" -> {
                // The right half goes one block east and is placed first, so it is already in the
                // level when getContainer is asked for the left half at X Y Z; the items go into
                // the container returned for the pair.
                placeChest(pos(w).relative(Direction.EAST), ChestType.RIGHT);
                BlockPos left = pos(w);
                fill(ChestBlock.getContainer(CHEST, placeChest(left, ChestType.LEFT).getBlockState(), level, left, false), w);
            }
            case "storage" -> placeCrate(pos(w), w);
            // Works only if the block entity at X Y Z is a BaseContainerBlockEntity. PullTest and
            // ScanTest use the set key to make the pull refuse the container and the scan skip it.
            case "lock" -> ((BaseContainerBlockEntity) level.getBlockEntity(pos(w))).lockKey = "Key";
            // Coordinates are parsed as doubles, so "player 1000.5 64 0.5" stands the player in
            // the middle of a block.
            case "player" -> player.setPos(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
            // op and deop swap the whole permission set; CommandsTest shows the /jes switches need
            // op, while status does not.
            case "op" -> player.permissions = PermissionSet.ALL_PERMISSIONS;
            case "deop" -> player.permissions = PermissionSet.NO_PERMISSIONS;
            case "key" -> key(w[1]);
            // substring(5) drops "type ", so any spaces in the rest reach the screen as typed
            // characters; an open screen is required.
            case "type" -> line.substring(5).chars().forEach(c -> mc.screen.charTyped((char) c));
            case "click" -> {
                Set<Integer> held = mc.getWindow().held;
                // Shift is held only around this one click and released right after, so "click 213
                // 75 shift" leaves no modifier held.
                if (w.length > 3 && w[3].equals("shift")) held.add(GLFW_KEY_LEFT_SHIFT);
                mc.screen.mouseClicked(new MouseButtonEvent(Double.parseDouble(w[1]), Double.parseDouble(w[2]), 0), false);
                held.remove(GLFW_KEY_LEFT_SHIFT);
            }
            // The scroll happens at the centre of the screen, with w[1] as the vertical amount.
            case "scroll" -> mc.screen.mouseScrolled(mc.screen.width / 2.0, mc.screen.height / 2.0, 0, Double.parseDouble(w[1]));
            case "esc" -> mc.keyPress(GLFW_KEY_ESCAPE);
            // "tick" with no count runs one tick.
            case "tick" -> tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
            case "show" -> show();
            case "inv" -> player.getInventory().getNonEquipmentItems().stream()
                    .filter(s -> !s.isEmpty()).forEach(s -> System.out.println("[inv] " + s));
            case "logout" -> {
                // The logout event is posted before discard, so its listeners still get the player
                // object; PullTest relies on this to reset the pull cooldown.
                NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                player.discard();
                System.out.println("Player left the game");
            }
            default -> throw new IllegalArgumentException("unknown action: " + w[0]);
        }
    }

    private static BlockPos pos(String[] w) {
        // Reads w[1], w[2] and w[3] as whole numbers.
        return new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
    }

    /** The ITEM COUNT pairs that follow X Y Z. */
    private static List<ItemStack> stacks(String[] w) {
        List<ItemStack> stacks = new ArrayList<>();
        // Pairs start at index 4 and advance by two; an item with no count after it is ignored.
        // Example: [chest, 3, 64, 0, minecraft:diamond, 5, minecraft:oak_log] gives one stack of 5
        // diamonds, because at i = 6 the test 7 < 7 fails.
        for (int i = 4; i + 1 < w.length; i += 2) {
            Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(w[i]));
            if (item == null) throw new IllegalArgumentException("unknown item: " + w[i]);
            // The count is used as written, so a slot can hold more than the item's usual stack
            // size, as PullTest does with 40 ender pearls.
            stacks.add(new ItemStack(item, Integer.parseInt(w[i + 1])));
        }
        return stacks;
    }

    private ChestBlockEntity placeChest(BlockPos pos, ChestType type) {
        BlockState state = CHEST.defaultBlockState().setValue(ChestBlock.TYPE, type);
        level.setBlock(pos, state);
        // The block entity is built with the same state that was set in the level, so its chest
        // type matches the block.
        ChestBlockEntity chest = new ChestBlockEntity(pos, state);
        level.setBlockEntity(chest);
        return chest;
    }

    /** Puts the items of the line into the container from its first slot on. */
    private static void fill(Container container, String[] w) {
        List<ItemStack> stacks = stacks(w);
        // The n-th ITEM COUNT pair goes into slot n-1, so slots follow the order of the line.
        for (int slot = 0; slot < stacks.size(); slot++) {
            container.setItem(slot, stacks.get(slot));
        }
    }

    private void placeCrate(BlockPos pos, String[] w) {
        level.setBlock(pos, CRATE.defaultBlockState());
        // A plain BlockEntity, not a Container, so the crate's items can be reached only through
        // the capability handler.
        level.setBlockEntity(new BlockEntity(pos, CRATE.defaultBlockState()));
        // Nine slots, filled from slot 0 in the order the pairs appear.
        ItemStacksResourceHandler items = new ItemStacksResourceHandler(9);
        List<ItemStack> stacks = stacks(w);
        for (int slot = 0; slot < stacks.size(); slot++) {
            items.set(slot, ItemResource.of(stacks.get(slot)), stacks.get(slot).getCount());
        }
        // A crate placed again at the same position replaces the earlier handler.
        crates.put(pos, items);
    }

    /** Holds the modifiers of e.g. {@code ctrl+f} while the key is pressed and for one tick after. */
    private void key(String combo) {
        Set<Integer> held = mc.getWindow().held;
        // For example, "ctrl+f" splits into [ctrl, f]: left control is held, and the last part "f"
        // becomes GLFW_KEY_A + 5, because GLFW letter codes run in alphabetical order from A.
        List<String> parts = List.of(combo.split("\\+"));
        if (parts.contains("ctrl")) held.add(GLFW_KEY_LEFT_CONTROL);
        if (parts.contains("shift")) held.add(GLFW_KEY_LEFT_SHIFT);
        String key = parts.get(parts.size() - 1);
        mc.keyPress(switch (key) {
            case "backspace" -> GLFW_KEY_BACKSPACE;
            case "esc" -> GLFW_KEY_ESCAPE;
            default -> GLFW_KEY_A + key.charAt(0) - 'a';
        });
        tick(1);
        // The whole held set is cleared, not just the modifiers added above.
        held.clear();
    }

    /** Game ticks of 50 ms each, with a frame of the open screen; the server stands still while a pause screen is open. */
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            // level.tick runs before mc.tick, so within one step the client sees the server's
            // changes from the same step.
            if (mc.screen == null || !mc.screen.isPauseScreen()) level.tick();
            mc.tick();
            // The screen is drawn every tick with the mouse at -1,-1 and partial tick 0; the
            // drawing is discarded.
            if (mc.screen != null) mc.screen.render(new GuiGraphics(), -1, -1, 0f);
            try {
                // Each tick waits 50 ms of real time, so "tick 20" takes about a second and
                // anything measured by the clock moves along with the ticks.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interrupt flag is set again and the loop goes on, so a count of ticks always
                // finishes.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Prints what the open screen draws, then what a level render draws. */
    private void show() {
        if (mc.screen != null) {
            GuiGraphics graphics = new GuiGraphics();
            // A fresh GuiGraphics records what the screen draws in its drawn list, which is
            // printed below.
            mc.screen.render(graphics, -1, -1, 0f);
            graphics.drawn.forEach(d -> System.out.println("[screen] " + d));
        }
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        // Posting the after-particles stage makes level-render listeners fill the buffer source's
        // batches, which are read back below.
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent.AfterParticles(new PoseStack()));
        Vec3 cam = mc.gameRenderer.getMainCamera().position();
        for (MultiBufferSource.BufferSource.Batch batch : buffers.batches) {
            System.out.println("[world] " + batch.type());
            List<MultiBufferSource.BufferSource.Vertex> v = batch.vertices();
            // Every 24 consecutive vertices are printed as one box with their bounds; a remainder
            // of fewer than 24 vertices is skipped.
            for (int box = 0; box + 24 <= v.size(); box += 24) {
                double[] min = {Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE};
                // Starts at -MAX_VALUE because Double.MIN_VALUE is the smallest positive double
                // and would wrongly cap negative coordinates.
                double[] max = {-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
                for (MultiBufferSource.BufferSource.Vertex p : v.subList(box, box + 24)) {
                    // Vertices are relative to the camera; adding the camera position gives world
                    // coordinates.
                    double[] at = {p.x + cam.x, p.y + cam.y, p.z + cam.z};
                    for (int a = 0; a < 3; a++) {
                        min[a] = Math.min(min[a], at[a]);
                        max[a] = Math.max(max[a], at[a]);
                    }
                }
                // Prints the colour of the box's first vertex as eight hex digits, followed by its
                // corners to three decimals.
                System.out.printf("[world]   #%08X %.3f,%.3f,%.3f .. %.3f,%.3f,%.3f%n", v.get(box).color,
                        min[0], min[1], min[2], max[0], max[1], max[2]);
            }
        }
        // Clearing the batches means the next show prints only what is drawn from then on.
        buffers.batches.clear();
    }
}
