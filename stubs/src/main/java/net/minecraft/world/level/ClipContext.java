// Stand-in for Minecraft's ClipContext: which fluids a ray stops at (the stand-in level has none).
package net.minecraft.world.level;

public class ClipContext {
    public enum Fluid {
        NONE, SOURCE_ONLY, ANY
    }
}
