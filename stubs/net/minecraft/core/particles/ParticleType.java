// Stand-in for Minecraft's ParticleType.
package net.minecraft.core.particles;

/**
 * Options here, unlike Minecraft's.
 */
public record ParticleType<T extends ParticleOptions>(String name) implements ParticleOptions {
    @Override
    public String toString() { return name; }
}
