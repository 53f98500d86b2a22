// Stand-in for Minecraft's LivingEntityRenderer: poses the model for the entity, draws it, then draws each layer. EMF's
// mixin makes the entity the one it animates when the render begins.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import traben.entity_model_features.models.animation.EMFAnimationEntityContext;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> {
    protected M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(M model) {
        this.model = model;
    }

    public boolean addLayer(RenderLayer<T, M> layer) {
        return layers.add(layer);
    }

    /** The head follows the entity's look; entityYaw is the body's yaw in degrees. */
    public void render(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        EMFAnimationEntityContext.setCurrentEntityIteration(entity);
        Vec3 look = entity.getLookAngle();
        float netHeadYaw = (float) Math.toDegrees(Math.atan2(-look.x(), look.z())) - entityYaw;
        float headPitch = (float) Math.toDegrees(Math.asin(-look.y()));
        poseStack.pushPose();
        model.setupAnim(entity, 0, 0, partialTicks, netHeadYaw, headPitch);
        model.renderToBuffer(poseStack);
        for (RenderLayer<T, M> layer : layers) {
            layer.render(poseStack, buffer, packedLight, entity, 0, 0, partialTicks, partialTicks, netHeadYaw, headPitch);
        }
        poseStack.popPose();
    }
}
