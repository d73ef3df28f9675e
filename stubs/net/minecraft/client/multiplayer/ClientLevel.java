// Stand-in for Minecraft's ClientLevel.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.CardinalLighting;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.lighting.LevelLightEngine;

public class ClientLevel extends Level {
    public ClientLevel() { super(true); }

    /**
     * This and getLightEngine give null, unlike Minecraft's ClientLevel.
     */
    public Holder<Biome> getBiome(BlockPos pos) { return null; }

    public CardinalLighting cardinalLighting() { return null; }

    public LevelLightEngine getLightEngine() { return null; }
}
