// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    private static final List<BlockState> STATES = new ArrayList<>();
    private final String name;
    private final BlockState defaultState = new BlockState(this);

    @SafeVarargs
    public Block(String name, float hardness, RenderShape renderShape, TagKey<Block>... tags) {
        super(hardness, renderShape, Set.of(tags));
        this.name = name;
        STATES.add(defaultState);
    }

    public BlockState defaultBlockState() { return defaultState; }

    public static int getId(BlockState state) { return STATES.indexOf(state); }

    public static BlockState stateById(int id) { return STATES.get(id); }

    /**
     * Only records a line on a server level; Minecraft spawns item drops from the loot table.
     */
    public static void dropResources(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.drops.add(state + " at " + pos);
        }
    }

    @Override
    public String toString() { return name; }
}
