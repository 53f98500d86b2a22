// Stand-in for NotEnoughAnimations' BodyPart.
package dev.tr7zw.notenoughanimations.versionless.animations;

public enum BodyPart {
    LEFT_ARM, RIGHT_ARM, LEFT_LEG, RIGHT_LEG, HEAD, BODY
}
