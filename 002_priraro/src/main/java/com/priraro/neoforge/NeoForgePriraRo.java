package com.priraro.neoforge;

import com.priraro.PriraRo;

import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;

/**
 * NeoForge mod entrypoint. Forwards to the platform-agnostic bootstrap in {@link PriraRo} and provides the modloader-presence
 * predicate that the rest of the mod consults at runtime.
 */
@Mod("entity_player_compat")
public final class NeoForgePriraRo {

    public NeoForgePriraRo() {
        // The predicate queries ModList on each call instead of capturing a snapshot at
        // construction.
        PriraRo.init(modId -> ModList.get().isLoaded(modId));
    }
}
