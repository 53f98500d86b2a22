// Stand-in for PlayerAnimator's IAnimation: an animation that may be active and transforms the player's parts.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.core.util.Vec3f;

public interface IAnimation {
    boolean isActive();

    default Vec3f get3DTransform(String modelName, TransformType type, float tickDelta, Vec3f value0) {
        return value0;
    }
}
