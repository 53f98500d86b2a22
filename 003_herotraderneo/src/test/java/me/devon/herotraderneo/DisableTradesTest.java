/*
 * Checks how villagers and wandering traders refuse trades. start deletes disabletrade-common.toml
 * and loads the mods so the defaults are written. config overwrites the whole file and reloads it,
 * and rightClick posts an entity-interact event and returns whether it was cancelled. Each test
 * then reads the refusal's effects off the target and a fresh player: the unhappy counter, the
 * sounds heard, the action-bar messages and the removal reason.
 */
package me.devon.herotraderneo;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DisableTradesTest {
    /**
     * The settings in this file are top-level keys, so config writes them with no section header.
     */
    static final Path FILE = Path.of("config/disabletrade-common.toml");
    static final Level LEVEL = new Level(Level.OVERWORLD);

    /**
     * The defaults file as loadMods first wrote it.
     */
    static String written;

    @BeforeAll
    static void start() throws Exception {
        // Deleting first makes the mod write fresh defaults rather than reading a file left from
        // an earlier run.
        Files.deleteIfExists(FILE);
        ModLoader.loadMods();
        written = Files.readString(FILE);
    }

    static void config(String settings) throws Exception {
        Files.writeString(FILE, settings);
        ModLoader.loadConfigs();
    }

    /**
     * A cancelled event is the refusal, so true means the interaction was stopped.
     */
    static boolean rightClick(Player player, AbstractVillager target) {
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, target)).isCanceled();
    }

    @Test
    void startWritesTheDefaults() {
        // Each default is matched as exact text, and the messages list is checked only up to its
        // first entry.
        for (String key : new String[] {"sound = \"minecraft:entity.villager.no\"", "messages = [\"The villager hates your haircut\"",
                "messageToggle = false", "wanderTrade = true", "killVill = false", "killWander = false"}) {
            assertTrue(written.contains(key), key);
        }
    }

    @Test
    void aVillagerRefusesWithSoundAndMessage() throws Exception {
        // Only messages is set, so the other keys are expected back at their defaults: villagers
        // refuse with the villager "no" sound and a message, and are not killed.
        config("messages = [\"Go away\", \"Not today\"]");
        Player player = new Player(LEVEL);
        Villager villager = new Villager(LEVEL);
        assertTrue(rightClick(player, villager));
        // A refusal sets the unhappy counter to 40 and sends one action-bar line picked from the
        // list.
        assertEquals(40, villager.getUnhappyCounter());
        assertEquals(List.of(SoundEvents.VILLAGER_NO), player.heard);
        assertEquals(1, player.actionBar.size());
        assertTrue(List.of("Go away", "Not today").contains(player.actionBar.get(0).getString()));
        assertNull(villager.getRemovalReason());

        // An unknown sound id falls back to the ender chest open sound, messageToggle true
        // suppresses the message, and killVill kills the villager.
        config("sound = \"minecraft:no.such.sound\"\nmessageToggle = true\nkillVill = true");
        player = new Player(LEVEL);
        assertTrue(rightClick(player, villager));
        assertEquals(List.of(SoundEvents.ENDER_CHEST_OPEN), player.heard);
        assertEquals(List.of(), player.actionBar);
        assertEquals(Entity.RemovalReason.KILLED, villager.getRemovalReason());

        // An id with uppercase letters and a space is not valid either, and it also falls back.
        config("sound = \"minecraft:Entity.villager no\"");
        player = new Player(LEVEL);
        assertTrue(rightClick(player, new Villager(LEVEL)));
        assertEquals(List.of(SoundEvents.ENDER_CHEST_OPEN), player.heard);

        // A valid id is played as given, and an empty messages list gives no message.
        config("sound = \"minecraft:block.sand.place\"\nmessages = []");
        player = new Player(LEVEL);
        assertTrue(rightClick(player, new Villager(LEVEL)));
        assertEquals(List.of(SoundEvents.SAND_PLACE), player.heard);
        assertEquals(List.<Component>of(), player.actionBar);
    }

    @Test
    void aWanderingTraderRefusesOnlyWhileWanderTradeButKillWanderAlwaysKills() throws Exception {
        // With wanderTrade on, the trader is refused the same way a villager is.
        config("wanderTrade = true");
        Player player = new Player(LEVEL);
        WanderingTrader trader = new WanderingTrader(LEVEL);
        assertTrue(rightClick(player, trader));
        assertEquals(40, trader.getUnhappyCounter());
        assertEquals(List.of(SoundEvents.VILLAGER_NO), player.heard);
        assertNull(trader.getRemovalReason());

        // With wanderTrade off the interaction goes through, with no unhappiness and no sound, yet
        // killWander still kills the trader.
        config("wanderTrade = false\nkillWander = true");
        player = new Player(LEVEL);
        trader = new WanderingTrader(LEVEL);
        assertFalse(rightClick(player, trader));
        assertEquals(0, trader.getUnhappyCounter());
        assertEquals(List.of(), player.heard);
        assertEquals(Entity.RemovalReason.KILLED, trader.getRemovalReason());
    }
}
