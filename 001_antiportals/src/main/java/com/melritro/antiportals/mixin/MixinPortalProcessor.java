/*
 * Hooks portal teleport processing at its start and refuses the trip by returning false when the
 * destination level is not allowed. It computes the destination itself, then checks, in order, the
 * operator bypass, the blocked list, and the Nether and End switches.
 */
package com.melritro.antiportals.mixin;

import com.melritro.antiportals.platform.Services;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.PortalProcessor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.DimensionTransition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PortalProcessor.class)
public abstract class MixinPortalProcessor {

    /**
     * Shadow of the processor's own method, so the mixin gets the same destination the vanilla
     * code would use.
     */
    @Shadow public abstract DimensionTransition getPortalDestination(ServerLevel pServerLevel, Entity pEntity);

    @Inject(method = "processPortalTeleportation", at = @At("HEAD"), cancellable = true)
    private void processPortalTeleportation(ServerLevel pLevel, Entity pEntity, boolean pCanChangeDimensions, CallbackInfoReturnable<Boolean> cir) {
        DimensionTransition destination = this.getPortalDestination(pLevel, pEntity);
        // With no destination or no target level, every check is skipped and vanilla processing
        // runs unchanged.
        if (destination != null && destination.newLevel() != null) {

            if (Services.PLATFORM.shouldOPsBypassDimension() && pEntity.hasPermissions(4))
                return;

            ResourceKey<Level> dimension = destination.newLevel().dimension();
            if (Services.PLATFORM.isDimensionBlocked(dimension)) {
                // A return value on this cancellable HEAD inject skips the vanilla body, so the
                // entity is not moved.
                cir.setReturnValue(false);
                return;
            }
            if (Services.PLATFORM.isNetherDisabled() && dimension.equals(Level.NETHER)) {
                cir.setReturnValue(false);
                return;
            }
            if (Services.PLATFORM.isEndDisabled() && dimension.equals(Level.END)) {
                cir.setReturnValue(false);
            }

        }}
}
