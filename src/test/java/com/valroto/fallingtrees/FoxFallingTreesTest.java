/*
 * Runs the example's main once before all tests, with output captured and the game directory in a
 * temporary folder, and checks its printed lines for a five-log tree chopped with an axe while
 * looking towards -X. Other tests build fresh levels with plantTree, breakBlock, destroyProgress
 * and draw for the cases that run does not cover. All tests share the mod's registrations from
 * that one start, the config file in gameDir and the static config instance; the config test ends
 * by loading a broken file, which restores the defaults for any test after it.
 */
package com.valroto.fallingtrees;

import static example.FallingTreesExample.*;
import static org.junit.jupiter.api.Assertions.*;

import com.valroto.fallingtrees.client.render.FallingTreeEntityRenderer;
import com.valroto.fallingtrees.config.FoxFallingTreesConfig;
import com.valroto.fallingtrees.entity.FallingTreeEntity;
import com.valroto.fallingtrees.entity.ModEntities;
import com.valroto.fallingtrees.network.SyncFallingTreePayload;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// A test a job of shared/JOBS.md on what the example prints, then the rules under them.
class FoxFallingTreesTest {
    @TempDir
    static Path gameDir;
    static String printed;

    @BeforeAll
    static void start() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes));
        System.setProperty("gameDir", gameDir.toString());
        main(new String[] {"5", "axe", "90"});
        // System.out is restored before any test prints, so printed holds only the example's
        // output.
        System.setOut(out);
        printed = bytes.toString();
    }

    static void assertPrinted(String text) {
        assertTrue(printed.contains(text), printed);
    }

    // 5 logs under 9 leaves, the lowest broken with an axe, looking towards -X
    static ServerLevel felled() {
        ServerLevel server = plantTree(5, "axe", 90);
        breakBlock(server, server.players.get(0), BASE);
        return server;
    }

    static FallingTreeEntity tree(net.minecraft.world.level.Level level) {
        return (FallingTreeEntity) level.getAllEntities().iterator().next();
    }

    // The mixin's progress on the lowest log over the vanilla one
    static float slowing(ServerLevel server) throws Exception {
        var player = server.players.get(0);
        // Mixin progress over vanilla progress: 1 means the handler left the vanilla value, and
        // 1/5 is a five-log tree at the defaults.
        return destroyProgress(player, server, BASE) / server.getBlockState(BASE).getDestroyProgress(player, server, BASE);
    }

    @Test
    void startRegistersTheEntityType() {
        assertSame(ModEntities.FALLING_TREE, BuiltInRegistries.ENTITY_TYPE.getValue(FoxFallingTrees.id("falling_tree")));
    }

    @Test
    void configIsWrittenWhenMissingAndReadAtStartUnlessBroken() throws Exception {
        Path file = gameDir.resolve("config/fox-falling-trees.json");
        assertTrue(Files.readString(file).contains("\"maxBreakTimeSeconds\": 30.0"));
        Files.writeString(file, "{\"breakSpeedMultiplier\": 2, \"enablePhysics\": false}");
        FoxFallingTreesConfig.load();
        // At the defaults, a five-log tree gives 0.02 over 0.1, a ratio of 1/5; multiplier 2
        // doubles that to 2/5.
        assertEquals(2f / 5, slowing(plantTree(5, "axe", 0)), 1e-6);
        // With physics off, no chop effects are recorded; each felled() call builds and chops a
        // fresh level.
        assertEquals("[] []", felled().sounds + " " + felled().particles);
        Files.writeString(file, "{ broken");
        FoxFallingTreesConfig.load();
        // The broken file leaves the defaults, not the 2 loaded above.
        assertEquals(1.0, FoxFallingTreesConfig.get().breakSpeedMultiplier);
    }

    @Test
    void chopIsSlowedByTheLogCount() {
        assertPrinted("vanilla progress 0.1000 per tick, after the mixin 0.0200");
    }

    @Test
    void fellingTakesTheTreeIntoOneEntity() {
        assertPrinted("Logs and leaves left: 0\nServerLevel: falling tree of 14 blocks\n");
    }

    @Test
    void chopPlaysItsEffectsAtTheBase() {
        assertPrinted("Sounds: [block.wood.break at (0.50, 64.50, 0.50) volume 1.5]\n"
                + "Particles: [block(oak_log) x15 at (0.50, 64.50, 0.50), campfire_cosy_smoke x10 at (0.00, 65.00, 0.50)]");
    }

    @Test
    void treeLandsThenDropsEachBlockWhereItStood() {
        // Each drop sits where its block stood before felling, from (0, 64, 0) up to the top leaf
        // at 64 + 5 = 69.
        assertPrinted("Gone after 35 ticks\nDropped: [oak_log at (0, 64, 0), oak_log at (0, 65, 0)");
        assertPrinted("oak_leaves at (0, 69, 0)]\nImpact sounds: [block.wood.break at (0.50, 64.50, 0.50) volume 2.0]");
    }

    @Test
    void trackingPlayerGetsTheBlocks() {
        assertPrinted("ClientLevel: falling tree of 14 blocks");
    }

    @Test
    void treeIsDrawnFallingWhereThePlayerLooks() {
        // Yaw 90 faces -X: at tick 1 the top leaf's centre is still about 5.5 above the base, and
        // by tick 34 it lies 5.5 along -X and only 0.15 up.
        assertPrinted("tick 1: 14 moving blocks, the top one posed at (-0.01, 5.50, 0.00)");
        assertPrinted("tick 34: 14 moving blocks, the top one posed at (-5.50, 0.15, 0.00)");
    }

    @Test
    void chopIsSlowedDownToAFloorOnlyAndLogsBreakAsVanillaOtherwise() throws Exception {
        // A twelfth would be below the tenth that maxBreakTimeSeconds 30 keeps
        assertEquals(0.1f, slowing(plantTree(12, "axe", 0)), 1e-6);
        ServerLevel creative = plantTree(5, "axe", 0), sneaking = plantTree(5, "axe", 0), server = plantTree(5, "axe", 0);
        creative.players.get(0).creative = true;
        sneaking.players.get(0).shiftKeyDown = true;
        // A single log, creative mode, sneaking and a non-axe tool each break as vanilla:
        // unchanged progress, the block gone, one drop and no entity.
        for (ServerLevel vanilla : List.of(plantTree(1, "axe", 0), creative, sneaking, plantTree(5, "stick", 0))) {
            assertEquals(1, slowing(vanilla));
            breakBlock(vanilla, vanilla.players.get(0), BASE);
            assertEquals("air [] 1", vanilla.getBlockState(BASE) + " " + vanilla.getAllEntities() + " " + vanilla.drops.size());
        }
        var player = server.players.get(0);
        // server::getBlockState is a BlockGetter that is not a Level, and for it the handler gives
        // the vanilla value.
        assertEquals(server.getBlockState(BASE).getDestroyProgress(player, server, BASE), destroyProgress(player, server::getBlockState, BASE));
    }

    @Test
    void receiverDropsWhatItCannotPlace() {
        var player = felled().players.get(0);
        FallingTreeEntity copy = tree(player.client.level);
        // An id one past the copy's matches no entity on the client; the next payload finds no
        // client level.
        ServerPlayNetworking.send(player, new SyncFallingTreePayload(copy.getId() + 1, List.of()));
        player.client.level = null;
        ServerPlayNetworking.send(player, new SyncFallingTreePayload(copy.getId(), List.of()));
        // Both payloads carry an empty list, so keeping 14 blocks shows neither was applied.
        assertEquals(14, copy.getBlocks().size());
    }

    @Test
    void fallEndsAfter45TicksAtTheLatestAndTheClientFollowsForwardOnly() throws Exception {
        ServerLevel server = felled();
        FallingTreeEntity tree = tree(server), copy = tree(server.players.get(0).client.level);
        // The copy ticks on its own first; after one server tick, ticking again carries it
        // further.
        copy.tick();
        float ahead = copy.getFallAngle(1);
        server.tick();
        copy.tick();
        assertTrue(copy.getFallAngle(1) > ahead);
        for (int tick = 1; tick < 20; tick++) {
            server.tick();
        }
        copy.tick();
        // After twenty server ticks, a single client tick brings the copy at least level with the
        // server's angle.
        assertTrue(copy.getFallAngle(1) >= tree.getFallAngle(1));
        var velocity = FallingTreeEntity.class.getDeclaredField("angularVelocity");
        velocity.setAccessible(true);
        // With the velocity set to -1 by reflection, the tree is still there after 44 server ticks
        // and removed after the 45th.
        velocity.setFloat(tree, -1);
        for (int tick = 20; tick < 45; tick++) {
            assertFalse(tree.isRemoved());
            server.tick();
        }
        assertTrue(tree.isRemoved());
    }

    @Test
    void rendererSkipsWhatIsNoModelAndIsNotCulledByItsBase() {
        // Made without a level or position, holding one air block, for which the renderer submits
        // nothing.
        FallingTreeEntity tree = ModEntities.FALLING_TREE.create(null);
        tree.addBlock(BlockPos.ZERO, Blocks.AIR.defaultBlockState());
        assertEquals("0 moving blocks, the top one posed at (0.00, 0.00, 0.00) from the base", draw(tree));
        // The tree's 1x1 box lies far below this view, its blocks do not
        assertTrue(new FallingTreeEntityRenderer(null).shouldRender(tree, new Frustum(new AABB(-1, 20, -1, 1, 25, 1)), 0, 0, 0, 1));
    }
}
