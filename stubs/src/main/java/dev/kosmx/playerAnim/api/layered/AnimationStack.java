// Stand-in for PlayerAnimator's AnimationStack: a player's animation layers by priority.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.core.util.Pair;

import java.util.ArrayList;

/**
 * Unsorted, and transforms nothing, unlike PlayerAnimator's priority-ordered stack.
 */
public class AnimationStack implements IAnimation {
    private final ArrayList<Pair<Integer, IAnimation>> layers = new ArrayList<>();

    public void addAnimLayer(int priority, IAnimation layer) {
        layers.add(new Pair<>(priority, layer));
    }

    @Override
    public boolean isActive() {
        return layers.stream().anyMatch(layer -> layer.getRight().isActive());
    }
}
