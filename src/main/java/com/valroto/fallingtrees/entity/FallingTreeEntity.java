package com.valroto.fallingtrees.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Represents a tree currently falling over in the world.
 * Handles animation (tilting over), physics simulation (breaking into items), and state tracking.
 */
public class FallingTreeEntity extends Entity {

    /**
     * Yaw and progress travel in entity data. The block list goes by a separate payload.
     */
    private static final EntityDataAccessor<Float> FALL_YAW = SynchedEntityData.defineId(FallingTreeEntity.class, EntityDataSerializers.FLOAT);
    /**
     * Fall angle in radians, written only by the server.
     */
    private static final EntityDataAccessor<Float> FALL_PROGRESS = SynchedEntityData.defineId(FallingTreeEntity.class, EntityDataSerializers.FLOAT);

    private final List<TreeBlockData> blocks = new ArrayList<>();

    // Fall angle from standing up straight (0) to falling over perfectly flat (PI/2)
    private float prevFallAngle = 0.0f;
    private float fallAngle = 0.0f; // In radians
    private float angularVelocity = 0.0f; // Starting velocity (rad/tick)

    private int lifeTicks = 0;
    private static final int MAX_LIFE_TICKS = 45; // Discard after 45 ticks at the latest

    public FallingTreeEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.noPhysics = true; // Ignores standard block collisions while tilting
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(FALL_YAW, 0.0f);
        builder.define(FALL_PROGRESS, 0.0f);
    }

    public void setFallYaw(float yaw) {
        this.entityData.set(FALL_YAW, yaw);
    }

    public float getFallYaw() {
        return this.entityData.get(FALL_YAW);
    }

    /**
     * Linear blend between ticks, e.g. prev 0.4, current 0.6, partialTick 0.5 gives 0.5.
     */
    public float getFallAngle(float partialTick) {
        return this.prevFallAngle + (this.fallAngle - this.prevFallAngle) * partialTick;
    }

    public void setBlocks(List<TreeBlockData> newBlocks) {
        this.blocks.clear();
        this.blocks.addAll(newBlocks);
    }

    public void addBlock(BlockPos relativeOffset, BlockState state) {
        this.blocks.add(new TreeBlockData(relativeOffset, state));
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<TreeBlockData> getBlocks() {
        return blocks;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource damageSource, float amount) {
        // The tree ignores all damage.
        return false;
    }

    @Override
    public void tick() {
        super.tick();

        // Saved before advancing so getFallAngle can interpolate between the two ticks.
        this.prevFallAngle = this.fallAngle;
        this.lifeTicks++;

        // Continuous acceleration calculation (sine wave torque simulates gravity pulling the trunk down)
        float torque = 0.0015f + 0.005f * (float) Math.sin(Math.max(0.08f, this.fallAngle));
        this.angularVelocity += torque;
        this.fallAngle += this.angularVelocity;

        // Cap rotation angle at 90 degrees (PI/2 radians)
        float maxFallAngle = (float) (Math.PI / 2.0);
        // The fall ends at the flat angle or after MAX_LIFE_TICKS (45 ticks, 2.25 s at 20 ticks
        // per second), whichever comes first.
        if (this.fallAngle >= maxFallAngle || this.lifeTicks >= MAX_LIFE_TICKS) {
            this.fallAngle = maxFallAngle;
            // Sound, particles and drops happen only on the server. Both sides discard the entity.
            if (!this.level().isClientSide()) {
                onTreeImpact();
            }
            this.discard();
        } else {
            // Synchronize falling progress on the server
            if (!this.level().isClientSide()) {
                this.entityData.set(FALL_PROGRESS, this.fallAngle);
            } else {
                // Catch up with the server's progress on the client
                float synced = this.entityData.get(FALL_PROGRESS);
                // The client runs its own simulation and only jumps forward to the server's angle,
                // never back.
                if (synced > this.fallAngle) {
                    this.fallAngle = synced;
                }
            }
        }
    }

    private void onTreeImpact() {
        if (this.level() instanceof ServerLevel serverLevel) {
            BlockPos base = this.blockPosition();

            // Play impact sound
            serverLevel.playSound(
                (Entity) null,
                base.getX() + 0.5, base.getY() + 0.5, base.getZ() + 0.5,
                SoundEvents.WOOD_BREAK,
                SoundSource.BLOCKS,
                2.0f, 0.6f
            );

            // Explode debris block by block when it hits the ground!
            for (TreeBlockData data : blocks) {
                // Offsets are applied unrotated, so effects and drops land where each block stood
                // upright.
                BlockPos pos = base.offset(data.offset);

                // Spawn particle shards matching the block type
                serverLevel.sendParticles(
                    new BlockParticleOption(ParticleTypes.BLOCK, data.state),
                    pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                    4, 0.3, 0.3, 0.3, 0.1
                );

                // Drop items directly at impact location
                Block.dropResources(data.state, serverLevel, pos, null, null, ItemStack.EMPTY);
            }
        }
    }

    /**
     * Nothing is saved, so a reloaded tree has no blocks and starts again from angle 0.
     */
    @Override protected void readAdditionalSaveData(ValueInput input) {}
    @Override protected void addAdditionalSaveData(ValueOutput output) {}

    /**
     * Offset is relative to the entity's block position, shared by rendering and impact.
     */
    public static class TreeBlockData {
        public final BlockPos offset;
        public final BlockState state;

        public TreeBlockData(BlockPos offset, BlockState state) {
            this.offset = offset;
            this.state = state;
        }
    }
}
