/*
 * Creates the item register for the survival_firesticks namespace and adds a single firestick
 * entry, which the FirestickItem constructor builds when the register runs.
 */
package net.mcreator.survivalfiresticks.init;

import net.mcreator.survivalfiresticks.item.FirestickItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SurvivalFiresticksModItems {
    public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("survival_firesticks");
    public static final DeferredItem<Item> FIRESTICK = REGISTRY.register("firestick", FirestickItem::new);
}
