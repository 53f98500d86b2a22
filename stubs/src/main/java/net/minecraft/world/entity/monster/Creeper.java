// Stand-in for Minecraft's Creeper: explodes with radius 3, twice that when powered by lightning.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Creeper extends LivingEntity {
    private boolean powered;

    public Creeper(Level level) {
        super(level);
    }

    public boolean isPowered() {
        return powered;
    }

    public void setPowered(boolean powered) {
        this.powered = powered;
    }

    /** What the game does when the fuse runs out. */
    public void explodeCreeper() {
        level().explode(this, getX(), getY(), getZ(), 3 * (powered ? 2 : 1), Level.ExplosionInteraction.MOB);
        remove(RemovalReason.DISCARDED);
    }
}
