package com.priraro.api;

import com.priraro.player.ExternalAnimationParts;
import com.priraro.player.PlayerAnimatorBodyPart;

import net.minecraft.world.entity.LivingEntity;

/**
 * Public API for third-party animation mods to report which vanilla body parts they currently drive, so PriraRo
 * can account for them (see {@code ExternalAnimationParts}). This class references no loader classes.
 */
public final class PriraRoApi {
    private PriraRoApi() {}

    /** Body parts a driver can claim. Mirrors EPC's internal part enum (kept as a separate public surface). */
    public enum DrivenPart {
        HEAD(PlayerAnimatorBodyPart.HEAD),
        TORSO(PlayerAnimatorBodyPart.TORSO),
        LEFT_ARM(PlayerAnimatorBodyPart.LEFT_ARM),
        RIGHT_ARM(PlayerAnimatorBodyPart.RIGHT_ARM),
        LEFT_LEG(PlayerAnimatorBodyPart.LEFT_LEG),
        RIGHT_LEG(PlayerAnimatorBodyPart.RIGHT_LEG);

        /**
         * Private, so third-party code only handles DrivenPart and never the internal enum.
         */
        private final PlayerAnimatorBodyPart internal;

        DrivenPart(final PlayerAnimatorBodyPart internal) {
            this.internal = internal;
        }
    }

    /**
     * Reports which body parts a third-party animation driver currently overrides for {@code entity}. Each given part is
     * recorded; passing no parts records nothing.
     *
     * @param entity the entity the driver is animating
     * @param parts  the parts the driver overrides
     */
    public static void reportDrivenParts(LivingEntity entity, DrivenPart... parts) {
        // Parts are recorded one by one in the given order, duplicates included. A null array or a
        // null element throws NullPointerException, after any earlier elements were already
        // recorded.
        for (DrivenPart part : parts) {
            ExternalAnimationParts.recordDrivenPart(entity, part.internal);
        }
    }
}
