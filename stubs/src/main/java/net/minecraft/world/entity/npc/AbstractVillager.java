// Stand-in for Minecraft's AbstractVillager: a trader with an unhappy counter (ticks of head shaking).
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class AbstractVillager extends LivingEntity {
    private int unhappyCounter;

    protected AbstractVillager(Level level) {
        super(level);
    }

    public int getUnhappyCounter() {
        return unhappyCounter;
    }

    public void setUnhappyCounter(int unhappyCounter) {
        this.unhappyCounter = unhappyCounter;
    }
}
