/*
 * Listens on the game event bus and vetoes Nether portal lighting and dimension travel based on
 * the config, cancelling each event rather than changing it.
 */
package com.melritro.antiportals;

import com.melritro.antiportals.platform.Services;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber(modid = Constants.MOD_ID, bus = EventBusSubscriber.Bus.GAME)
public class EventCore {

    @SubscribeEvent
    static void onNetherPortal(BlockEvent.PortalSpawnEvent e) {
        // Cancelling the spawn event stops a Nether portal from lighting while AntiNether or
        // DisablePortalCreation is true.
        if (!Services.PLATFORM.isNetherDisabled() && !Services.PLATFORM.isPortalCreationDisabled())
            return;

        e.setCanceled(true);
    }

    @SubscribeEvent
    static void onTeleport(EntityTravelToDimensionEvent event) {
        // Level 4 is the top operator level; only such players pass when bypass is on.
        if (Config.CONFIG.shouldOPBypass.get() && event.getEntity().hasPermissions(4))
            return;

        // Entries must match the key's full "namespace:path" text exactly, such as
        // "minecraft:the_end".
        if ( !Config.CONFIG.blockedDimensions.get().contains(event.getDimension().location().toString()) )
            return;

        event.setCanceled(true);
    }
}
