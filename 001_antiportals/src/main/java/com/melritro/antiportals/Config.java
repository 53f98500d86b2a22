/*
 * Declares the mod's common config as a NeoForge spec: each setting is defined on one shared
 * builder, and the other classes read the live values through the static CONFIG instance.
 */
package com.melritro.antiportals;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    /**
     * CONFIG must be created before SPEC is built, because its constructor registers every value
     * on BUILDER; building first would give a spec holding none of these settings.
     */
    public static final Config CONFIG = new Config(BUILDER);
    public static final ModConfigSpec SPEC = BUILDER.build();

    public final ModConfigSpec.BooleanValue antiNether;
    public final ModConfigSpec.BooleanValue antiEnd;
    public final ModConfigSpec.BooleanValue antiEye;
    public final ModConfigSpec.ConfigValue<List<? extends String>> blockedDimensions;
    public final ModConfigSpec.BooleanValue shouldOPBypass;
    public final ModConfigSpec.BooleanValue disablePortalCreation;

    public Config(ModConfigSpec.Builder builder) {
        // push and pop wrap every key in one section, so all of them sit under "Config" in the
        // file.
        builder.push("Config");

        antiNether = builder
                .comment("Change to 'false' if you want to reactivate Nether Portals")
                .define("AntiNether", true);

        disablePortalCreation = builder
                .comment("Change to 'true' if you want to disable the creation of portals")
                .define("DisablePortalCreation", false);

        antiEnd = builder
                .comment("Change to 'false' if you want to reactivate End Portals")
                .define("AntiEnd", true);

        antiEye = builder
                .comment("Change to 'true' if you want to disable Ender Eye to be thrown in the air")
                .define("AntiEye", false);

        blockedDimensions = builder
                .comment("Add here the dimensions that you want to block. Example: 'minecraft:the_nether' or 'minecraft:the_end'")
                .defineList("BlockedDimensions", List.of("example:dimension"), o -> o instanceof String);

        shouldOPBypass = builder
                .comment("Change to 'true' if you want to OPs to bypass the mod")
                .define("ShouldOPBypass", false);

        builder.pop();
    }
}
