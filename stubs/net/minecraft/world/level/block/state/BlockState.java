// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

public class BlockState extends BlockBehaviour.BlockStateBase {
    public BlockState(BlockBehaviour block) { super(block); }

    @Override
    protected BlockState asState() { return this; }

    /**
     * Properties omitted, unlike Minecraft's.
     */
    @Override
    public String toString() { return owner.toString(); }
}
