// Example start: plays Fabric Loader and the game on the stand-ins in stubs/.
package example;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.valroto.fallingtrees.entity.FallingTreeEntity;
import com.valroto.fallingtrees.mixin.BlockStateBaseMixin;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Plays one chop end to end: startMod runs the mod's entrypoints and finds its destroy-progress
 * handler, plantTree builds the tree and player, breakBlock replays the server's break, and main
 * ticks both levels until no falling tree remains.
 */
public final class FallingTreesExample {
    public static final BlockPos BASE = new BlockPos(0, 64, 0);
    /**
     * Set by startMod; destroyProgress invokes it, so destroyProgress throws a
     * NullPointerException if startMod has not run.
     */
    private static Method destroyProgressHandler;

    /**
     * An instance for the mixin handler to run on; asState gives back the state that
     * destroyProgress stores.
     */
    static class AppliedMixin extends BlockStateBaseMixin {
        BlockState state;

        @Override
        protected BlockState asState() { return state; }
    }

    public static void main(String[] args) throws Exception {
        // Set before any mod code runs, as slf4j's simple logger reads a logger's level when that
        // logger is created.
        System.setProperty("org.slf4j.simpleLogger.log.fox-falling-trees", "debug");
        int height = args.length > 0 ? Integer.parseInt(args[0]) : 5;
        String tool = args.length > 1 ? args[1] : "axe";
        startMod(Path.of(System.getProperty("gameDir", "run")));
        ServerLevel server = plantTree(height, tool, args.length > 2 ? Float.parseFloat(args[2]) : 0);
        ServerPlayer player = server.players.get(0);
        Level client = player.client.level;
        System.out.printf("Mining the lowest log with %s: vanilla progress %.4f per tick, after the mixin %.4f%n", tool,
                server.getBlockState(BASE).getDestroyProgress(player, server, BASE), destroyProgress(player, server, BASE));
        // The mod's BEFORE listener fells the tree into one entity here, instead of letting the
        // log break.
        breakBlock(server, player, BASE);
        // Index i gives x i%3-1, y i/9 and z i/3%3-1, which covers a 3x3 column from BASE to
        // BASE+height holding every log and leaf plantTree placed; height 5 checks 54 positions, y
        // 64 to 69.
        System.out.println("Logs and leaves left: " + IntStream.range(0, 9 * height + 9).mapToObj(i -> server.getBlockState(BASE.offset(i % 3 - 1, i / 9, i / 3 % 3 - 1)))
                .filter(state -> state.is(BlockTags.LOGS) || state.is(BlockTags.LEAVES)).count());
        for (Level level : List.of(server, client)) {
            level.getAllEntities().forEach(tree -> System.out.println(level.getClass().getSimpleName() + ": falling tree of " + ((FallingTreeEntity) tree).getBlocks().size() + " blocks"));
        }
        System.out.println("Sounds: " + server.sounds + "\nParticles: " + server.particles);
        // Taken now, so the last line lists only the sounds and particles of the fall and the
        // landing.
        int sounds = server.sounds.size(), particles = server.particles.size(), ticks = 0;
        String first = "No tree drawn", last = first;
        // Each round ticks the server, then the client, until neither level holds an entity; ticks
        // ends as the number of rounds run.
        for (; !server.getAllEntities().isEmpty() || !client.getAllEntities().isEmpty(); ticks++) {
            server.tick();
            client.tick();
            for (var tree : client.getAllEntities()) {
                last = "Drawn at tick " + (ticks + 1) + ": " + draw((FallingTreeEntity) tree);
                // first takes only the first round's drawing, and stays "No tree drawn" if the
                // client showed no tree then; last ends on the final round's drawing.
                first = ticks == 0 ? last : first;
            }
        }
        System.out.println(first + "\n" + last + "\nGone after " + ticks + " ticks\nDropped: " + server.drops + "\nImpact sounds: "
                + server.sounds.subList(sounds, server.sounds.size()) + "\nImpact particles: " + server.particles.subList(particles, server.particles.size()));
    }

