// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Map<Identifier, T> values = new HashMap<>();

    /**
     * A key already present is silently replaced here, while Minecraft's registry throws on a
     * duplicate key.
     */
    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        registry.values.put(key.location(), value);
        return value;
    }

    public T getValue(Identifier id) { return values.get(id); }
}
