// Stand-in for Minecraft's Explosion: its source, its radius and the blocks it will break.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public class Explosion {
    private final Entity source;
    private final float radius;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Entity source, float radius) {
        this.source = source;
        this.radius = radius;
    }

    public Entity getDirectSourceEntity() {
        return source;
    }

    public float radius() {
        return radius;
    }

    public List<BlockPos> getToBlow() {
        return toBlow;
    }
}
