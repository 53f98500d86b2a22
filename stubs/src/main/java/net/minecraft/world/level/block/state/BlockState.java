// Stand-in for Minecraft's BlockState: a block, and for an end portal frame whether it holds an eye.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block getBlock, boolean hasEye) {
    public boolean is(Block block) {
        return getBlock == block;
    }
}
