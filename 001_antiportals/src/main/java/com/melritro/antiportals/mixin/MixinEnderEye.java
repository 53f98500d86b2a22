/*
 * Mixes into EnderEyeItem and cuts off both uses at their start: clicking a block, which is how an
 * eye fills an end portal frame, is stopped while AntiEnd is on, and throwing the eye into the air
 * is stopped while AntiEye is on. Each handler first returns early for level 4 operators when the
 * bypass setting is true.
 */
package com.melritro.antiportals.mixin;

import com.melritro.antiportals.Constants;
import com.melritro.antiportals.platform.Services;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.EnderEyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnderEyeItem.class)
public abstract class MixinEnderEye {

    /**
     * Setting PASS at HEAD skips the vanilla body, so no eye is placed or used up.
     */
    @Inject(method = "useOn", at = @At(value = "HEAD", remap = false), cancellable = true)
    public void onItemUse(UseOnContext context, CallbackInfoReturnable<InteractionResult> cir) {
        if (Services.PLATFORM.shouldOPsBypassDimension() && context.getPlayer().hasPermissions(4))
            return;

        if (Services.PLATFORM.isEndDisabled() ) {
            Constants.LOG.debug("Someone tried to create end portal at {}", context.getClickedPos());
            cir.setReturnValue(InteractionResult.PASS);
        }
    }

    @Inject(method = "use", at = @At(value = "HEAD", remap = false), cancellable = true)
    public void onItemUse(Level worldIn, Player playerIn, InteractionHand handIn, CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
        if (Services.PLATFORM.shouldOPsBypassDimension() && playerIn.hasPermissions(4))
            return;

        // The held stack is read only to build the pass result that the cancelled throw returns.
        ItemStack itemstack = playerIn.getItemInHand(handIn);

        if (Services.PLATFORM.isEnderEyeDisabled() ) {
            Constants.LOG.debug("Someone tried to use ender eye at {}", playerIn.position());
            cir.setReturnValue(InteractionResultHolder.pass(itemstack));
        }
    }
}
