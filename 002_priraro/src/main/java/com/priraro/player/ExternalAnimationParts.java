package com.priraro.player;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

/**
 * Per-frame record of which body parts an external <em>non-PlayerAnimator</em> animator (such as NotEnoughAnimations) drove for each
 * entity.
 */
public final class ExternalAnimationParts {

    /**
     * Entries stay until endFrame or clearCache removes them. Only the map is concurrent; the
     * EnumSet values themselves are not thread-safe.
     */
    private static final Map<LivingEntity, EnumSet<PlayerAnimatorBodyPart>> DRIVEN = new ConcurrentHashMap<>();

    private ExternalAnimationParts() {
    }

    /**
     * Drop every cached entry.
     */
    public static void clearCache() {
        DRIVEN.clear();
    }

    /**
     * Open a fresh capture window for {@code entity}: reset its driven-parts set, if it has one.
     */
    public static void beginNEACapture(LivingEntity entity) {
        // Only an existing set is emptied and kept for reuse. An entity without one stays absent,
        // so hasParts is false until a part is recorded.
        EnumSet<PlayerAnimatorBodyPart> parts = DRIVEN.get(entity);
        if (parts != null) {
            parts.clear();
        }
    }

    /**
     * Translate a NEA part name to the corresponding {@link PlayerAnimatorBodyPart} and record it. Names map as:
     *
     * <ul>
     *   <li>"LEFT_ARM" → LEFT_ARM</li>
     *   <li>"RIGHT_ARM" → RIGHT_ARM</li>
     *   <li>"LEFT_LEG" → LEFT_LEG</li>
     *   <li>"RIGHT_LEG" → RIGHT_LEG</li>
     *   <li>"HEAD" → HEAD</li>
     *   <li>anything else → ignored</li>
     * </ul>
     */
    public static void recordNEAPart(LivingEntity entity, String neaPartName) {
        PlayerAnimatorBodyPart part = byNEAName(neaPartName);
        if (part != null) {
            recordDrivenPart(entity, part);
        }
    }

    /**
     * Record one body part as driven by an external (non-PlayerAnimator) animator this frame.
     */
    public static void recordDrivenPart(LivingEntity entity, PlayerAnimatorBodyPart part) {
        // The set is created lazily on the entity's first recorded part.
        DRIVEN.computeIfAbsent(entity, e -> EnumSet.noneOf(PlayerAnimatorBodyPart.class)).add(part);
    }

    /**
     * Check whether any captured parts are active for the given entity.
     */
    public static boolean hasParts(LivingEntity entity) {
        EnumSet<PlayerAnimatorBodyPart> parts = DRIVEN.get(entity);
        return parts != null && !parts.isEmpty();
    }

    /**
     * Live set of body parts the external animator drove for {@code entity}, or an empty set if none.
     */
    public static Set<PlayerAnimatorBodyPart> getDrivenParts(LivingEntity entity) {
        EnumSet<PlayerAnimatorBodyPart> parts = DRIVEN.get(entity);
        // Returns the stored set itself, so later records or clears show through. Only the empty
        // case is an immutable set.
        return (parts == null || parts.isEmpty()) ? Collections.emptySet() : parts;
    }

    /**
     * Drop any cached entry for {@code entity}.
     */
    public static void endFrame(LivingEntity entity) {
        // Removes the whole entry, unlike beginNEACapture, which keeps an emptied set in place.
        DRIVEN.remove(entity);
    }

    /**
     * Translate NEA's part-name string to our {@link PlayerAnimatorBodyPart} enum. Returns {@code null} for unmapped names; callers should
     * treat {@code null} as "don't record".
     */
    @Nullable
    private static PlayerAnimatorBodyPart byNEAName(String name) {
        // Matching is exact and case-sensitive. A null name throws NullPointerException from the
        // switch.
        return switch (name) {
            case "LEFT_ARM" -> PlayerAnimatorBodyPart.LEFT_ARM;
            case "RIGHT_ARM" -> PlayerAnimatorBodyPart.RIGHT_ARM;
            case "LEFT_LEG" -> PlayerAnimatorBodyPart.LEFT_LEG;
            case "RIGHT_LEG" -> PlayerAnimatorBodyPart.RIGHT_LEG;
            case "HEAD" -> PlayerAnimatorBodyPart.HEAD;
            default -> null;
        };
    }
}
