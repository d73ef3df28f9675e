// Stand-in for Minecraft's BlockBehaviour.
package net.minecraft.world.level.block.state;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;

public abstract class BlockBehaviour {
    private final float hardness;
    private final RenderShape renderShape;
    private final Set<TagKey<Block>> tags;

    protected BlockBehaviour(float hardness, RenderShape renderShape, Set<TagKey<Block>> tags) {
        this.hardness = hardness;
        this.renderShape = renderShape;
        this.tags = tags;
    }

    public abstract static class BlockStateBase {
        final BlockBehaviour owner;

        protected BlockStateBase(BlockBehaviour owner) { this.owner = owner; }

        protected abstract BlockState asState();

        public boolean is(TagKey<Block> tag) { return owner.tags.contains(tag); }

        public RenderShape getRenderShape() { return owner.renderShape; }

        /** 0 when unbreakable, faster with an axe on a log. */
        public float getDestroyProgress(Player player, BlockGetter level, BlockPos pos) {
            // Any axe on a log gives a fixed speed of 6, unlike Minecraft, where speed depends on
            // the tool tier and effects.
            float speed = is(BlockTags.LOGS) && player.getMainHandItem().is(ItemTags.AXES) ? 6.0f : 1.0f;
            return owner.hardness < 0 ? 0.0f : speed / owner.hardness / 30.0f;
        }
    }
}
