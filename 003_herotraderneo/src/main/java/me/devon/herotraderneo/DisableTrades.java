/*
 * Blocks trading by cancelling player interactions with villagers, and with wandering traders when
 * that option is on, answering each blocked attempt with a sound and, optionally, a random message
 * on the action bar. The constructor subscribes this instance to the game event bus and registers
 * Config.SPEC, so the handler and denial can read config values on every call.
 */
package me.devon.herotraderneo;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@Mod("disabletrade")
public class DisableTrades {
    public static final String MODID = "disabletrade";

    public DisableTrades(IEventBus modEventBus, ModContainer modContainer) {
        NeoForge.EVENT_BUS.register(this);
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
    @SubscribeEvent
    public void PlayerInteract(PlayerInteractEvent.EntityInteract e) {
        Player ply = e.getEntity();
        Entity target = e.getTarget();
        // Villagers are blocked whatever the config says; the optional kill comes after cancelling
        // and denial, so the player still gets the sound and message.
        if (target instanceof Villager Vil) {
            Vil.setUnhappyCounter(40);
            e.setCanceled(true);
            denial(ply);
            if(Config.KILLVILL.get()) {
                Vil.kill();
            }
        }
        if (target instanceof WanderingTrader wanderingTrader && Config.WANDERTRADE.get()) {
            denial(ply);
            wanderingTrader.setUnhappyCounter(40);
            e.setCanceled(true);
        }
        // Killing is separate from WANDERTRADE: a trader can be killed while trading with it stays
        // enabled, and in that case no denial plays and the event is not cancelled.
        if (target instanceof WanderingTrader wanderingTrader && Config.KILLWANDER.get()) {
            wanderingTrader.kill();
        }
    }
    private void denial(Player player) {
        ResourceLocation id = ResourceLocation.tryParse(Config.SOUND.get());
        // An invalid id (null here) or an unregistered one falls back to the ender chest sound, which
        // the config comment names as the typo signal.
        SoundEvent sound = BuiltInRegistries.SOUND_EVENT.getOptional(id).orElse(SoundEvents.ENDER_CHEST_OPEN);
        player.playSound(sound, 1F, 1F);
        List<? extends String> list = Config.MESSAGES.get();
        // Picks an index from 0 to size-1; for example, a size of 3 gives floor(random*3), which
        // is 0, 1 or 2. An empty list gives 0, which is never used because the check below skips
        // it.
        int randomMSG = (int) (Math.random() * list.size());
        if(!Config.MESSAGETOGGLE.get() && !list.isEmpty()) {
            // The true flag shows the text on the action bar instead of in chat.
            player.displayClientMessage(Component.literal(list.get(randomMSG)), true);
        }
    }

    @EventBusSubscriber(modid = MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
          }
    }
}
