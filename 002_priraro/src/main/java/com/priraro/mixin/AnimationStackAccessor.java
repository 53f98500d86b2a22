package com.priraro.mixin;

import com.priraro.player.IAnimationStackBridge;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.core.util.Pair;

import java.util.ArrayList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes a PlayerAnimator {@link AnimationStack}'s layers.
 *
 * <p>This is a pure field accessor: no body injection.
 */
@Mixin(AnimationStack.class)
public interface AnimationStackAccessor extends IAnimationStackBridge {

	/**
	 * The stack's layer list, each animation paired with its priority.
	 */
	@Override
	@Accessor(value = "layers", remap = false)
	ArrayList<Pair<Integer, IAnimation>> priraro$getLayers();
}
