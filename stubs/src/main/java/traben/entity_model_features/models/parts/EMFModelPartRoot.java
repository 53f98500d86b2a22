// Stand-in for EMF's EMFModelPartRoot: the root of a model EMF built, with the animation its pack gives.
package traben.entity_model_features.models.parts;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

import traben.entity_model_features.models.animation.EMFAnimationEntityContext;
import traben.entity_model_features.models.animation.math.asm.ASMAnimationHandler;
import traben.entity_model_features.utils.EMFEntity;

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

    /** Runs the pack's animation lines for the entity being rendered. */
    public void animate(EMFEntity entity) {
        EMFAnimationEntityContext.setCurrentEntityIteration(entity);
        if (animationHandler != null) {
            animationHandler.animate();
        }
    }
}
