// Stand-in for PlayerAnimator's AnimationContainer: holds one animation and passes through to it.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.core.util.Vec3f;

/**
 * No tick or setupAnim pass-through here, unlike PlayerAnimator's container, which forwards both.
 */
public class AnimationContainer<T extends IAnimation> implements IAnimation {
    protected T anim;

    public AnimationContainer(T anim) {
        this.anim = anim;
    }

    public T getAnim() {
        return anim;
    }

    public void setAnim(T anim) {
        this.anim = anim;
    }

    @Override
    public boolean isActive() {
        return anim != null && anim.isActive();
    }

    @Override
    public Vec3f get3DTransform(String modelName, TransformType type, float tickDelta, Vec3f value0) {
        return anim == null ? value0 : anim.get3DTransform(modelName, type, tickDelta, value0);
    }
}
