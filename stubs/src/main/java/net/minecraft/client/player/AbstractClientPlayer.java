// Stand-in for Minecraft's AbstractClientPlayer: a player on the client, with PlayerAnimator's animation stack and
// NotEnoughAnimations' player data, which those mods mix in.
package net.minecraft.client.player;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.impl.IAnimatedPlayer;
import dev.tr7zw.notenoughanimations.access.PlayerData;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class AbstractClientPlayer extends Player implements IAnimatedPlayer, PlayerData {
    private final AnimationStack animationStack = new AnimationStack();

    public AbstractClientPlayer(Level level) {
        super(level);
    }

    @Override
    public AnimationStack getAnimationStack() {
        return animationStack;
    }
}
