// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    /** What this player's client heard and showed in its action bar, in order. */
    public final List<SoundEvent> heard = new ArrayList<>();
    public final List<Component> actionBar = new ArrayList<>();

    public Player(Level level) {
        super(level);
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        heard.add(sound);
    }

    public void displayClientMessage(Component message, boolean overlay) {
        if (overlay) {
            actionBar.add(message);
        }
    }
}
