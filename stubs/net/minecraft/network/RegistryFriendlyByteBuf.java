// Stand-in for Minecraft's RegistryFriendlyByteBuf.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.core.BlockPos;

public class RegistryFriendlyByteBuf {
    private final Queue<Byte> bytes = new ArrayDeque<>();

    public void writeVarInt(int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) {
            bytes.add((byte) (value & 0x7F | 0x80));
        }
        bytes.add((byte) value);
    }

    /**
     * Reads any number of bytes with no length limit, unlike Minecraft, which rejects a VarInt
     * longer than five bytes.
     */
    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = bytes.remove();
            value |= (b & 0x7F) << shift;
            if (b >= 0) {
                return value;
            }
        }
    }

    /**
     * Writes three VarInts, unlike Minecraft, which writes a block position as one packed long.
     */
    public void writeBlockPos(BlockPos pos) {
        writeVarInt(pos.getX());
        writeVarInt(pos.getY());
        writeVarInt(pos.getZ());
    }

    public BlockPos readBlockPos() { return new BlockPos(readVarInt(), readVarInt(), readVarInt()); }
}
