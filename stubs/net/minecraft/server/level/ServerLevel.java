package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Stand-in for the game's ServerLevel: its chunk source, a tick that advances the game time, and spawn protection. */
public class ServerLevel extends Level {
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    /** Spawn protection radius in blocks around {@link #spawnPos}; 0, as in single player, turns it off. */
    public int spawnProtectionRadius;
    public BlockPos spawnPos = BlockPos.ZERO;

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public void tick() {
        gameTime++;
    }

    /** Operators are never held back by spawn protection. */
    @Override
    public boolean mayInteract(Player player, BlockPos pos) {
        if (spawnProtectionRadius <= 0 || (player instanceof ServerPlayer sp
                && sp.permissions.hasPermission(Permissions.COMMANDS_GAMEMASTER))) {
            return true;
        }
        int dx = Math.abs(pos.getX() - spawnPos.getX());
        int dz = Math.abs(pos.getZ() - spawnPos.getZ());
        return Math.max(dx, dz) > spawnProtectionRadius;
    }
}
