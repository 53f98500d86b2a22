/*
 * Declares the mod's config entries on one shared builder and builds them into SPEC, which
 * DisableTrades registers as a common config when it is constructed; the static values are then
 * read with get() on each interaction.
 */
package me.devon.herotraderneo;

import java.util.List;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = DisableTrades.MODID, bus = EventBusSubscriber.Bus.MOD)
public class Config {
    /**
     * Every define must run before BUILDER.build() at the end of the class, because the spec only
     * holds entries added before it is built.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    /**
     * DisableTrades.denial parses this as a resource id, and the default is the villager refusal
     * sound.
     */
    public static final ModConfigSpec.ConfigValue<String> SOUND = BUILDER.comment("Sound to play EX: minecraft:entity.zombie.ambient, minecraft:block.sand.place, ETC IF YOU HEAR AN ENDERCHEST THAT MEANS TYPO OR NON EXISTENT SOUND").define("sound", "minecraft:entity.villager.no");
    /**
     * The validator accepts only String elements; an empty list is allowed and just suppresses
     * messages, because denial checks isEmpty before showing one.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> MESSAGES = BUILDER.comment("Messages The villager can say to player").defineList("messages", List.of(
            "The villager hates your haircut",
            "I just don't Feel Like trading",
            "You stink! Get away!"
    ),  o -> (o instanceof String));
    /**
     * True silences the messages: denial shows one only when this is false.
     */
    public static final ModConfigSpec.BooleanValue MESSAGETOGGLE = BUILDER.comment("Disable The villager messages").define("messageToggle", false);
    public static final ModConfigSpec.BooleanValue WANDERTRADE = BUILDER.comment("Enable the mod for wandering Traders").define("wanderTrade", true);
    public static final ModConfigSpec.BooleanValue KILLVILL = BUILDER.comment("Enable this if you want right click to instantly kill the villager because why not").define("killVill", false);
    public static final ModConfigSpec.BooleanValue KILLWANDER = BUILDER.comment("Does the same thing as KILLVILL but for Wandering traders could be fun").define("killWander", false);
    static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Runs on config events but does nothing, since values are fetched where they are used.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {

    }

}
