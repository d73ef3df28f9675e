// Stand-in for Minecraft's CardinalLighting.
package net.minecraft.world.level;

public class CardinalLighting {
}
