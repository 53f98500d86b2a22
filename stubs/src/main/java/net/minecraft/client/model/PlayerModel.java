// Stand-in for Minecraft's PlayerModel: vanilla turns the head to the look; NotEnoughAnimations' mixin then runs its
// animation provider at the end of setupAnim, as it does in the game.
package net.minecraft.client.model;

import dev.tr7zw.notenoughanimations.logic.AnimationProvider;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends EntityModel<T> {
    public PlayerModel(ModelPart root) {
        super(root);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        ModelPart head = root().getChild("head");
        head.yRot = netHeadYaw * Mth.DEG_TO_RAD;
        head.xRot = headPitch * Mth.DEG_TO_RAD;
        if (entity instanceof AbstractClientPlayer player) {
            AnimationProvider.instance.applyAnimations(player, (PlayerModel<AbstractClientPlayer>) this, ageInTicks, limbSwing);
        }
    }
}
