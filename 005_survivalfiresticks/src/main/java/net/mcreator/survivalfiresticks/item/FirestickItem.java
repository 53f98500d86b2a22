/*
 * Defines a flint-and-steel variant whose ignition succeeds only with the configured percentage
 * chance and costs one durability point when it fails. In charge mode, a right-click in the air or
 * on a block starts a bow-style hold, and releaseUsing later traces the player's view and ignites
 * the targeted block. Otherwise use and useOn roll and ignite at once. Each path reads
 * FirestickConfig at call time, so mode and chance follow the current static values.
 */
package net.mcreator.survivalfiresticks.item;

import net.mcreator.survivalfiresticks.config.FirestickConfig;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.FlintAndSteelItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class FirestickItem extends FlintAndSteelItem {
    public FirestickItem() {
        // Durability is fixed here from the config when the registry builds the item.
        super(new Item.Properties().durability(FirestickConfig.durability));
    }

    @Override
    public int getEnchantmentValue() {
        return 2;
    }

    @Override
    public float getDestroySpeed(ItemStack stack, BlockState blockstate) {
        return 1F;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // A very long duration, so the hold runs until the player releases; releaseUsing derives
        // the charge time from what is left of it.
        return 72000;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return FirestickConfig.chargeToIgnite ? UseAnim.BOW : UseAnim.NONE;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player entity, InteractionHand hand) {
        ItemStack itemstack = entity.getItemInHand(hand);
        if (FirestickConfig.chargeToIgnite) {
            entity.startUsingItem(hand);
            return InteractionResultHolder.consume(itemstack);
        } else {
            // Without a block hit, such as when aiming at air, control falls to the pass result at
            // the end.
            BlockHitResult traceResult = Item.getPlayerPOVHitResult(world, entity, ClipContext.Fluid.NONE);
            if (traceResult.getType() == HitResult.Type.BLOCK) {
                UseOnContext context = new UseOnContext(entity, hand, traceResult);
                RandomSource random = entity.getRandom();
                // nextInt(100) gives 0-99, so with successChance 30 the rolls 0 to 29 succeed, 30
                // in 100; 100 always passes and 0 never does.
                int chance = random.nextInt(100);
                if (chance < FirestickConfig.successChance) {
                    return new InteractionResultHolder<>(super.useOn(context), itemstack);
                } else {
                    itemstack.hurtAndBreak(1, entity, LivingEntity.getSlotForHand(hand));
                    return InteractionResultHolder.fail(itemstack);
                }
            }
        }

        return InteractionResultHolder.pass(itemstack);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // In charge mode a click on a block only starts charging, and ignition happens on release.
        // With no player, control falls through to the pass result below.
        if (FirestickConfig.chargeToIgnite) {
            Player player = context.getPlayer();

            if (player != null) {
                player.startUsingItem(context.getHand());
                return InteractionResult.CONSUME;
            }
        }

        Player player = context.getPlayer();

        if (player == null) {
            return InteractionResult.PASS;
        }

        // Roll for success; on failure only damage the item.
        RandomSource random = player.getRandom();
        int chance = random.nextInt(100);
        if (chance < FirestickConfig.successChance) {
            return super.useOn(context);
        } else {
            ItemStack stack = context.getItemInHand();
            stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(context.getHand()));
            return InteractionResult.FAIL;
        }
    }

    @Override
    public void releaseUsing(ItemStack stack, Level world, LivingEntity entity, int timeLeft) {
        if (!FirestickConfig.chargeToIgnite)
            return;

        if (entity instanceof Player player) {
            // Ticks held: releasing with 71985 left gives 72000 - 71985 = 15, which exceeds the
            // 10-tick threshold and fires. A hold of 10 or fewer does nothing and costs nothing.
            int timeCharged = getUseDuration(stack, entity) - timeLeft;

            if (timeCharged > 10) { // Only activate if charged to some extent
                BlockHitResult traceResult = Item.getPlayerPOVHitResult(world, player, ClipContext.Fluid.NONE);
                if (traceResult.getType() == HitResult.Type.BLOCK) {
                    RandomSource random = player.getRandom();
                    int chance = random.nextInt(100);

                    if (chance < FirestickConfig.successChance) {
                        // The hand comes from the player's current use, and a fresh trace on
                        // release picks the target, so the block aimed at when letting go is the
                        // one lit.
                        UseOnContext useContext = new UseOnContext(player, player.getUsedItemHand(),
                                traceResult);
                        super.useOn(useContext);
                    } else {
                        stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(player.getUsedItemHand()));
                    }
                }
            }
        }
    }
}
