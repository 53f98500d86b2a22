// Stand-in for PlayerAnimator's AbstractFadeModifier: fades from a begin animation into the wrapped one.
package dev.kosmx.playerAnim.api.layered.modifier;

import dev.kosmx.playerAnim.api.layered.IAnimation;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractFadeModifier extends AbstractModifier {
    @Nullable
    private IAnimation beginAnimation;

    public void setBeginAnimation(@Nullable IAnimation beginAnimation) {
        this.beginAnimation = beginAnimation;
    }

    /** Active while fading from the begin animation too. */
    @Override
    public boolean isActive() {
        return super.isActive() || beginAnimation != null && beginAnimation.isActive();
    }
}
