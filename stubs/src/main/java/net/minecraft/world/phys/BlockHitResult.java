// Stand-in for Minecraft's BlockHitResult: the block face a ray hit, or a miss.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos blockPos;
    private final boolean miss;

    /**
     * Minecraft's constructor takes a hit location and an inside flag, not a miss flag; Minecraft
     * makes misses with BlockHitResult.miss.
     */
    public BlockHitResult(Direction direction, BlockPos blockPos, boolean miss) {
        this.direction = direction;
        this.blockPos = blockPos;
        this.miss = miss;
    }

    @Override
    public Type getType() {
        return miss ? Type.MISS : Type.BLOCK;
    }

    public Direction getDirection() {
        return direction;
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }
}
