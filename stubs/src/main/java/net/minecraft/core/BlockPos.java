// Stand-in for Minecraft's BlockPos: a block's integer position.
package net.minecraft.core;

public record BlockPos(int getX, int getY, int getZ) {
    public BlockPos relative(Direction direction) {
        return new BlockPos(getX + direction.x, getY + direction.y, getZ + direction.z);
    }
}
