/*
 * Implements the platform service for NeoForge: loader queries go to ModList and FMLLoader, and
 * each ISettings check returns the current value of the matching Config entry, read on every call
 * with nothing cached here.
 */
package com.melritro.antiportals.platform;

import com.melritro.antiportals.Config;
import com.melritro.antiportals.platform.services.IPlatformHelper;

import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLLoader;

public class NeoForgePlatformHelper implements IPlatformHelper {

    @Override
    public String getPlatformName() {

        return "NeoForge";
    }

    @Override
    public boolean isModLoaded(String modId) {

        return ModList.get().isLoaded(modId);
    }

    @Override
    public boolean isDevelopmentEnvironment() {

        // FMLLoader reports production, so development is its negation.
        return !FMLLoader.isProduction();
    }

    @Override
    public boolean isEndDisabled() {
        return Config.CONFIG.antiEnd.get();
    }

    @Override
    public boolean isEnderEyeDisabled() {
        return Config.CONFIG.antiEye.get();
    }

    @Override
    public boolean isNetherDisabled() {
        return Config.CONFIG.antiNether.get();
    }

    @Override
    public boolean isDimensionBlocked(String dimension) {
        // Exact string match against the list; an entry not written in "namespace:path" form never
        // matches a converted resource key.
        return Config.CONFIG.blockedDimensions.get().contains(dimension);
    }

    @Override
    public boolean shouldOPsBypassDimension() {
        return Config.CONFIG.shouldOPBypass.get();
    }

    @Override
    public boolean isPortalCreationDisabled() {
        return Config.CONFIG.disablePortalCreation.get();
    }
}
