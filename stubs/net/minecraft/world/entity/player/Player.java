// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class Player {
    public boolean creative;
    public boolean shiftKeyDown;
    public ItemStack mainHandItem = ItemStack.EMPTY;
    /** Degrees: yaw 0 looks to +Z, 90 to -X; pitch 90 looks down. */
    public float yRot;
    public float xRot;

    /**
     * Set directly here; Minecraft derives it from the game mode.
     */
    public boolean isCreative() { return creative; }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public ItemStack getMainHandItem() { return mainHandItem; }

    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
}
