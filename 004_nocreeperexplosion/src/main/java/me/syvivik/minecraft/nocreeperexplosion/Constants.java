/*
 * Holds the mod id, the logger name and the mod's shared SLF4J logger.
 */
package me.syvivik.minecraft.nocreeperexplosion;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {

    public static final String MOD_ID = "nocreeperexplosion";
    public static final String MOD_NAME = "nocreeperexplosion";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);

}
