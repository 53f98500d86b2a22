// Stand-in for Minecraft's BuiltInRegistries: the game's registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>();
    public static final Registry<Item> ITEM = new Registry<>();

    static {
        // Only four sounds here; Minecraft's registry holds every vanilla sound.
        for (SoundEvent sound : new SoundEvent[] {SoundEvents.VILLAGER_NO, SoundEvents.ZOMBIE_AMBIENT, SoundEvents.SAND_PLACE, SoundEvents.ENDER_CHEST_OPEN}) {
            SOUND_EVENT.register(sound.location(), sound);
        }
    }

    private BuiltInRegistries() {}
}
