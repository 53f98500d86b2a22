// Stand-in for Minecraft's Villager.
package net.minecraft.world.entity.npc;

import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    /**
     * Minecraft's Villager constructor also takes an EntityType.
     */
    public Villager(Level level) {
        super(level);
    }
}
