/*
 * Exposes an AnimationStack's layer list as priority and animation pairs, which
 * PlayerAnimatorParts walks.
 */
package com.priraro.player;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.core.util.Pair;

import java.util.ArrayList;

public interface IAnimationStackBridge {
	ArrayList<Pair<Integer, IAnimation>> priraro$getLayers();
}
