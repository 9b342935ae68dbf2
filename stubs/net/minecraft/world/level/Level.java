package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.neoforge.capabilities.BlockCapability;

/** Stand-in for the game's Level: blocks and block entities kept in 16x16 chunks, and the game time. */
public class Level {
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    protected long gameTime;

    /** The chunk at chunk coordinates, made when first asked for. */
    public LevelChunk getChunk(int x, int z) {
        return chunks.computeIfAbsent(key(x, z), key -> new LevelChunk());
    }

    private static long key(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }

    public LevelChunk getChunkAt(BlockPos pos) {
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    /** Whether the chunk exists and is loaded. */
    public boolean hasChunk(int x, int z) {
        LevelChunk chunk = chunks.get(key(x, z));
        return chunk != null && chunk.isLoaded();
    }

    public boolean isLoaded(BlockPos pos) {
        return hasChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    public BlockState getBlockState(BlockPos pos) {
        return getChunkAt(pos).getBlockState(pos);
    }

    /**
     * Only the state is stored; the game's setBlock also updates neighbours and adds or removes
     * block entities.
     */
    public void setBlock(BlockPos pos, BlockState state) {
        getChunkAt(pos).setBlockState(pos, state);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return getChunkAt(pos).getBlockEntities().get(pos);
    }

    /**
     * Stored whatever block stands there; the game ignores a block entity whose position's state
     * has none.
     */
    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        getChunkAt(blockEntity.getBlockPos()).getBlockEntities().put(blockEntity.getBlockPos(), blockEntity);
    }

    public long getGameTime() {
        return gameTime;
    }

    public boolean mayInteract(Player player, BlockPos pos) {
        return true;
    }

    /** Prints the sound instead of playing it. */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.println("[sound] " + sound.location() + " at " + pos);
    }

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, BlockState state, BlockEntity blockEntity, C context) {
        return capability.getCapability(this, pos, state, blockEntity, context);
    }
}
