/*
 * Works out which body parts PlayerAnimator's active keyframe animations are driving for an
 * entity, and keeps one result set per entity for the current game tick. The entity overload
 * resets the shared cache whenever the game time differs from the stored tick, then walks the
 * entity's animation stack. The walk recurses through modifier layers, containers, fade begin
 * animations and stack layers. Each active keyframe player adds its enabled parts, mapped by name.
 */
package com.priraro.player;

import dev.kosmx.playerAnim.api.layered.AnimationContainer;
import dev.kosmx.playerAnim.api.layered.AnimationStack;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.core.util.Pair;
import dev.kosmx.playerAnim.impl.IAnimatedPlayer;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraft.world.entity.LivingEntity;

public final class PlayerAnimatorParts {

    private static final Map<LivingEntity, Set<PlayerAnimatorBodyPart>> CACHE = new ConcurrentHashMap<>();
    /**
     * Long.MIN_VALUE marks "no tick yet", so the next lookup clears the cache and stamps the real
     * game time.
     */
    private static volatile long cacheTick = Long.MIN_VALUE;

    private PlayerAnimatorParts() {
    }

    /**
     * Clear the per-tick cache.
     */
    public static void clearCache() {
        CACHE.clear();
        cacheTick = Long.MIN_VALUE;
    }

    /**
     * Returns the set of body parts the {@link IAnimatedPlayer}'s current animation chain drives. Results are cached per game tick.
     *
     * @param entity the entity to check
     * @return the set of parts PlayerAnimator currently owns for this entity
     */
    public static Set<PlayerAnimatorBodyPart> getCurrentlyAnimatedParts(LivingEntity entity) {
        long currentTick = entity.level().getGameTime();
        // Any difference, forward or backward, drops every entry; e.g. stored tick 100 and an
        // entity now at 101 clears the map and stores 101.
        if (currentTick != cacheTick) {
            CACHE.clear();
            cacheTick = currentTick;
        }
        Set<PlayerAnimatorBodyPart> cached = CACHE.get(entity);
        // Repeat lookups in the same tick hand back the very set computed first, not a copy.
        if (cached != null) {
            return cached;
        }

        Set<PlayerAnimatorBodyPart> parts;
        if (entity instanceof IAnimatedPlayer animatedPlayer) {
            parts = getCurrentlyAnimatedParts(animatedPlayer.getAnimationStack());
        } else {
            // Entities without an animation stack cache an empty immutable set, so later lookups
            // that tick hit the cache.
            parts = Set.of();
        }
        CACHE.put(entity, parts);
        return parts;
    }

    /**
     * Uncached overload for any animation tree; it builds a new set on each call.
     */
    public static Set<PlayerAnimatorBodyPart> getCurrentlyAnimatedParts(IAnimation animation) {
        var activeParts = new HashSet<PlayerAnimatorBodyPart>();
        recursiveAnimationConsume(animation, player -> addCurrentlyTransformedParts(player, activeParts));
        return activeParts;
    }

    /**
     * Depth-first walk that hands every KeyframeAnimationPlayer it reaches to the consumer; null
     * children are skipped and other animation types contribute nothing.
     */
    private static void recursiveAnimationConsume(IAnimation animation, Consumer<KeyframeAnimationPlayer> animationConsumer) {
        if (animation instanceof KeyframeAnimationPlayer keyframeAnimationPlayer) {
            animationConsumer.accept(keyframeAnimationPlayer);
        } else if (animation instanceof ModifierLayer<?> modifierLayer) {
            IAnimation layerAnimation = modifierLayer.getAnimation();
            if (layerAnimation != null) {
                recursiveAnimationConsume(layerAnimation, animationConsumer);
            }
        } else if (animation instanceof AnimationContainer<?> animationContainer) {
            IAnimation containerAnimation = animationContainer.getAnim();
            if (containerAnimation != null) {
                recursiveAnimationConsume(containerAnimation, animationConsumer);
            }

            // A fade modifier also holds a begin animation, so parts driven by it are counted
            // alongside the container's current animation.
            if (animation instanceof IAbstractFadeModifierBridge fadeModifier) {
                IAnimation beginAnimation = fadeModifier.priraro$getBeginAnimation();
                if (beginAnimation != null) {
                    recursiveAnimationConsume(beginAnimation, animationConsumer);
                }
            }
        } else if (animation instanceof AnimationStack animationStack) {
            // Layers come through the bridge accessor; null pairs or pairs without an animation
            // are skipped.
            for (Pair<Integer, IAnimation> prioritizedLayer : ((IAnimationStackBridge) animationStack).priraro$getLayers()) {
                if (prioritizedLayer != null && prioritizedLayer.getRight() != null) {
                    recursiveAnimationConsume(prioritizedLayer.getRight(), animationConsumer);
                }
            }
        }
    }

    private static void addCurrentlyTransformedParts(KeyframeAnimationPlayer keyframeAnimationPlayer, Set<PlayerAnimatorBodyPart> activeParts) {
        // An inactive player adds nothing, even if its parts are enabled.
        if (!keyframeAnimationPlayer.isActive()) {
            return;
        }

        for (Map.Entry<String, KeyframeAnimationPlayer.BodyPart> part : keyframeAnimationPlayer.bodyParts.entrySet()) {
            if (isActive(part.getValue())) {
                // Keys that byName does not recognise give null and are left out of the result.
                PlayerAnimatorBodyPart bodyPart = PlayerAnimatorBodyPart.byName(part.getKey());
                if (bodyPart != null) {
                    activeParts.add(bodyPart);
                }
            }
        }
    }

    /**
     * A part counts only when its part object exists and reports itself enabled.
     */
    private static boolean isActive(KeyframeAnimationPlayer.BodyPart bodyPart) {
        return bodyPart.part != null && bodyPart.part.isEnabled();
    }
}
