/*
 * Hands SurvivalFiresticksModItems.REGISTRY to the mod event bus that NeoForge passes in when it
 * constructs this mod.
 */
package net.mcreator.survivalfiresticks;

import net.mcreator.survivalfiresticks.init.SurvivalFiresticksModItems;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod("survival_firesticks")
public class SurvivalFiresticksMod {
	public SurvivalFiresticksMod(IEventBus modEventBus) {
		SurvivalFiresticksModItems.REGISTRY.register(modEventBus);
	}
}
