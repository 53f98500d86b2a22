// Stand-in for Minecraft's WanderingTrader.
package net.minecraft.world.entity.npc;

import net.minecraft.world.level.Level;

public class WanderingTrader extends AbstractVillager {
    /**
     * Minecraft's WanderingTrader constructor also takes an EntityType.
     */
    public WanderingTrader(Level level) {
        super(level);
    }
}