    /** The loader's part: the entrypoints and the mixin handler that fabric.mod.json names. */
    public static void startMod(Path gameDir) throws Exception {
        // Set before any entrypoint runs, so mod code that uses the config directory sees
        // gameDir/config.
        FabricLoader.getInstance().setGameDir(gameDir);
        JsonObject mod = readJson("fabric.mod.json");
        for (var name : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        for (var name : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
        JsonObject mixins = readJson(mod.getAsJsonArray("mixins").get(0).getAsString());
        for (var name : mixins.getAsJsonArray("mixins")) {
            for (Method method : Class.forName(mixins.get("package").getAsString() + "." + name.getAsString()).getDeclaredMethods()) {
                // Keeps an @Inject method that targets getDestroyProgress; if several match, the
                // one getDeclaredMethods yields last is kept.
                if (method.isAnnotationPresent(Inject.class) && List.of(method.getAnnotation(Inject.class).method()).contains("getDestroyProgress")) {
                    method.setAccessible(true);
                    destroyProgressHandler = method;
                }
            }
        }
    }

    /** The progress per tick as the mixin's injection at RETURN leaves it. */
    public static float destroyProgress(Player player, BlockGetter level, BlockPos pos) throws Exception {
        AppliedMixin target = new AppliedMixin();
        target.state = level.getBlockState(pos);
        // The callback is cancellable and preset to the block's own progress, as an injection at
        // RETURN would find it; the handler may replace that value.
        var callback = new CallbackInfoReturnable<Float>("getDestroyProgress", true, target.state.getDestroyProgress(player, level, pos));
        destroyProgressHandler.invoke(target, player, level, pos, callback);
        return callback.getReturnValue();
    }

    /** Breaks a block as the server does, unless a BEFORE listener cancels. */
    public static void breakBlock(ServerLevel level, ServerPlayer player, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // allMatch stops at the first listener that returns false, and the block then stays; with
        // no listeners the block breaks. The block entity is always passed as null.
        if (PlayerBlockBreakEvents.BEFORE.listeners.stream().allMatch(listener -> listener.beforeBlockBreak(level, player, pos, state, null))) {
            level.removeBlock(pos, false);
            Block.dropResources(state, level, pos, null, null, player.getMainHandItem());
        }
    }

    /** Logs on dirt, leaves about and above them, and a player in survival. */
    public static ServerLevel plantTree(int height, String tool, float yaw) {
        ServerPlayer player = new ServerPlayer(new Minecraft());
        player.client.level = new ClientLevel();
        // "hand" gives an empty stack, "axe" an item tagged as an axe, and any other name an
        // untagged item, such as the tests' stick.
        player.mainHandItem = tool.equals("hand") ? ItemStack.EMPTY : new ItemStack(tool, tool.equals("axe") ? Set.of(ItemTags.AXES) : Set.of());
        // Yaw in degrees; the tests' 90 has the player look towards -X.
        player.yRot = yaw;
        ServerLevel server = new ServerLevel();
        server.players.add(player);
        server.setBlock(BASE.offset(0, -1, 0), new Block("dirt", 0.5f, RenderShape.MODEL).defaultBlockState(), 3);
        for (int y = 0; y < height; y++) {
            server.setBlock(BASE.offset(0, y, 0), new Block("oak_log", 2.0f, RenderShape.MODEL, BlockTags.LOGS).defaultBlockState(), 3);
        }
        for (int i = 0; i < 9; i++) {
            // i%3-1 and i/3-1 give x and z over a 3x3 square: the centre, i=4, sits one above the
            // top log and the other eight ring that log. With height 5 that is eight leaves at y
            // 68 and one at y 69.
            server.setBlock(BASE.offset(i % 3 - 1, i == 4 ? height : height - 1, i / 3 - 1), new Block("oak_leaves", 0.2f, RenderShape.MODEL, BlockTags.LEAVES).defaultBlockState(), 3);
        }
        return server;
    }

    public static String draw(FallingTreeEntity tree) {
        EntityRenderer renderer = EntityRendererRegistry.PROVIDERS.get(tree.getType()).create(null);
        var state = renderer.createRenderState();
        renderer.extractRenderState(tree, state, 1.0f);
        // count[0] counts the submitted blocks and count[1] holds the highest y so far; it starts
        // at MIN_VALUE so that the first block sets it.
        int[] count = {0, Integer.MIN_VALUE};
        Vector3f top = new Vector3f();
        renderer.submit(state, new PoseStack(), (pose, block, light) -> {
            count[0]++;
            if (block.blockPos.getY() > count[1]) {
                count[1] = block.blockPos.getY();
                // The block's centre is taken through its pose, relative to the tree's base; on a
                // tie, the first block at that height keeps the spot.
                pose.pose().transformPosition(0.5f, 0.5f, 0.5f, top);
            }
        }, null);
        // With nothing submitted, top stays at (0, 0, 0).
        return String.format("%d moving blocks, the top one posed at (%.2f, %.2f, %.2f) from the base", count[0], top.x, top.y, top.z);
    }

    private static JsonObject readJson(String resource) {
        // Read from the classpath root; a missing resource gives a null stream, and the reader
        // constructor then throws.
        return JsonParser.parseReader(new InputStreamReader(FallingTreesExample.class.getResourceAsStream("/" + resource))).getAsJsonObject();
    }
}
