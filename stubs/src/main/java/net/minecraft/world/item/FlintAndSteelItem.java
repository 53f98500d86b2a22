// Stand-in for Minecraft's FlintAndSteelItem: sets fire beside the clicked face, for one durability.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;

public class FlintAndSteelItem extends Item {
    public FlintAndSteelItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockPos pos = context.getClickedPos().relative(context.getClickedFace());
        // Unlike Minecraft, only air beside the clicked face takes fire here; campfires and
        // candles are not lit.
        if (!context.getLevel().getBlockState(pos).is(Blocks.AIR)) {
            return InteractionResult.FAIL;
        }
        context.getLevel().setBlock(pos, Blocks.FIRE.defaultBlockState(), 11);
        context.getItemInHand().hurtAndBreak(1, context.getPlayer(), LivingEntity.getSlotForHand(context.getHand()));
        return InteractionResult.SUCCESS;
    }
}
