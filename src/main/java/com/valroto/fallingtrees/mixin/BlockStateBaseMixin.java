package com.valroto.fallingtrees.mixin;

import com.valroto.fallingtrees.TreeChopHandler;
import com.valroto.fallingtrees.config.FoxFallingTreesConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockBehaviour.BlockStateBase.class)
public abstract class BlockStateBaseMixin {

    @Shadow
    protected abstract BlockState asState();

    /**
     * Intercepts block mining progress computation. When a player starts breaking
     * a log block, this calculates the number of logs to chop and slows the
     * dig progress accordingly.
     */
    @Inject(method = "getDestroyProgress", at = @At("RETURN"), cancellable = true)
    private void modifyDestroyProgress(Player player, BlockGetter level, BlockPos pos, CallbackInfoReturnable<Float> cir) {
        // Injected at RETURN, so this is the vanilla per-tick progress, already adjusted for the
        // tool, effects and whether the player can harvest the block.
        float original = cir.getReturnValue();

        // Ignore unbreakable blocks, creative mode, or if sneaking (ignore auto-chop if crouching)
        if (original <= 0.0F || player.isCreative() || player.isShiftKeyDown()) {
            // Zero or negative progress means the block cannot be mined, so there is nothing to
            // scale.
            return;
        }

        // Ensure we are looking at a log block
        if (!this.asState().is(BlockTags.LOGS)) {
            return;
        }

        ItemStack tool = player.getMainHandItem();
        boolean isAxe = tool.is(ItemTags.AXES);
        boolean isEmptyHand = tool.isEmpty();

        // Only apply for axes or empty hand
        if (!isAxe && !isEmptyHand) {
            return;
        }

        // The chop calculation needs a full level, not just a block getter
        if (!(level instanceof Level levelObj)) {
            // Only a full Level is passed on to the chop calculation; any other BlockGetter keeps
            // the vanilla speed.
            return;
        }

        int count = TreeChopHandler.calculateLogsToChop(levelObj, player, pos, tool, isAxe);

        // A count of 0 or 1 leaves the vanilla progress unchanged.
        if (count > 1) {
            FoxFallingTreesConfig config = FoxFallingTreesConfig.get();
            float multiplier = (float) config.breakSpeedMultiplier;

            // Divide the mining progress speed by the number of blocks, scaled by the configured break speed multiplier
            float progress = (original / count) * multiplier;

            // Keep the progress from dropping below a floor derived from the configured maximum break time
            double maxSeconds = Math.max(1.0, config.maxBreakTimeSeconds);
            // With maxSeconds = 30, the floor is original × 0.1, so a chop never takes more than
            // 10× the normal time. The max(1.0, …) keeps the divisor at least 1.
            float minAllowedProgress = original * (3.0f / (float) maxSeconds);

            // Return the divided progress, but never lower than the minimum allowed progress
            cir.setReturnValue(Math.max(progress, minAllowedProgress));
        }
    }
}
