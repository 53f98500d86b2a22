// Stand-in for PlayerAnimator's AdjustmentModifier: adds a per-part rotation, scale and offset from its function.
package dev.kosmx.playerAnim.api.layered.modifier;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.core.util.Vec3f;

import java.util.Optional;
import java.util.function.Function;

/**
 * No enabled switch here; PlayerAnimator's modifier skips the adjustment while its enabled field
 * is false.
 */
public class AdjustmentModifier extends AbstractModifier {
    private final Function<String, Optional<PartModifier>> source;

    public AdjustmentModifier(Function<String, Optional<PartModifier>> source) {
        this.source = source;
    }

    @Override
    public Vec3f get3DTransform(String modelName, TransformType type, float tickDelta, Vec3f value0) {
        Optional<PartModifier> modifier = source.apply(modelName);
        Vec3f value = super.get3DTransform(modelName, type, tickDelta, value0);
        if (modifier.isEmpty()) {
            return value;
        }
        return switch (type) {
            case ROTATION -> value.add(modifier.get().rotation());
            case SCALE -> value.add(modifier.get().scale());
            case POSITION -> value.add(modifier.get().offset());
            case BEND -> value;
        };
    }

    public record PartModifier(Vec3f rotation, Vec3f scale, Vec3f offset) {
    }
}
