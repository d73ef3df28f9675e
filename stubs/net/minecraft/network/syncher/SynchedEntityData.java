// Stand-in for Minecraft's SynchedEntityData.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static int nextId;
    private Map<Integer, Object> values = new HashMap<>();

    /**
     * Ids come from one global counter and the owner class is ignored, unlike Minecraft's
     * per-class numbering.
     */
    public static <T> EntityDataAccessor<T> defineId(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(nextId++);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) { return (T) values.get(key.id()); }

    public <T> void set(EntityDataAccessor<T> key, T value) { values.put(key.id(), value); }

    /** A client copy's data takes what the server sets. */
    public void follow(SynchedEntityData server) { values = server.values; }

    public static class Builder {
        private final SynchedEntityData data = new SynchedEntityData();

        public <T> void define(EntityDataAccessor<T> key, T value) { data.set(key, value); }

        public SynchedEntityData build() { return data; }
    }
}
