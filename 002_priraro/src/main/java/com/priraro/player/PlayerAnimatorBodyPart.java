package com.priraro.player;

import org.jetbrains.annotations.Nullable;

/**
 * The vanilla body parts PlayerAnimator can drive, by PlayerAnimator's part names.
 */
public enum PlayerAnimatorBodyPart {
    HEAD("head"),
    TORSO("torso"),
    LEFT_ARM("leftArm"),
    RIGHT_ARM("rightArm"),
    LEFT_LEG("leftLeg"),
    RIGHT_LEG("rightLeg");

    private final String name;

    PlayerAnimatorBodyPart(String name) {
        this.name = name;
    }

    /**
     * The part with PlayerAnimator's name {@code name}, or {@code null} for any other name ({@code body}, items).
     */
    @Nullable
    public static PlayerAnimatorBodyPart byName(String name) {
        for (PlayerAnimatorBodyPart part : values()) {
            if (part.name.equals(name)) {
                return part;
            }
        }
        return null;
    }
}
