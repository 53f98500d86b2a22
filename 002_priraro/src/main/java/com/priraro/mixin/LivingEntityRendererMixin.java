package com.priraro.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.priraro.compat.EMFCompat;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Joins {@link EMFCompat}'s render hooks to an entity's render: EMF's animations are paused for the driven parts once
 * the model is posed (so the parts NotEnoughAnimations recorded in {@code setupAnim} count), the model draws with its
 * follow targets and EMF animates it, then the follow transforms are baked and the pose captured, that pose is
 * re-applied before each layer draws, and everything is undone when the render ends.
 */
@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererMixin<T extends LivingEntity, M extends EntityModel<T>> {

	@Shadow
	protected M model;

	@Inject(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/model/EntityModel;setupAnim(Lnet/minecraft/world/entity/Entity;FFFFF)V", shift = At.Shift.AFTER))
	private void epc$pauseAfterSetupAnim(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight, CallbackInfo ci) {
		EMFCompat.pauseEMFAnimationsForPlayer(entity, this.model);
	}

	@Inject(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/model/EntityModel;renderToBuffer(Lcom/mojang/blaze3d/vertex/PoseStack;)V", shift = At.Shift.AFTER))
	private void epc$bakeAfterRenderToBuffer(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight, CallbackInfo ci) {
		EMFCompat.bakeFollowTransforms(entity);
		EMFCompat.captureRenderedPose(entity, this.model);
	}

	@Inject(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/entity/layers/RenderLayer;render(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;ILnet/minecraft/world/entity/Entity;FFFFFF)V"))
	private void epc$reapplyBeforeLayer(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight, CallbackInfo ci) {
		EMFCompat.reapplyBakedPose(entity);
	}

	@Inject(method = "render", at = @At("RETURN"))
	private void epc$resumeAfterRender(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight, CallbackInfo ci) {
		EMFCompat.resumeEMFAnimationsForPlayer(entity);
	}
}
