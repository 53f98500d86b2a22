// Stand-in for NeoForge's BlockEvent: events about a block in a level.
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class BlockEvent extends Event {
    private final Level level;
    private final BlockPos pos;

    protected BlockEvent(Level level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    /** Posted when a Nether portal is about to light; cancelling keeps it unlit. */
    public static class PortalSpawnEvent extends BlockEvent implements ICancellableEvent {
        public PortalSpawnEvent(Level level, BlockPos pos) {
            super(level, pos);
        }
    }
}
