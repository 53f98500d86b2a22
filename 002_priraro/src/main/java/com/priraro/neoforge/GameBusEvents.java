package com.priraro.neoforge;

import com.priraro.compat.EMFCompat;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

/**
 * Client-only game-bus events for the NeoForge platform.
 */
@EventBusSubscriber(modid = "entity_player_compat", value = Dist.CLIENT)
public final class GameBusEvents {

    private GameBusEvents() {
    }

    /**
     * Forward the NeoForge client disconnect signal to the EMF cache clear.
     */
    @SubscribeEvent
    public static void onPlayerLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Runs on every client logout, even when Entity Model Features is absent, unlike the
        // guarded init in ModBusEvents.
        EMFCompat.clearCache();
    }
}
