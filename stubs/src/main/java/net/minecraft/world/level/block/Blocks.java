// Stand-in for Minecraft's Blocks: the blocks the mods and their tests use.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block("air");
    public static final Block STONE = new Block("stone");
    public static final Block FIRE = new Block("fire");
    public static final Block END_PORTAL_FRAME = new Block("end_portal_frame");

    private Blocks() {}
}
