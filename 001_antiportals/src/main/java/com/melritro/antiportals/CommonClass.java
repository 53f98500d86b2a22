package com.melritro.antiportals;

import com.melritro.antiportals.platform.Services;

public class CommonClass {

    // Initialize the common part of the mod (called by the loader's entry point).
    public static void init() {
        Constants.LOG.info("Hello from {} in a {} environment!", Services.PLATFORM.getPlatformName(), Services.PLATFORM.getEnvironmentName());
    }
}
