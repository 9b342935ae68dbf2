package net.minecraft.world.inventory;

/** Stand-in for the game's AbstractContainerMenu. */
public class AbstractContainerMenu {
    /** The game sends changed slots to the client here; this client reads the server's own inventory, so nothing is sent. */
    public void broadcastChanges() {
    }
}
