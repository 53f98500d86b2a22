package com.priraro.mixin.compat.nea;

import com.priraro.player.ExternalAnimationParts;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import dev.tr7zw.notenoughanimations.access.PlayerData;
import dev.tr7zw.notenoughanimations.api.BasicAnimation;
import dev.tr7zw.notenoughanimations.versionless.animations.BodyPart;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Captures which NotEnoughAnimations body parts were driven for a player during
 * {@code applyAnimations}: capture begins at {@code HEAD}, and every {@code BasicAnimation.apply}
 * call whose part priority is at least 1000 records that part.
 *
 * <p>{@code @Pseudo} with a string target and {@code require = 0}: NEA is optional, so an absent
 * or changed target simply leaves the capture disabled.
 */
@Pseudo
@Mixin(targets = "dev.tr7zw.notenoughanimations.logic.AnimationProvider", remap = false)
public abstract class NEAAnimationProviderMixin {

	/**
	 * Starts this entity's capture before any part is applied, so the recorded parts come only
	 * from this call.
	 */
	@Inject(method = "applyAnimations", at = @At("HEAD"), require = 0)
	private void epc$beginCapture(AbstractClientPlayer entity, PlayerModel<AbstractClientPlayer> model,
			float partialTicks, float limbSwing, CallbackInfo ci) {
		ExternalAnimationParts.beginNEACapture(entity);
	}

	/**
	 * The target descriptor names Minecraft types, so it is remapped even though the mixin itself
	 * is not.
	 */
	@WrapOperation(method = "applyAnimations",
			at = @At(value = "INVOKE",
					target = "Ldev/tr7zw/notenoughanimations/api/BasicAnimation;apply(Lnet/minecraft/client/player/AbstractClientPlayer;Ldev/tr7zw/notenoughanimations/access/PlayerData;Lnet/minecraft/client/model/PlayerModel;Ldev/tr7zw/notenoughanimations/versionless/animations/BodyPart;FF)V",
					remap = true),
			require = 0)
	private void epc$recordDrivenPart(BasicAnimation animation, AbstractClientPlayer entity,
			PlayerData data, PlayerModel<AbstractClientPlayer> model, BodyPart part,
			float partialTicks, float limbSwing, Operation<Void> original,
			@Local int[] priorities) {
		// Indexed by the part's ordinal in the priorities local of applyAnimations; parts below
		// 1000 still run but are not recorded.
		if (priorities[part.ordinal()] >= 1000) {
			ExternalAnimationParts.recordNEAPart(entity, part.name());
		}
		// Always called, so recording never changes whether the NEA animation is applied.
		original.call(animation, entity, data, model, part, partialTicks, limbSwing);
	}
}
