package com.priraro.mixin.compat;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.kosmx.playerAnim.api.firstPerson.FirstPersonMode;
import dev.kosmx.playerAnim.api.layered.AnimationContainer;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.modifier.AbstractModifier;
import dev.kosmx.playerAnim.api.layered.modifier.AdjustmentModifier;

import java.util.Optional;
import java.util.function.Function;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Keeps BetterCombat attack motion while damping its body tilt.
 *
 * <p>BetterCombat's attack animation runs through PlayerAnimator's adjustment modifier; outside
 * the first-person pass, this scales down only the body rotation that modifier returns.
 */
@Mixin(value = AdjustmentModifier.class, remap = false)
public abstract class AdjustmentModifierMixin {

	/** Fraction of the body rotation that is kept. */
	@Unique
	private static final float EPC$BODY_TILT_KEPT = 1f / 15f;

	/** Null until the modifier's animation chain has been inspected. */
	@Unique
	@Nullable
	private Boolean epc$isBetterCombatModifier;

	/**
	 * Damps only the BetterCombat body lookup, and only outside the first-person pass. The
	 * function call is intercepted so the returned part modifier can be rebuilt with a scaled
	 * rotation.
	 */
	@WrapOperation(method = "get3DTransform",
			at = @At(value = "INVOKE",
					target = "Ljava/util/function/Function;apply(Ljava/lang/Object;)Ljava/lang/Object;"))
	private Object epc$reduceBetterCombatBodyTilt(Function<String, Optional<AdjustmentModifier.PartModifier>> source,
			Object partName, Operation<Object> original) {
		// The original result is fetched first so every bypass path can return it unchanged.
		Object result = original.call(source, partName);
		// The first-person pass and every other part stay untouched.
		if (!"body".equals(partName)
				|| FirstPersonMode.isFirstPersonPass()
				|| !epc$isBetterCombat()) {
			return result;
		}
		// Only a present PartModifier is rebuilt; an empty Optional or any other result passes
		// through.
		if (result instanceof Optional<?> optional && optional.isPresent()
				&& optional.get() instanceof AdjustmentModifier.PartModifier part) {
			// Only rotation is scaled; scale and offset are kept. At 1/15, a 0.3 rad tilt becomes
			// 0.02 rad.
			return Optional.of(new AdjustmentModifier.PartModifier(
					part.rotation().scale(EPC$BODY_TILT_KEPT), part.scale(), part.offset()));
		}
		return result;
	}

	/**
	 * Whether this modifier wraps a BetterCombat animation, searched up to eight containers deep.
	 * The answer is cached once the modifier has an animation.
	 */
	@Unique
	private boolean epc$isBetterCombat() {
		Boolean known = this.epc$isBetterCombatModifier;
		if (known != null) {
			return known.booleanValue();
		}

		IAnimation anim = ((AbstractModifier) (Object) this).getAnim();
		// Not cached, so a later call can inspect the chain once an animation is set.
		if (anim == null) {
			return false;
		}
		known = Boolean.FALSE;
		// The limit of 8 bounds the walk through nested containers.
		for (int i = 0; anim != null && i < 8; i++) {
			// Matched by class-name prefix, so no BetterCombat type is referenced here.
			if (anim.getClass().getName().startsWith("net.bettercombat.")) {
				known = Boolean.TRUE;
				break;
			}
			// A non-container animation ends the walk.
			anim = anim instanceof AnimationContainer<?> container ? container.getAnim() : null;
		}
		// Cached for the modifier's lifetime; a later change of the wrapped animation is not
		// checked again.
		this.epc$isBetterCombatModifier = known;
		return known.booleanValue();
	}

}
