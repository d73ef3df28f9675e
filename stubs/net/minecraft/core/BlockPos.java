// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }

    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }

    public BlockPos offset(BlockPos other) { return offset(other.x, other.y, other.z); }

    public BlockPos subtract(BlockPos other) { return offset(-other.x, -other.y, -other.z); }

    /**
     * Minecraft prints BlockPos{x=…, y=…, z=…}; this prints (x, y, z).
     */
    @Override
    public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
