package com.valroto.fallingtrees.physics;

import com.valroto.fallingtrees.FoxFallingTrees;
import com.valroto.fallingtrees.config.FoxFallingTreesConfig;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Computes simple physics values for a chopped tree and plays the matching effects.
 */
public class TreePhysicsHandler {

    /**
     * Estimates mass, center of mass, impulse and torque of the tree, plays sound and
     * particle effects at the base and logs the computed values.
     */
    public static void applyTreePhysics(ServerLevel level, Player player, BlockPos basePos, List<BlockPos> logs, Set<BlockPos> leaves) {
        FoxFallingTreesConfig config = FoxFallingTreesConfig.get();
        if (!config.enablePhysics) {
            // When physics is disabled, the sound and particles are skipped too, not only the
            // calculation.
            return;
        }

        // Calculate Tree Mass based on Logs and Leaves count
        double totalMass = logs.size() * 5.0 + leaves.size() * 0.5;

        // Calculate Center of Mass (COM)
        double sumX = 0, sumY = 0, sumZ = 0;
        for (BlockPos pos : logs) {
            sumX += pos.getX() + 0.5;
            sumY += pos.getY() + 0.5;
            sumZ += pos.getZ() + 0.5;
        }
        // The +0.5 per log uses block centres. Math.max(1, …) avoids dividing by zero; with no
        // logs the centre of mass is (0, 0, 0).
        Vec3 centerOfMass = new Vec3(
            sumX / Math.max(1, logs.size()),
            sumY / Math.max(1, logs.size()),
            sumZ / Math.max(1, logs.size())
        );

        // Calculate Fall Direction based on Player Facing
        Vec3 lookVec = player.getLookAngle();
        // The look vector is flattened to the horizontal plane. Looking straight up or down leaves
        // almost no length to normalise, which the check below catches.
        Vec3 fallDirection = new Vec3(lookVec.x, 0, lookVec.z).normalize();
        if (fallDirection.lengthSqr() < 0.0001) {
            // If looking straight up/down, default to +Z direction
            fallDirection = new Vec3(0, 0, 1);
        }

        // Impulse scales with mass; torque axis is perpendicular to the fall direction
        double impulseStrength = config.physicsImpulseStrength;
        // The impulse grows with mass. With a strength of 2 and a mass of 70, the length is 2 × 7
        // = 14 along the fall direction.
        Vec3 linearImpulse = fallDirection.scale(impulseStrength * (totalMass / 10.0));
        // Crossing with up gives a horizontal axis: a fall towards +Z gives (-1, 0, 0). The torque
        // does not depend on mass.
        Vec3 torque = fallDirection.cross(new Vec3(0, 1, 0)).scale(impulseStrength * 0.5);

        // Play the wood break sound at the base
        level.playSound((Entity) null, basePos.getX() + 0.5, basePos.getY() + 0.5, basePos.getZ() + 0.5,
            SoundEvents.WOOD_BREAK, SoundSource.BLOCKS, 1.5F, 0.75F);

        // Block break particles at the base
        BlockState baseState = level.getBlockState(basePos);
        level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, baseState),
            basePos.getX() + 0.5, basePos.getY() + 0.5, basePos.getZ() + 0.5,
            15, 0.4, 0.4, 0.4, 0.15);

        // Add dust cloud particles using campfire smoke
        level.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE,
            basePos.getX() + 0.5 + fallDirection.x * 0.5, basePos.getY() + 1.0, basePos.getZ() + 0.5 + fallDirection.z * 0.5,
            10, 0.3, 0.5, 0.3, 0.03);

        FoxFallingTrees.LOGGER.debug("Simulated native tree physics: logs={}, mass={}kg, COM={}, impulse={}, torque={}",
            logs.size(), totalMass, centerOfMass, linearImpulse, torque);
    }
}
