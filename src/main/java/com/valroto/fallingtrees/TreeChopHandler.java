package com.valroto.fallingtrees;

import com.valroto.fallingtrees.entity.FallingTreeEntity;
import com.valroto.fallingtrees.entity.ModEntities;
import com.valroto.fallingtrees.physics.TreePhysicsHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Fells the whole tree when a player breaks one of its logs, and counts the logs that would fall.
 */
public class TreeChopHandler {

    // Bounds of the log search; leaves this close to a felled log fall too
    private static final int MAX_REACH = 8;
    private static final int MAX_LOGS = 256;
    private static final int LEAF_REACH = 3;

    public static void register() {
        PlayerBlockBreakEvents.BEFORE.register((level, player, pos, state, blockEntity) -> {
            ItemStack tool = player.getMainHandItem();
            // The client side, creative, sneaking, other tools and a lone log break as vanilla
            if (!(level instanceof ServerLevel serverLevel) || player.isCreative() || player.isShiftKeyDown()
                    || !(tool.is(ItemTags.AXES) || tool.isEmpty())) {
                return true;
            }
            List<BlockPos> logs = findLogs(level, pos);
            if (logs.size() > 1) {
                fell(serverLevel, player, pos, logs);
            }
            // A felled log falls with the tree, so vanilla neither breaks nor drops it
            return logs.size() <= 1;
        });
    }

    /**
     * The logs that breaking the block at pos fells; 0 when it is not a log.
     */
    public static int calculateLogsToChop(Level level, Player player, BlockPos pos, ItemStack tool, boolean isAxe) {
        return findLogs(level, pos).size();
    }

    // The log at pos and the logs joined to it, diagonals included, at or above its height
    private static List<BlockPos> findLogs(Level level, BlockPos pos) {
        List<BlockPos> logs = new ArrayList<>();
        Set<BlockPos> seen = new HashSet<>(Set.of(pos));
        if (level.getBlockState(pos).is(BlockTags.LOGS)) {
            logs.add(pos);
        }
        for (int i = 0; i < logs.size(); i++) {
            for (int n = 0; n < 27 && logs.size() < MAX_LOGS; n++) {
                BlockPos next = logs.get(i).offset(n % 3 - 1, n / 9 - 1, n / 3 % 3 - 1);
                if (next.getY() >= pos.getY() && Math.abs(next.getX() - pos.getX()) <= MAX_REACH && Math.abs(next.getZ() - pos.getZ()) <= MAX_REACH
                        && seen.add(next) && level.getBlockState(next).is(BlockTags.LOGS)) {
                    logs.add(next);
                }
            }
        }
        return logs;
    }

    private static void fell(ServerLevel level, Player player, BlockPos base, List<BlockPos> logs) {
        Set<BlockPos> leaves = new LinkedHashSet<>();
        int side = 2 * LEAF_REACH + 1;
        for (BlockPos log : logs) {
            for (int n = 0; n < side * side * side; n++) {
                BlockPos near = log.offset(n % side - LEAF_REACH, n / side / side - LEAF_REACH, n / side % side - LEAF_REACH);
                if (level.getBlockState(near).is(BlockTags.LEAVES)) {
                    leaves.add(near);
                }
            }
        }
        List<BlockPos> taken = new ArrayList<>(logs);
        taken.addAll(leaves);

        // At the bottom centre of the broken log, each block at its offset from there
        FallingTreeEntity tree = ModEntities.FALLING_TREE.create(level);
        tree.setPos(base.getX() + 0.5, base.getY(), base.getZ() + 0.5);
        // The renderer turns by this yaw about Y, then tilts towards +Z: the tree falls where the player looks
        Vec3 look = player.getLookAngle();
        tree.setFallYaw((float) Math.toDegrees(Math.atan2(look.x, look.z)));
        taken.forEach(pos -> tree.addBlock(pos.subtract(base), level.getBlockState(pos)));
        // While the base log stands, so that its particles show it
        TreePhysicsHandler.applyTreePhysics(level, player, base, logs, leaves);
        // The tree drops them when it lands; players tracking it from now get its blocks
        taken.forEach(pos -> level.removeBlock(pos, false));
        level.addFreshEntity(tree);
    }
}
