// Stand-in for Minecraft's Block: a kind of block, named.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String name;

    public Block(String name) {
        this.name = name;
    }

    public BlockState defaultBlockState() {
        return new BlockState(this, false);
    }

    @Override
    public String toString() {
        return name;
    }
}
