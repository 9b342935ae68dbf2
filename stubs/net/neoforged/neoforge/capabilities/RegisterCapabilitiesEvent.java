package net.neoforged.neoforge.capabilities;

import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's RegisterCapabilitiesEvent: blocks only. */
public class RegisterCapabilitiesEvent extends Event {
    public <T, C> void registerBlock(BlockCapability<T, C> capability, IBlockCapabilityProvider<T, C> provider, Block... blocks) {
        for (Block block : blocks) {
            // Replaces earlier providers; NeoForge chains them.
            capability.providers.put(block, provider);
        }
    }
}
