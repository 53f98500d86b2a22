// Stand-in for EMF's EMFAnimationHandler.
package traben.entity_model_features.models.animation;

import net.minecraft.client.model.geom.ModelPart;

public class EMFAnimationHandler {
    /** One animation line of a pack: a value written to a transform ("tx".."sz", or "visible") of a part. */
    public static class AnimLineData {
        public final ModelPart partToApplyTo;
        public final String transform;
        public final float value;

        public AnimLineData(ModelPart partToApplyTo, String transform, float value) {
            this.partToApplyTo = partToApplyTo;
            this.transform = transform;
            this.value = value;
        }

        public boolean isBool() {
            return transform.equals("visible");
        }

        public void apply(float value) {
            ModelPart part = partToApplyTo;
            switch (transform) {
                case "tx" -> part.x = value;
                case "ty" -> part.y = value;
                case "tz" -> part.z = value;
                case "rx" -> part.xRot = value;
                case "ry" -> part.yRot = value;
                case "rz" -> part.zRot = value;
                case "sx" -> part.xScale = value;
                case "sy" -> part.yScale = value;
                case "sz" -> part.zScale = value;
                default -> part.visible = value != 0;
            }
        }
    }
}
