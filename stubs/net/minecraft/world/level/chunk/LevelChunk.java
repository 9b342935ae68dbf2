package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for the game's LevelChunk: the block states and block entities of one chunk. */
public class LevelChunk {
    private static final BlockState AIR = new Block(Component.literal("Air")).defaultBlockState();

    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private boolean loaded = true;
    private boolean unsaved;

    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(pos, AIR);
    }

    /**
     * Unlike the game, adds or removes no block entity when the block changes.
     */
    public void setBlockState(BlockPos pos, BlockState state) {
        states.put(pos, state);
        unsaved = true;
    }

    public Map<BlockPos, BlockEntity> getBlockEntities() {
        return blockEntities;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void markUnsaved() {
        unsaved = true;
    }
}
