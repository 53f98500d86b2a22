// Stand-in for Minecraft's PortalProcessor: the portal an entity stands in and where it leads (null for nowhere).
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.portal.DimensionTransition;

public class PortalProcessor {
    private final ServerLevel destination;

    public PortalProcessor(ServerLevel destination) {
        this.destination = destination;
    }

    /** Whether the entity is teleported now; in the stand-in the portal is always ready. */
    public boolean processPortalTeleportation(ServerLevel level, Entity entity, boolean canChangeDimensions) {
        return canChangeDimensions;
    }

    public DimensionTransition getPortalDestination(ServerLevel level, Entity entity) {
        return destination == null ? null : new DimensionTransition(destination);
    }
}
