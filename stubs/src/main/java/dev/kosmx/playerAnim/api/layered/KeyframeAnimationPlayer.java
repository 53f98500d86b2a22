// Stand-in for PlayerAnimator's KeyframeAnimationPlayer: plays a keyframe animation that enables some body parts.
package dev.kosmx.playerAnim.api.layered;

import java.util.HashMap;
import java.util.Set;

public class KeyframeAnimationPlayer implements IAnimation {
    public final HashMap<String, BodyPart> bodyParts = new HashMap<>();
    private boolean active = true;

    public KeyframeAnimationPlayer(Set<String> enabledParts) {
        for (String name : new String[] {"head", "torso", "rightArm", "leftArm", "rightLeg", "leftLeg", "body"}) {
            bodyParts.put(name, new BodyPart(new StateCollection(enabledParts.contains(name))));
        }
    }

    /**
     * Active until stop(); PlayerAnimator's player also goes inactive when a non-looping animation
     * ends.
     */
    @Override
    public boolean isActive() {
        return active;
    }

    public void stop() {
        active = false;
    }

    public static class BodyPart {
        public final StateCollection part;

        public BodyPart(StateCollection part) {
            this.part = part;
        }
    }

    public record StateCollection(boolean isEnabled) {
    }
}
