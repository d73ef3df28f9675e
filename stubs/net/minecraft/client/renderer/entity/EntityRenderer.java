// Stand-in for Minecraft's EntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) {}

    public boolean shouldRender(T entity, Frustum frustum, double camX, double camY, double camZ, float partialTick) {
        // Minecraft's also checks distance and tests an inflated box.
        return frustum.isVisible(entity.getBoundingBox());
    }

    public abstract S createRenderState();

    public void extractRenderState(T entity, S state, float partialTick) {}

    /**
     * A fixed value here; Minecraft's reads the light at the entity.
     */
    protected int getPackedLightCoords(T entity, float partialTick) { return 0xF000F0; }

    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState cameraRenderState) {}
}
