// Stand-in for PlayerAnimator's Pair.
package dev.kosmx.playerAnim.core.util;

public record Pair<L, R>(L getLeft, R getRight) {
}
