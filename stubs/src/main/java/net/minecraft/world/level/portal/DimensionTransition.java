// Stand-in for Minecraft's DimensionTransition: where a portal leads.
package net.minecraft.world.level.portal;

import net.minecraft.server.level.ServerLevel;

public record DimensionTransition(ServerLevel newLevel) {
}
