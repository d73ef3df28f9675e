// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    public final List<ServerPlayer> players = new ArrayList<>();
    public final List<String> sounds = new ArrayList<>();
    public final List<String> particles = new ArrayList<>();
    public final List<String> drops = new ArrayList<>();

    public ServerLevel() { super(false); }

    /**
     * Only records a line; no sound reaches any player, unlike Minecraft.
     */
    public void playSound(Entity source, double x, double y, double z, SoundEvent sound, SoundSource category, float volume, float pitch) {
        sounds.add(sound + " at " + new Vec3(x, y, z) + " volume " + volume);
    }

    /**
     * Only records a line; nothing is sent to clients, unlike Minecraft.
     */
    public void sendParticles(ParticleOptions options, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        particles.add(options + " x" + count + " at " + new Vec3(x, y, z));
    }

    /** Each player starts tracking it: a copy appears on the client, then START_TRACKING fires. */
    @Override
    public boolean addFreshEntity(Entity entity) {
        // Each player tracks the entity at once, with no range check, unlike Minecraft.
        super.addFreshEntity(entity);
        for (ServerPlayer player : players) {
            Entity copy = entity.getType().create(player.client.level);
            copy.setId(entity.getId());
            copy.setPos(entity.position().x, entity.position().y, entity.position().z);
            copy.getEntityData().follow(entity.getEntityData());
            player.client.level.addFreshEntity(copy);
            EntityTrackingEvents.START_TRACKING.listeners.forEach(listener -> listener.onStartTracking(entity, player));
        }
        return true;
    }
}
