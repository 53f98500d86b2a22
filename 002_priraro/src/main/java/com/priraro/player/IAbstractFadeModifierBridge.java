package com.priraro.player;

import dev.kosmx.playerAnim.api.layered.IAnimation;

import org.jetbrains.annotations.Nullable;

/** {@link dev.kosmx.playerAnim.api.layered.modifier.AbstractFadeModifier} accessor for walking into the begin animation it holds.
 * Returns {@code null} when no begin animation has been set. */
public interface IAbstractFadeModifierBridge {
	/**
	 * PlayerAnimatorParts walks this too, so parts driven by the begin animation count as
	 * animated.
	 */
	@Nullable
	IAnimation priraro$getBeginAnimation();
}
