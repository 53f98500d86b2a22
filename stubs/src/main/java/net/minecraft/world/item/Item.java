// Stand-in for Minecraft's Item: what an item does when used; by default nothing.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Item {
    final int maxDamage;

    public Item(Properties properties) {
        maxDamage = properties.maxDamage;
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    public int getEnchantmentValue() {
        return 0;
    }

    public float getDestroySpeed(ItemStack stack, BlockState state) {
        return 1F;
    }

    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 0;
    }

    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.NONE;
    }

    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
    }

    /** The first block a ray from the player's eyes along its look meets within 5 blocks, and the face it enters by. */
    protected static BlockHitResult getPlayerPOVHitResult(Level level, Player player, ClipContext.Fluid fluid) {
        Vec3 eye = player.position(), look = player.getLookAngle();
        BlockPos previous = null;
        for (double t = 0; t <= 5; t += 0.01) {
            // Eye height is fixed at 1.62 here, and the ray is sampled in steps of 0.01 blocks
            // rather than clipped exactly as in Minecraft.
            BlockPos pos = new BlockPos((int) Math.floor(eye.x() + look.x() * t), (int) Math.floor(eye.y() + 1.62 + look.y() * t),
                    (int) Math.floor(eye.z() + look.z() * t));
            if (previous != null && !level.getBlockState(pos).is(Blocks.AIR)) {
                // A step that enters a block diagonally matches no face, so this stub passes
                // through that block, which Minecraft's exact clip would hit.
                for (Direction face : Direction.values()) {
                    if (pos.relative(face).equals(previous)) {
                        return new BlockHitResult(face, pos, false);
                    }
                }
            }
            previous = pos;
        }
        return new BlockHitResult(Direction.UP, previous, true);
    }

    public static class Properties {
        int maxDamage;

        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }
    }
}
