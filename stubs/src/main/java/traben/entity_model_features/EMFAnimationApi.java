// Stand-in for EMF's EMFAnimationApi: animation variables, the entity being animated, and pausing parts' animations.
package traben.entity_model_features;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

import org.slf4j.LoggerFactory;

import traben.entity_model_features.models.animation.EMFAnimationEntityContext;
import traben.entity_model_features.utils.EMFEntity;

public final class EMFAnimationApi {
    private static final Map<String, BooleanSupplier> VARIABLES = new HashMap<>();

    private EMFAnimationApi() {}

    /**
     * The tooltip argument is ignored in this stub, while EMF keeps it as the variable's
     * explanation for users.
     */
    public static void registerSingletonAnimationVariable(String sourceModId, String variableName, String explanationTooltip, BooleanSupplier value) {
        VARIABLES.put(variableName, value);
        LoggerFactory.getLogger("entity_model_features").info("Registered animation variable {} from {}", variableName, sourceModId);
    }

    /** What a pack's expression reading {@code variableName} gets while {@code entity} is animated. */
    public static boolean evaluateVariable(String variableName, EMFEntity entity) {
        EMFAnimationEntityContext.setCurrentEntityIteration(entity);
        return VARIABLES.get(variableName).getAsBoolean();
    }

    public static EMFEntity getCurrentEntity() {
        return EMFAnimationEntityContext.getEMFEntity();
    }

    public static EMFEntity emfEntityOf(Entity entity) {
        return entity;
    }

    public static boolean isModelAnimatedByEMF(EntityModel<?> model) {
        return model.emf$getEMFRootModel() != null;
    }

    public static void pauseCustomAnimationsForThesePartsOfEntity(EMFEntity entity, ModelPart... parts) {
        EMFAnimationEntityContext.setEntityPartsAnimPaused(entity, parts);
    }

    public static void resumeAllCustomAnimationsForEntity(EMFEntity entity) {
        EMFAnimationEntityContext.setEntityPartsAnimPaused(entity, null);
    }
}
