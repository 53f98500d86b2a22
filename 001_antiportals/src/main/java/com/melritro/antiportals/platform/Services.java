/*
 * Finds the loader's platform helper once, while the class initializes, with Java's ServiceLoader,
 * and shares it as PLATFORM. findFirst takes the first listed provider, and if there is none the
 * lookup throws, so Services fails to initialize.
 */
package com.melritro.antiportals.platform;

import java.util.ServiceLoader;

import com.melritro.antiportals.Constants;
import com.melritro.antiportals.platform.services.IPlatformHelper;

public class Services {

    /**
     * The loader's implementation, named in META-INF/services.
     */
    public static final IPlatformHelper PLATFORM = load(IPlatformHelper.class);

    public static <T> T load(Class<T> clazz) {
        final T loadedService = ServiceLoader.load(clazz)
                .findFirst()
                .orElseThrow(() -> new NullPointerException("Failed to load service for " + clazz.getName()));
        Constants.LOG.debug("Loaded {} for service {}", loadedService, clazz);
        return loadedService;
    }
}
