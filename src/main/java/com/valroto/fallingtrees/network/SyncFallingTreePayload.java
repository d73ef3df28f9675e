/*
 * Carries the block layout of one falling tree entity over the network as an entity id plus a list
 * of block offsets and their states. The codec writes the entity id, then the entry count, then
 * each offset and state in list order, and the reader must consume these fields in exactly that
 * order.
 */
package com.valroto.fallingtrees.network;

import com.valroto.fallingtrees.FoxFallingTrees;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Payload listing which blocks form a specific falling tree entity.
 */
public record SyncFallingTreePayload(int entityId, List<BlockEntry> blocks) implements CustomPacketPayload {
    public static final Type<SyncFallingTreePayload> TYPE = new Type<>(FoxFallingTrees.id("sync_falling_tree"));

    public record BlockEntry(BlockPos offset, BlockState state) {}

    public static final StreamCodec<RegistryFriendlyByteBuf, SyncFallingTreePayload> STREAM_CODEC = StreamCodec.of(
        (buf, payload) -> {
            buf.writeVarInt(payload.entityId);
            // The count goes before the entries so the reader knows how many offset and state
            // pairs to read back.
            buf.writeVarInt(payload.blocks.size());
            for (BlockEntry entry : payload.blocks) {
                buf.writeBlockPos(entry.offset());
                // Each state is sent as its numeric block-state id rather than serialized in full,
                // so both sides must share the same id mapping.
                buf.writeVarInt(Block.getId(entry.state()));
            }
        },
        buf -> {
            int entityId = buf.readVarInt();
            int size = buf.readVarInt();
            List<BlockEntry> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                BlockPos pos = buf.readBlockPos();
                // The id is turned back into a state with the same mapping used when writing.
                BlockState state = Block.stateById(buf.readVarInt());
                list.add(new BlockEntry(pos, state));
            }
            return new SyncFallingTreePayload(entityId, list);
        }
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
