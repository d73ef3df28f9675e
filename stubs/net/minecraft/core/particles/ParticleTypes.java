// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleType<BlockParticleOption> BLOCK = new ParticleType<>("block");
    /**
     * Minecraft types this SimpleParticleType.
     */
    public static final ParticleType<?> CAMPFIRE_COSY_SMOKE = new ParticleType<>("campfire_cosy_smoke");
}
