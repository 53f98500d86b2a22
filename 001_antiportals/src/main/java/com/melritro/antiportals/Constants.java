/*
 * Holds the mod id and the shared SLF4J logger named after the mod.
 */
package com.melritro.antiportals;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {

    public static final String MOD_ID = "antiportals";
    public static final String MOD_NAME = "antiportals";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);

}
