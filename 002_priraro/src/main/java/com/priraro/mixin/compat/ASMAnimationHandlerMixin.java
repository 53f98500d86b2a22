package com.priraro.mixin.compat;

import com.priraro.compat.EMFCompat;
import com.priraro.compat.TransitionBlend;
import com.llamalad7.mixinextras.sugar.Local;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import traben.entity_model_features.models.animation.EMFAnimationEntityContext;
import traben.entity_model_features.models.animation.EMFAnimationHandler;
import traben.entity_model_features.models.animation.math.asm.ASMAnimationHandler;

/**
 * Gates EMF's ASM-mode animation lines with EMF's paused-part set.
 *
 * <p>Two {@code @Redirect}s wrap each animation line's {@code FloatConsumerAsm} and
 * {@code BoolConsumerAsm} at the {@code List.add} calls in {@code buildFloatConsumers} /
 * {@code buildBoolConsumers}:
 * <ul>
 *   <li><b>float</b> consumers are skipped while the part is paused, get a {@link TransitionBlend}
 *       blend while a transition is active, have their rotation restored while
 *       {@link EMFCompat#isRotationPaused} holds, and otherwise run unchanged.</li>
 *   <li><b>bool</b> consumers are skipped while the part is paused.</li>
 * </ul>
 * Both gate on {@code partToApplyTo}: a {@code null} part is passed through untouched and un-gated.
 */
@Mixin(value = ASMAnimationHandler.class, remap = false)
public abstract class ASMAnimationHandlerMixin {

	/**
	 * Wraps each line's float consumer: a transition blend in, or a skip while paused. The
	 * {@code line} local is read so the line's target part can be identified.
	 */
	@Redirect(method = "buildFloatConsumers",
			at = @At(value = "INVOKE", target = "Ljava/util/List;add(Ljava/lang/Object;)Z"),
			require = 0)
	private boolean epc$wrapAndAddFloatConsumer(List<ASMAnimationHandler.FloatConsumerAsm> floats, Object consumer,
			@Local(name = "line") EMFAnimationHandler.AnimLineData line) {
		// With no target part there is nothing to gate, so the consumer is added unwrapped.
		if (line.partToApplyTo == null) {
			return floats.add((ASMAnimationHandler.FloatConsumerAsm) consumer);
		}
		final Object part = line.partToApplyTo;
		// Non-ModelPart parts still get the pause check but skip blending and the rotation
		// restore.
		final ModelPart mp = part instanceof ModelPart m ? m : null;
		final ASMAnimationHandler.FloatConsumerAsm orig =
				(ASMAnimationHandler.FloatConsumerAsm) consumer;
		ASMAnimationHandler.FloatConsumerAsm wrapped = (values, flag) -> {
			// Checked on every call rather than at build time, so the wrapper follows the paused
			// set as it changes.
			if (epc$isPartPaused(part)) {
				// Held still -- drop the steady write so it can't re-pose the held part.
				return;
			}
			if (mp == null) {
				orig.accept(values, flag);
				return;
			}
			boolean keepRot = EMFCompat.isRotationPaused(mp);
			float a = TransitionBlend.alphaFor(mp);
			// An alpha of 1 or more means no transition is in progress.
			if (!keepRot && a >= 1f) {
				// No transition and no managed rotation axis -- plain steady, zero overhead.
				orig.accept(values, flag);
				return;
			}
			// Snapshot the applier-driven fields, let EMF steady-write, then blend back from
			// the snapshot (transitioning axes) and/or restore the managed rotation axes.
			float ox = mp.x, oy = mp.y, oz = mp.z;
			float orx = mp.xRot, ory = mp.yRot, orz = mp.zRot;
			float osx = mp.xScale, osy = mp.yScale, osz = mp.zScale;
			// Must come after the snapshot, since this write overwrites every field read above.
			orig.accept(values, flag);
			// Each field moves from its pre-write value toward EMF's new one by alpha; angles go
			// through blendAngle.
			if (a < 1f) {
				mp.x = TransitionBlend.blend(a, ox, mp.x);
				mp.y = TransitionBlend.blend(a, oy, mp.y);
				mp.z = TransitionBlend.blend(a, oz, mp.z);
				mp.xRot = TransitionBlend.blendAngle(a, orx, mp.xRot);
				mp.yRot = TransitionBlend.blendAngle(a, ory, mp.yRot);
				mp.zRot = TransitionBlend.blendAngle(a, orz, mp.zRot);
				mp.xScale = TransitionBlend.blend(a, osx, mp.xScale);
				mp.yScale = TransitionBlend.blend(a, osy, mp.yScale);
				mp.zScale = TransitionBlend.blend(a, osz, mp.zScale);
			}
			// Runs after the blend so the managed rotation axes end exactly at their pre-write
			// values, overriding any blended rotation.
			if (keepRot) {
				mp.xRot = orx;
				mp.yRot = ory;
				mp.zRot = orz;
			}
		};
		return floats.add(wrapped);
	}

	/**
	 * Wraps each line's bool consumer: a skip while paused.
	 */
	@Redirect(method = "buildBoolConsumers",
			at = @At(value = "INVOKE", target = "Ljava/util/List;add(Ljava/lang/Object;)Z"),
			require = 0)
	private boolean epc$wrapAndAddBoolConsumer(List<ASMAnimationHandler.BoolConsumerAsm> bools, Object consumer,
			@Local(name = "line") EMFAnimationHandler.AnimLineData line) {
		// With no target part there is nothing to gate, so the consumer is added unwrapped.
		if (line.partToApplyTo == null) {
			return bools.add((ASMAnimationHandler.BoolConsumerAsm) consumer);
		}
		final Object part = line.partToApplyTo;
		final ASMAnimationHandler.BoolConsumerAsm orig =
				(ASMAnimationHandler.BoolConsumerAsm) consumer;
		ASMAnimationHandler.BoolConsumerAsm wrapped = (values, flag) -> {
			if (epc$isPartPaused(part)) {
				// Drop the write while the part is paused.
				return;
			}
			orig.accept(values, flag);
		};
		return bools.add(wrapped);
	}

	/** Whether the given EMF part object is in EMF's currently paused part set. */
	@Unique
	private static boolean epc$isPartPaused(Object part) {
		// A null array means no part is paused.
		ModelPart[] paused = EMFAnimationEntityContext.getEntityPartsAnimPaused();
		if (paused == null) {
			return false;
		}
		for (ModelPart p : paused) {
			// Identity comparison: only the same part instance counts as paused, not an equal one.
			if (p == part) {
				return true;
			}
		}
		return false;
	}
}
