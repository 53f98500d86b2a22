// Stand-in for Minecraft's EntityModel: a model with a root part, posed by setupAnim. EMF's IEMFModel is mixed in by
// EMF in the game; here the model's root is EMF's when EMF built it.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

import traben.entity_model_features.models.IEMFModel;
import traben.entity_model_features.models.parts.EMFModelPartRoot;

public abstract class EntityModel<T extends Entity> implements IEMFModel {
    private final ModelPart root;

    protected EntityModel(ModelPart root) {
        this.root = root;
    }

    public ModelPart root() {
        return root;
    }

    public abstract void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);

    public void renderToBuffer(PoseStack poseStack) {
        root.render(poseStack);
    }

    @Override
    public EMFModelPartRoot emf$getEMFRootModel() {
        return root instanceof EMFModelPartRoot emfRoot ? emfRoot : null;
    }
}
