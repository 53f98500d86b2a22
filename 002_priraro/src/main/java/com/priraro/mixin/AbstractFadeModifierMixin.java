package com.priraro.mixin;

import com.priraro.player.IAbstractFadeModifierBridge;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.modifier.AbstractFadeModifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes an {@link AbstractFadeModifier}'s starting animation through
 * {@link IAbstractFadeModifierBridge}.
 */
@Mixin(value = AbstractFadeModifier.class, remap = false)
public interface AbstractFadeModifierMixin extends IAbstractFadeModifierBridge {

	/** The animation this fade modifier started from. */
	@Override
	@Accessor("beginAnimation")
	IAnimation priraro$getBeginAnimation();
}
