package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

/** Stand-in for NeoForge's FMLEnvironment; the host that loads the mod sets the dist. */
public final class FMLEnvironment {
    public static Dist dist;

    private FMLEnvironment() {
    }

    public static Dist getDist() {
        return dist;
    }
}
