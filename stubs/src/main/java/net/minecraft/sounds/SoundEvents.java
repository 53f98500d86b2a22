// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mods name.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * Only four sounds; Minecraft's class declares every vanilla sound.
 */
public final class SoundEvents {
    public static final SoundEvent VILLAGER_NO = of("entity.villager.no");
    public static final SoundEvent ZOMBIE_AMBIENT = of("entity.zombie.ambient");
    public static final SoundEvent SAND_PLACE = of("block.sand.place");
    public static final SoundEvent ENDER_CHEST_OPEN = of("block.ender_chest.open");

    private SoundEvents() {}

    private static SoundEvent of(String path) {
        return new SoundEvent(ResourceLocation.withDefaultNamespace(path));
    }
}
