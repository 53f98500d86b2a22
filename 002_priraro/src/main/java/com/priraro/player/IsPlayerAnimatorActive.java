package com.priraro.player;

import dev.kosmx.playerAnim.impl.IAnimatedPlayer;

import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

/**
 * Single source of truth for "is PlayerAnimator currently driving this player's pose?".
 *
 * <p>Reads {@link IAnimatedPlayer#getAnimationStack()} and consults
 * {@link dev.kosmx.playerAnim.api.layered.AnimationStack#isActive()}. No caching.
 */
public final class IsPlayerAnimatorActive {

    private IsPlayerAnimatorActive() {
    }

    /**
     * Returns false for null or for any entity that is not an IAnimatedPlayer, since instanceof is
     * false for null.
     */
    public static boolean forPlayer(@Nullable LivingEntity player) {
        if (player instanceof IAnimatedPlayer animatedPlayer) {
            return animatedPlayer.getAnimationStack().isActive();
        }
        return false;
    }
}
