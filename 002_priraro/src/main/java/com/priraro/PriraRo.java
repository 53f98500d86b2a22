package com.priraro;

import com.mojang.logging.LogUtils;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Common (loader-agnostic) half of PriraRo: the mod id and the single place to check whether optional content is
 * present. The platform entry point supplies a {@link PlatformHelper} through {@link #init(PlatformHelper)}.
 */
public final class PriraRo {
    public static final String MOD_ID = "entity_player_compat";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Mod id passed to the loader's isModLoaded query. It must match the id that Entity Model
     * Features registers under.
     */
    public static final String ENTITY_MODEL_FEATURES = "entity_model_features";

    /** Abstracts loader mod-presence queries. Provided by the platform entry point. */
    public interface PlatformHelper {
        boolean isModLoaded(String modId);
    }

    @Nullable
    private static PlatformHelper platformHelper;

    private PriraRo() {}

    public static void init(PlatformHelper helper) {
        // A later call replaces the helper. Nothing is cached, so isEntityModelFeaturesLoaded asks
        // whichever helper is set when it is called.
        platformHelper = helper;
    }

    /**
     * Whether Entity Model Features is installed. {@code false} until a {@link PlatformHelper} has been set.
     */
    public static boolean isEntityModelFeaturesLoaded() {
        return platformHelper != null && platformHelper.isModLoaded(ENTITY_MODEL_FEATURES);
    }
}
