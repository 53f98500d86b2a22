// Stand-in for NeoForge's RegisterEvent: posted on each mod bus when the game's registries take entries.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
}
