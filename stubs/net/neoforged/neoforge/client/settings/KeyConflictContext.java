package net.neoforged.neoforge.client.settings;

/** Stand-in for NeoForge's KeyConflictContext. */
public enum KeyConflictContext {
    IN_GAME
}
