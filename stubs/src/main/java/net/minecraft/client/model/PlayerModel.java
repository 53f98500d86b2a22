// Stand-in for Minecraft's PlayerModel: vanilla turns the head to the look; EMF then runs its animation lines.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import traben.entity_model_features.models.parts.EMFModelPartRoot;

public class PlayerModel<T extends LivingEntity> extends EntityModel<T> {
    public PlayerModel(ModelPart root) {
        super(root);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        ModelPart head = root().getChild("head");
        head.yRot = netHeadYaw * Mth.DEG_TO_RAD;
        head.xRot = headPitch * Mth.DEG_TO_RAD;
        EMFModelPartRoot emfRoot = emf$getEMFRootModel();
        if (emfRoot != null) {
            emfRoot.animate(entity);
        }
    }
}
