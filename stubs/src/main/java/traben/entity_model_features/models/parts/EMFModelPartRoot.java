// Stand-in for EMF's EMFModelPartRoot: the root of a model EMF built, with the animation its pack gives, run when the
// root renders (inside the model's renderToBuffer), as EMF does in the game.
package traben.entity_model_features.models.parts;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

import traben.entity_model_features.models.animation.math.asm.ASMAnimationHandler;

public class EMFModelPartRoot extends EMFModelPartVanilla {
    private ASMAnimationHandler animationHandler;

    public EMFModelPartRoot(Map<String, ModelPart> children) {
        super("root", children);
    }

    public void setAnimationHandler(ASMAnimationHandler animationHandler) {
        this.animationHandler = animationHandler;
    }

    public List<EMFModelPartVanilla> getAllVanillaPartsEMF() {
        return getAllParts().filter(part -> part != this && part instanceof EMFModelPartVanilla).map(EMFModelPartVanilla.class::cast).toList();
    }

    /** Runs the pack's animation lines for the entity being rendered, then draws. */
    @Override
    public void render(PoseStack poseStack) {
        if (animationHandler != null) {
            animationHandler.animate();
        }
        super.render(poseStack);
    }
}
