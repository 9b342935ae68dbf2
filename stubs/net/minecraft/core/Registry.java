package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

/** Stand-in for the game's Registry: values by identifier, and the identifier of a value. */
public final class Registry<T> {
    private final Map<Identifier, T> byId = new HashMap<>();
    private final Map<T, Identifier> keys = new HashMap<>();

    public T register(Identifier id, T value) {
        byId.put(id, value);
        keys.put(value, id);
        return value;
    }

    public Identifier getKey(T value) {
        return keys.get(value);
    }

    public T getValue(Identifier id) {
        return byId.get(id);
    }
}
