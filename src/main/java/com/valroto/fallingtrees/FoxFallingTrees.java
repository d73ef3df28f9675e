/*
 * Sets up the mod at startup: it loads the config, registers the falling tree entity type and the
 * clientbound block-sync payload, then hooks entity tracking so each player that starts tracking a
 * falling tree receives its block list. The tree chop handler is registered last, and id builds
 * identifiers in the mod's namespace.
 */
package com.valroto.fallingtrees;

import com.valroto.fallingtrees.config.FoxFallingTreesConfig;
import com.valroto.fallingtrees.entity.FallingTreeEntity;
import com.valroto.fallingtrees.entity.ModEntities;
import com.valroto.fallingtrees.network.SyncFallingTreePayload;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FoxFallingTrees — falling tree animations.
 */
public class FoxFallingTrees implements ModInitializer {

    public static final String MOD_ID = "fox-falling-trees";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {

        FoxFallingTreesConfig.load();

        // Register entity types
        ModEntities.register();

        // Register network packet
        PayloadTypeRegistry.clientboundPlay().register(SyncFallingTreePayload.TYPE, SyncFallingTreePayload.STREAM_CODEC);

        // Sync blocks to players who track the entity
        EntityTrackingEvents.START_TRACKING.register((trackedEntity, tracker) -> {
            // Only falling trees are synced this way, because the entity's synched data carries
            // just yaw and fall progress, so its block list must travel in a separate payload.
            if (trackedEntity instanceof FallingTreeEntity fallingTree) {
                List<SyncFallingTreePayload.BlockEntry> entries = new ArrayList<>();
                for (FallingTreeEntity.TreeBlockData data : fallingTree.getBlocks()) {
                    entries.add(new SyncFallingTreePayload.BlockEntry(data.offset, data.state));
                }
                // Sent once per player as tracking begins; the numeric entity id lets the client
                // find the matching entity.
                ServerPlayNetworking.send(tracker, new SyncFallingTreePayload(fallingTree.getId(), entries));
            }
        });

        LOGGER.info("Fox Falling Trees initialized with FallingTree animation and physics support!");

        // Register the tree chop event handler
        TreeChopHandler.register();
    }

    /**
     * Example: id("falling_tree") gives fox-falling-trees:falling_tree, the key the entity type is
     * registered under.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
