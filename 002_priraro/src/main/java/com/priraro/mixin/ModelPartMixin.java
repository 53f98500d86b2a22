package com.priraro.mixin;

import com.priraro.player.IModelPartBridge;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Makes a {@link ModelPart} {@code translateAndRotate} into another part's pose before
 * applying its own, so the part follows that target's motion.
 */
@Mixin(ModelPart.class)
public abstract class ModelPartMixin implements IModelPartBridge {

	/**
	 * The part whose transform is applied ahead of this part's own, or {@code null} for none.
	 */
	@Unique
	private @Nullable ModelPart epc$followTarget;

	@Override
	public void epc$setFollowTarget(@Nullable ModelPart target) {
		this.epc$followTarget = target;
	}

	@Override
	public @Nullable ModelPart epc$getFollowTarget() {
		return this.epc$followTarget;
	}

	/**
	 * Runs at HEAD so the target's transform is pushed onto the stack before this part's own
	 * translation and rotation, nesting this part inside the target's pose.
	 */
	@Inject(method = "translateAndRotate", at = @At("HEAD"))
	private void epc$applyFollowTarget(PoseStack stack, CallbackInfo ci) {
		if (this.epc$followTarget == null) {
			return;
		}
		// The target is also a ModelPart, so its own follow target, if set, is applied first, and
		// chains nest outermost first.
		this.epc$followTarget.translateAndRotate(stack);
	}
}
