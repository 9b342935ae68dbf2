package net.minecraft.world.level.block.state.properties;

/** Stand-in for the game's block state Property. */
public final class Property<T> {
    private final String name;

    public Property(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
