// Stand-in for PlayerAnimator's Vec3f.
package dev.kosmx.playerAnim.core.util;

public record Vec3f(float x, float y, float z) {
    public static final Vec3f ZERO = new Vec3f(0, 0, 0);

    public Vec3f scale(float scalar) {
        return new Vec3f(x * scalar, y * scalar, z * scalar);
    }

    public Vec3f add(Vec3f other) {
        return new Vec3f(x + other.x, y + other.y, z + other.z);
    }
}
