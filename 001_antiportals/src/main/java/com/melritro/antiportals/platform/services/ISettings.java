/*
 * Lists the config checks the shared code asks the platform for; the ResourceKey overload turns a
 * key into its "namespace:path" text and reuses the string check.
 */
package com.melritro.antiportals.platform.services;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public interface ISettings {

    boolean isEndDisabled();

    boolean isEnderEyeDisabled();

    boolean isNetherDisabled();

    boolean isDimensionBlocked(String dimension);

    boolean shouldOPsBypassDimension();

    boolean isPortalCreationDisabled();

    default boolean isDimensionBlocked(ResourceKey<Level> dimension) {
        return isDimensionBlocked(dimension.location().toString());
    }
}
