package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for the game's Block: a name and a default state. */
public class Block {
    private final Component name;
    private BlockState defaultState;

    /**
     * The game's Block instead translates a name from its id.
     */
    public Block(Component name) {
        this.name = name;
        this.defaultState = new BlockState(this, Map.of());
    }

    protected final void registerDefaultState(BlockState state) {
        defaultState = state;
    }

    public Component getName() {
        return name;
    }

    public final BlockState defaultBlockState() {
        return defaultState;
    }
}
