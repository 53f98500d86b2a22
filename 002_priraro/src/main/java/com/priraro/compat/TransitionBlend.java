package com.priraro.compat;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

/**
 * Blend alphas for parts that were recently paused. Each paused part ramps linearly from 0 to 1 over {@link #BLEND_MILLIS}
 * after it was last marked as paused; parts not tracked use an alpha of 1.
 */

public final class TransitionBlend {
    /** Blend duration in ms. */
    private static final long BLEND_MILLIS = 250L;

    /**
     * Per player, per part, the wall-clock ms when the part was last marked paused.
     */
    private static final Map<UUID, Map<ModelPart, Long>> LAST_PAUSED = new ConcurrentHashMap<>();

    /** Per-part alphas sampled in {@link #beginRender} for the current render. */
    @Nullable
    private static Map<ModelPart, Float> activeAlphas;
    private TransitionBlend() {}

    public static void clearCache() {
        LAST_PAUSED.clear();
        activeAlphas = null;
    }

    /** Records the paused parts this frame. Called just before {@code pauseCustomAnimationsForThesePartsOfEntity}. */
    public static void markPaused(LivingEntity player, Collection<ModelPart> pausedParts) {
        if (pausedParts.isEmpty()) {
            return;
        }
        Map<ModelPart, Long> byPart = LAST_PAUSED.computeIfAbsent(player.getUUID(), uuid -> new ConcurrentHashMap<>());
        long now = System.currentTimeMillis();
        for (ModelPart part : pausedParts) {
            byPart.put(part, now);
        }
    }

    /**
     * Evaluates the blend ramp once per part for this render and drops entries whose blend has finished.
     */
    public static void beginRender(LivingEntity player) {
        // Shared by all players. It holds only the alphas of the render begun last, until
        // endRender or the next beginRender.
        activeAlphas = null;
        Map<ModelPart, Long> byPart = LAST_PAUSED.get(player.getUUID());
        if (byPart == null || byPart.isEmpty()) {
            return;
        }
        long now = System.currentTimeMillis();
        Map<ModelPart, Float> alphas = null;
        Iterator<Map.Entry<ModelPart, Long>> it = byPart.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<ModelPart, Long> entry = it.next();
            long elapsed = now - entry.getValue();
            // Dropping finished entries keeps every stored alpha in [0, 1). For example, 100 ms
            // elapsed gives 0.4.
            if (elapsed >= BLEND_MILLIS) {
                it.remove();
                continue;
            }
            if (alphas == null) {
                alphas = new HashMap<>();
            }
            // beginRender runs before markPaused in each render, so a part paused every frame
            // reads about frame time / 250 (16 ms gives 0.064). It then climbs to 1 within 250 ms
            // after it stops being marked.
            alphas.put(entry.getKey(), elapsed / (float) BLEND_MILLIS);
        }
        if (byPart.isEmpty()) {
            LAST_PAUSED.remove(player.getUUID());
        }
        activeAlphas = alphas;
    }

    public static void endRender() {
        activeAlphas = null;
    }

    /**
     * The blend alpha for {@code part} on the current render; {@code 1.0F} when no blend was sampled for it.
     */
    public static float alphaFor(ModelPart part) {
        Map<ModelPart, Float> alphas = activeAlphas;
        if (alphas == null) {
            return 1.0F;
        }
        Float alpha = alphas.get(part);
        return alpha == null ? 1.0F : alpha;
    }

    /**
     * Lerps a rotation channel (radians) along the shortest arc.
     */
    public static float blendAngle(float alpha, float from, float to) {
        // The difference is wrapped to [-180, 180) degrees before scaling. Example: from 350° to
        // 10° with alpha 0.5 gives from + 10°, not from - 170°.
        return from + alpha * Mth.wrapDegrees((float) Math.toDegrees(to - from)) * Mth.DEG_TO_RAD;
    }

    /**
     * Lerps a translation/scale channel linearly.
     */
    public static float blend(float alpha, float from, float to) {
        return from + alpha * (to - from);
    }
}
