// Stand-in for PlayerAnimator's AbstractModifier: a container that alters the animation it wraps.
package dev.kosmx.playerAnim.api.layered.modifier;

import dev.kosmx.playerAnim.api.layered.AnimationContainer;
import dev.kosmx.playerAnim.api.layered.IAnimation;

public abstract class AbstractModifier extends AnimationContainer<IAnimation> {
    protected AbstractModifier() {
        super(null);
    }
}
