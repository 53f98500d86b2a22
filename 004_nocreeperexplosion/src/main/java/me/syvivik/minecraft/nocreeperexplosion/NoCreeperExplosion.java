/*
 * Entry point the loader builds by mod id; construction runs CommonClass.init.
 */
package me.syvivik.minecraft.nocreeperexplosion;

import net.neoforged.fml.common.Mod;

@Mod(Constants.MOD_ID)
public class NoCreeperExplosion {

    public NoCreeperExplosion() {
        CommonClass.init();
    }
}
