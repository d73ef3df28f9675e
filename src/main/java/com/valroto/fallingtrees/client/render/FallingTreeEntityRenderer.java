/*
 * Draws a falling tree as moving block models rotated about the entity's position. Each frame,
 * extractRenderState copies the fall yaw, interpolated fall angle, light, base position, level
 * lighting data and block list into a render state. submit then applies the yaw and tilt once and
 * places each block at its captured offset inside that rotated frame.
 */
package com.valroto.fallingtrees.client.render;

import com.valroto.fallingtrees.entity.FallingTreeEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.MovingBlockRenderState;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.phys.AABB;

public class FallingTreeEntityRenderer extends EntityRenderer<FallingTreeEntity, FallingTreeRenderState> {

    public FallingTreeEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.5f;
    }

    @Override
    public boolean shouldRender(FallingTreeEntity entity, Frustum frustum, double camX, double camY, double camZ, float partialTick) {
        // The entity box is only 1x1, so it grows by 16 on each horizontal side and 32 up and down
        // (33 wide, 65 tall) to keep the tree drawn while its base is off-screen.
        AABB box = entity.getBoundingBox().inflate(16.0, 32.0, 16.0);
        return frustum.isVisible(box);
    }

    @Override
    public FallingTreeRenderState createRenderState() {
        return new FallingTreeRenderState();
    }

    @Override
    public void extractRenderState(FallingTreeEntity entity, FallingTreeRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.fallYaw = entity.getFallYaw();
        // Interpolated between ticks: previous 0.2, current 0.4 and partialTick 0.5 give 0.3
        // radians.
        state.fallAngle = entity.getFallAngle(partialTick);
        state.packedLight = getPackedLightCoords(entity, partialTick);
        state.basePos = entity.blockPosition();

        // Biome and lighting fields are filled only on a client level; otherwise they keep what
        // the state already held.
        if (entity.level() instanceof ClientLevel clientLevel) {
            state.biome = clientLevel.getBiome(state.basePos);
            state.cardinalLighting = clientLevel.cardinalLighting();
            state.lightEngine = clientLevel.getLightEngine();
        }

        // Cleared first so entries from an earlier extraction into this state don't remain.
        state.blocks.clear();
        state.blocks.addAll(entity.getBlocks());
    }

    @Override
    public void submit(FallingTreeRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState cameraRenderState) {
        // The list stays empty until the sync payload arrives, so only the base rendering runs.
        if (state.blocks.isEmpty()) {
            super.submit(state, poseStack, submitNodeCollector, cameraRenderState);
            return;
        }

        // Yaw in degrees is applied before the tilt in radians, so the X tilt happens in the yawed
        // frame and the tree tips toward the fall direction; push/pop keeps both out of the base
        // submit.
        poseStack.pushPose();
        
        // Rotate to face the fall direction
        poseStack.rotateDegrees(Axis.YP, state.fallYaw);
        
        // Execute incremental fall
        poseStack.rotate(Axis.XP, state.fallAngle);

        for (FallingTreeEntity.TreeBlockData blockData : state.blocks) {
            if (blockData.state.getRenderShape() == RenderShape.MODEL) {
                // The -0.5 on X and Z centers each block on the pivot, so offset (0,3,0) spans
                // -0.5..0.5 horizontally and 3..4 vertically.
                poseStack.pushPose();
                // Translate by captured tree grid offset
                poseStack.translate(
                        blockData.offset.getX() - 0.5,
                        blockData.offset.getY(),
                        blockData.offset.getZ() - 0.5
                );

                MovingBlockRenderState blockState = new MovingBlockRenderState();
                // Base plus offset gives the world position used for the model's random seed and
                // for biome and lighting lookups.
                BlockPos worldPos = state.basePos.offset(blockData.offset);
                blockState.randomSeedPos = worldPos;
                blockState.blockPos = worldPos;
                blockState.blockState = blockData.state;
                blockState.biome = state.biome;
                blockState.cardinalLighting = state.cardinalLighting;
                blockState.lightEngine = state.lightEngine;

                submitNodeCollector.submitMovingBlock(
                        poseStack,
                        blockState,
                        state.packedLight
                );
                poseStack.popPose();
            }
        }

        poseStack.popPose();

        // Finally call the base class
        super.submit(state, poseStack, submitNodeCollector, cameraRenderState);
    }
}
