// Stand-in for Minecraft's SubmitNodeCollector.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.block.MovingBlockRenderState;

public interface SubmitNodeCollector {
    /**
     * Minecraft's collector has many more submit methods.
     */
    void submitMovingBlock(PoseStack poseStack, MovingBlockRenderState state, int packedLight);
}
