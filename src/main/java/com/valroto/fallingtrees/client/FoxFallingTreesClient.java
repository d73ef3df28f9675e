/*
 * Registers the falling tree renderer and a receiver that fills each tree's block list from the
 * server's sync payload, converting every entry into the entity's own block data type.
 */
package com.valroto.fallingtrees.client;

import com.valroto.fallingtrees.client.render.FallingTreeEntityRenderer;
import com.valroto.fallingtrees.entity.FallingTreeEntity;
import com.valroto.fallingtrees.entity.ModEntities;
import com.valroto.fallingtrees.network.SyncFallingTreePayload;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

/**
 * Client-side initialization - registers entity renderers and receivers.
 */
public class FoxFallingTreesClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Register the Falling Tree renderer
        EntityRendererRegistry.register(ModEntities.FALLING_TREE, FallingTreeEntityRenderer::new);

        // Receive sync data from server
        ClientPlayNetworking.registerGlobalReceiver(SyncFallingTreePayload.TYPE, (payload, context) -> {
            // The update is queued with execute on the client, which then reads the level and its
            // entities.
            context.client().execute(() -> {
                // Level is null when no world is loaded, and the payload is then dropped.
                if (context.client().level != null) {
                    var entity = context.client().level.getEntity(payload.entityId());
                    // If the id matches no entity, or one that isn't a falling tree, nothing is
                    // stored.
                    if (entity instanceof FallingTreeEntity fallingTree) {
                        List<FallingTreeEntity.TreeBlockData> dataList = new ArrayList<>();
                        for (SyncFallingTreePayload.BlockEntry entry : payload.blocks()) {
                            dataList.add(new FallingTreeEntity.TreeBlockData(entry.offset(), entry.state()));
                        }
                        // setBlocks clears first, so a repeated payload replaces the list instead
                        // of adding duplicates.
                        fallingTree.setBlocks(dataList);
                    }
                }
            });
        });
    }
}
