// Stand-in for PlayerAnimator's IAnimatedPlayer: a player with an animation stack.
package dev.kosmx.playerAnim.impl;

import dev.kosmx.playerAnim.api.layered.AnimationStack;

public interface IAnimatedPlayer {
    AnimationStack getAnimationStack();
}
