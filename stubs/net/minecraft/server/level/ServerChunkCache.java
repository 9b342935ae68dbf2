package net.minecraft.server.level;

import net.minecraft.world.level.chunk.LevelChunk;

/** Stand-in for the game's ServerChunkCache: hands out loaded chunks only. */
public class ServerChunkCache {
    private final ServerLevel level;

    ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    public LevelChunk getChunkNow(int x, int z) {
        return level.hasChunk(x, z) ? level.getChunk(x, z) : null;
    }
}
