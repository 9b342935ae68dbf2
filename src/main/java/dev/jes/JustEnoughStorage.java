/*
 * Entry point that sets up networking on the mod bus, then adds game-bus listeners for command
 * registration and player logout, and runs client setup only on the physical client. It also holds
 * the pull range, scan radius and result limits that other code shares.
 */
package dev.jes;

import dev.jes.client.JesClient;
import dev.jes.net.JesNetwork;
import dev.jes.server.JesCommands;
import dev.jes.server.JesServerHandler;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@Mod(JustEnoughStorage.MOD_ID)
public final class JustEnoughStorage {

    public static final String MOD_ID = "jes";

    /** Max distance (blocks) an item can be pulled. */
    public static final double PULL_RANGE = 10D;
    /**
     * Squared so range checks can compare squared distances without a square root: 10 blocks gives
     * 100.
     */
    public static final double PULL_RANGE_SQR = PULL_RANGE * PULL_RANGE;

    /** Default scan radius and the hard server cap. */
    public static final int SCAN_RADIUS = 24;
    public static final int SCAN_RADIUS_MAX = 48;

    /** Cap on containers per search. */
    public static final int MAX_RESULTS = 64;

    public JustEnoughStorage(IEventBus modBus) {
        JesNetwork.init(modBus);

        IEventBus gameBus = NeoForge.EVENT_BUS;
        gameBus.addListener((RegisterCommandsEvent e) -> JesCommands.register(e.getDispatcher()));
        gameBus.addListener((PlayerEvent.PlayerLoggedOutEvent e) ->
                JesServerHandler.forget(e.getEntity().getUUID()));

        // Client-only setup runs only on the physical client, so a dedicated server skips it.
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            JesClient.init(modBus);
        }
    }
}
