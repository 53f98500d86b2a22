// Stand-in for Minecraft's LivingEntity: an entity holding an item in each hand.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;

    public LivingEntity(Level level) {
        super(level);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.EMPTY);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public static EquipmentSlot getSlotForHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    /** Starts a held use (a bow's draw); each tick counts down, and releasing hands the ticks left to the item. */
    public void startUsingItem(InteractionHand hand) {
        useItem = getItemInHand(hand);
        usedHand = hand;
        useItemRemaining = useItem.getItem().getUseDuration(useItem, this);
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public InteractionHand getUsedItemHand() {
        return usedHand;
    }

    public void tick() {
        if (isUsingItem()) {
            // Unlike Minecraft, reaching zero does not finish the use here; the count keeps
            // falling until releaseUsingItem is called.
            useItemRemaining--;
        }
    }

    public void releaseUsingItem() {
        if (isUsingItem()) {
            useItem.getItem().releaseUsing(useItem, level(), this, useItemRemaining);
        }
        useItem = ItemStack.EMPTY;
    }
}
