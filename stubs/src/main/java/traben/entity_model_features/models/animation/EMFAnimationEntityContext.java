// Stand-in for EMF's EMFAnimationEntityContext: the entity being animated and each entity's paused parts.
package traben.entity_model_features.models.animation;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

import traben.entity_model_features.utils.EMFEntity;

public final class EMFAnimationEntityContext {
    private static final Map<EMFEntity, ModelPart[]> PAUSED = new HashMap<>();
    private static EMFEntity current;

    private EMFAnimationEntityContext() {}

    public static void setCurrentEntityIteration(EMFEntity entity) {
        current = entity;
    }

    public static EMFEntity getEMFEntity() {
        return current;
    }

    /** The current entity's paused parts, or null when none are paused. */
    public static ModelPart[] getEntityPartsAnimPaused() {
        return current == null ? null : PAUSED.get(current);
    }

    public static void setEntityPartsAnimPaused(EMFEntity entity, ModelPart[] parts) {
        if (parts == null) {
            PAUSED.remove(entity);
        } else {
            PAUSED.put(entity, parts);
        }
    }
}
