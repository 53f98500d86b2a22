package com.priraro.neoforge;

import com.priraro.PriraRo;
import com.priraro.compat.EMFCompat;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Client initialiser. On {@code FMLClientSetupEvent}, sets up the EMF compat when Entity Model Features is loaded.
 */
@EventBusSubscriber(modid = "entity_player_compat", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ModBusEvents {

    private ModBusEvents() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Init runs only when Entity Model Features is loaded, yet GameBusEvents calls
        // EMFCompat.clearCache on every logout regardless of this check.
        if (PriraRo.isEntityModelFeaturesLoaded()) {
            EMFCompat.init();
        }
    }
}
