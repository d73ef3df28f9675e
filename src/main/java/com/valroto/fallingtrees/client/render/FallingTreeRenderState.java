/*
 * Holds per-frame values copied from a falling tree entity by the renderer, so submission reads
 * this snapshot rather than the entity.
 */
package com.valroto.fallingtrees.client.render;

import com.valroto.fallingtrees.entity.FallingTreeEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.CardinalLighting;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.lighting.LevelLightEngine;

public class FallingTreeRenderState extends EntityRenderState {

    public float fallYaw;
    public float fallAngle;
    public int packedLight;

    /**
     * Starts at ZERO so offset arithmetic works before the first extraction; biome, lighting and
     * light engine stay null until extracted on a client level.
     */
    public BlockPos basePos = BlockPos.ZERO;
    public Holder<Biome> biome;
    public CardinalLighting cardinalLighting;
    public LevelLightEngine lightEngine;

    public final List<FallingTreeEntity.TreeBlockData> blocks = new ArrayList<>();

    public FallingTreeRenderState() {
    }
}
