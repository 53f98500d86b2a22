// Stand-in for PlayerAnimator's ModifierLayer: a layer holding the animation a mod plays.
package dev.kosmx.playerAnim.api.layered;

public class ModifierLayer<T extends IAnimation> implements IAnimation {
    private T animation;

    public ModifierLayer(T animation) {
        this.animation = animation;
    }

    public T getAnimation() {
        return animation;
    }

    public void setAnimation(T animation) {
        this.animation = animation;
    }

    @Override
    public boolean isActive() {
        return animation != null && animation.isActive();
    }
}
