// Stand-in for PlayerAnimator's TransformType: which transform of a part is asked for.
package dev.kosmx.playerAnim.api;

public enum TransformType {
    POSITION, ROTATION, SCALE, BEND
}
