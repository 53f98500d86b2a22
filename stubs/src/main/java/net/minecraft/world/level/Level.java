// Stand-in for Minecraft's Level: a dimension key and a map of block positions to block states.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ExplosionEvent;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = new ResourceKey<>(ResourceLocation.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = new ResourceKey<>(ResourceLocation.withDefaultNamespace("the_end"));

    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private long gameTime;

    public Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public long getGameTime() {
        return gameTime;
    }

    public void tick() {
        gameTime++;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored and true is always returned, while Minecraft returns false when
        // the state does not change.
        blocks.put(pos, state);
        return true;
    }

    public Explosion explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        return explode(source, x, y, z, radius, false, interaction);
    }

    /** Breaks the blocks within the radius (none for NONE) that are still listed after ExplosionEvent.Detonate. */
    public Explosion explode(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(source, radius);
        if (interaction != ExplosionInteraction.NONE) {
            blocks.forEach((pos, state) -> {
                // Unlike Minecraft's ray-cast explosion with block resistance, every non-air block
                // whose centre is within the radius is listed here, and no entity is hurt.
                double dx = pos.getX() + 0.5 - x, dy = pos.getY() + 0.5 - y, dz = pos.getZ() + 0.5 - z;
                if (!state.is(Blocks.AIR) && dx * dx + dy * dy + dz * dz <= radius * radius) {
                    explosion.getToBlow().add(pos);
                }
            });
        }
        NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(this, explosion));
        explosion.getToBlow().forEach(blocks::remove);
        return explosion;
    }

    public enum ExplosionInteraction {
        NONE, BLOCK, MOB, TNT, TRIGGER
    }
}
