// Stand-in for Minecraft's EnderEyeItem: fills an empty end portal frame, or is thrown.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class EnderEyeItem extends Item {
    public EnderEyeItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockPos pos = context.getClickedPos();
        BlockState state = context.getLevel().getBlockState(pos);
        if (!state.is(Blocks.END_PORTAL_FRAME) || state.hasEye()) {
            return InteractionResult.PASS;
        }
        context.getLevel().setBlock(pos, new BlockState(Blocks.END_PORTAL_FRAME, true), 2);
        context.getItemInHand().shrink(1);
        return InteractionResult.SUCCESS;
    }

    /** Throws the eye towards the nearest stronghold: one eye is used up. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Unlike Minecraft, this stub uses up the eye with no stronghold search, no thrown eye
        // entity and no check of the block being looked at.
        stack.shrink(1);
        return InteractionResultHolder.consume(stack);
    }
}
