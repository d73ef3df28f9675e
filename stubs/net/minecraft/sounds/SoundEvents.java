// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent WOOD_BREAK = new SoundEvent("block.wood.break");
}
