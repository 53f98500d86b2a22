/*
 * Exercises the anti-portal settings end to end. start deletes the common config file and loads
 * the mods so the file is written again with defaults. Each test then rewrites the file through
 * config, reloads it, and drives one game hook to check what the settings allow: the portal spawn
 * event, a dimension change, a portal teleport, or an ender eye used on a frame or in the air. All
 * tests share the three static levels and the one file on disk. The assertions assume that keys a
 * config call leaves out fall back to their defaults rather than keeping an earlier test's value.
 */
package com.melritro.antiportals;

import static org.junit.jupiter.api.Assertions.*;

import com.melritro.antiportals.platform.Services;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.PortalProcessor;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.EnderEyeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AntiportalsTest {
    /**
     * A relative path, so it resolves against the working directory the tests run in.
     */
    static final Path FILE = Path.of("config/antiportals-common.toml");
    /**
     * One shared level per dimension key. Tests place blocks in OVERWORLD and use these levels as
     * teleport destinations.
     */
    static final ServerLevel OVERWORLD = new ServerLevel(Level.OVERWORLD);
    static final ServerLevel NETHER = new ServerLevel(Level.NETHER);
    static final ServerLevel END = new ServerLevel(Level.END);

    /**
     * The file exactly as loadMods wrote it, read before any test calls config and overwrites it.
     */
    static String written;

    @BeforeAll
    static void start() throws Exception {
        // Deleting first makes loadMods write a fresh default file, so written never holds a
        // leftover from an earlier run.
        Files.deleteIfExists(FILE);
        ModLoader.loadMods();
        written = Files.readString(FILE);
    }

    /**
     * Replaces the whole file, not single keys. The [Config] header puts the settings under the
     * same section the written file opens with, and loadConfigs makes the mod read them again.
     */
    static void config(String settings) throws Exception {
        Files.writeString(FILE, "[Config]\n" + settings);
        ModLoader.loadConfigs();
    }

    /**
     * The bypass cases treat permission level 4 as an operator. The three ender eyes let a used
     * eye show as the count dropping from 3 to 2.
     */
    static Player player(int permissionLevel) {
        Player player = new Player(OVERWORLD);
        player.setPermissionLevel(permissionLevel);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(new EnderEyeItem(new Item.Properties()), 3));
        return player;
    }

    @Test
    void startWritesTheCommonConfig() {
        assertTrue(written.startsWith("[Config]"));
        // Each key is matched as exact text, so any change in the spacing or quoting of the
        // written file fails the test even when the values are the same.
        for (String key : new String[] {"AntiNether = true", "DisablePortalCreation = false", "AntiEnd = true", "AntiEye = false",
                "BlockedDimensions = [\"example:dimension\"]", "ShouldOPBypass = false"}) {
            assertTrue(written.contains(key), key);
        }
    }

    @Test
    void portalLightingIsCancelledByAntiNetherOrDisablePortalCreation() throws Exception {
        // Three combinations: either flag alone must cancel the portal spawn, and only with both
        // flags off may the portal light.
        for (String settings : new String[] {"AntiNether = true\nDisablePortalCreation = false", "AntiNether = false\nDisablePortalCreation = true",
                "AntiNether = false\nDisablePortalCreation = false"}) {
            config(settings);
            boolean cancelled = NeoForge.EVENT_BUS.post(new BlockEvent.PortalSpawnEvent(OVERWORLD, new BlockPos(0, 64, 0))).isCanceled();
            // The expected value is true for the first two settings strings and false for the
            // last, the only one that ends with both flags off.
            assertEquals(!settings.endsWith("AntiNether = false\nDisablePortalCreation = false"), cancelled, settings);
        }
    }

    @Test
    void travelToABlockedDimensionIsCancelledUnlessAnOpBypasses() throws Exception {
        // Only the End is blocked and ShouldOPBypass is left out, so neither a level-0 nor a
        // level-4 player may enter; changeDimension reports the refusal as null. The Nether trip
        // returns an entity in NETHER.
        config("BlockedDimensions = [\"minecraft:the_end\"]");
        assertNull(player(0).changeDimension(new DimensionTransition(END)));
        assertNull(player(4).changeDimension(new DimensionTransition(END)));
        assertEquals(NETHER, player(0).changeDimension(new DimensionTransition(NETHER)).level());

        // With bypass on, the level-4 player gets through but level 3 is not enough and is still
        // refused.
        config("BlockedDimensions = [\"minecraft:the_end\"]\nShouldOPBypass = true");
        assertEquals(END, player(4).changeDimension(new DimensionTransition(END)).level());
        assertNull(player(3).changeDimension(new DimensionTransition(END)));
    }

    @Test
    void portalTeleportIsRefusedForBlockedNetherAndEndDestinations() throws Exception {
        // The processor's level is the portal's destination. NETHER is refused by AntiNether,
        // OVERWORLD by the block list, END passes because AntiEnd is off, and a null destination
        // is let through. The player has level 4, but bypass is off, so the level does not help.
        config("AntiNether = true\nAntiEnd = false\nBlockedDimensions = [\"minecraft:overworld\"]");
        Player player = player(4);
        assertFalse(new PortalProcessor(NETHER).processPortalTeleportation(OVERWORLD, player, true));
        assertFalse(new PortalProcessor(OVERWORLD).processPortalTeleportation(NETHER, player, true));
        assertTrue(new PortalProcessor(END).processPortalTeleportation(OVERWORLD, player, true));
        assertTrue(new PortalProcessor(null).processPortalTeleportation(OVERWORLD, player, true));

        // AntiEnd now refuses the level-0 player. The level-4 player made above passes because
        // ShouldOPBypass is on.
        config("AntiNether = false\nAntiEnd = true\nShouldOPBypass = true");
        assertFalse(new PortalProcessor(END).processPortalTeleportation(OVERWORLD, player(0), true));
        assertTrue(new PortalProcessor(END).processPortalTeleportation(OVERWORLD, player, true));
    }

    @Test
    void enderEyeStaysOutOfTheFrameWhileAntiEnd() throws Exception {
        // The frame is set again on every pass, so each setting starts from a bare frame.
        for (boolean antiEnd : new boolean[] {true, false}) {
            config("AntiEnd = " + antiEnd);
            Player player = player(0);
            BlockPos frame = new BlockPos(5, 64, 5);
            OVERWORLD.setBlock(frame, Blocks.END_PORTAL_FRAME.defaultBlockState(), 2);
            InteractionResult result = player.getItemInHand(InteractionHand.MAIN_HAND).getItem()
                    .useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Direction.UP, frame, false)));
            // Under AntiEnd the use is passed on: the frame keeps the state built with false and
            // the stack keeps all 3 eyes. Otherwise the eye goes in and one is used up.
            assertEquals(antiEnd ? InteractionResult.PASS : InteractionResult.SUCCESS, result);
            assertEquals(new BlockState(Blocks.END_PORTAL_FRAME, !antiEnd), OVERWORLD.getBlockState(frame));
            assertEquals(antiEnd ? 3 : 2, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        }
    }

    @Test
    void enderEyeIsNotThrownWhileAntiEye() throws Exception {
        // AntiEye true must give PASS and keep 3 eyes. False gives CONSUME, and the stack in hand
        // drops to 2.
        for (boolean antiEye : new boolean[] {true, false}) {
            config("AntiEye = " + antiEye);
            Player player = player(0);
            ItemStack eyes = player.getItemInHand(InteractionHand.MAIN_HAND);
            InteractionResultHolder<ItemStack> result = eyes.getItem().use(OVERWORLD, player, InteractionHand.MAIN_HAND);
            assertEquals(antiEye ? InteractionResult.PASS : InteractionResult.CONSUME, result.getResult());
            // Either way the result holds the very stack taken from the hand, not another one.
            assertSame(eyes, result.getObject());
            assertEquals(antiEye ? 3 : 2, eyes.getCount());
        }
    }

    @Test
    void platformServiceAnswersFromTheLoaderAndTheConfig() throws Exception {
        // Every key except AntiEnd is set away from its default, so the getters below pass only by
        // reading the reloaded file.
        config("AntiNether = false\nAntiEnd = true\nAntiEye = true\nShouldOPBypass = true\nDisablePortalCreation = true\nBlockedDimensions = [\"a:b\"]");
        assertEquals("NeoForge", Services.PLATFORM.getPlatformName());
        assertTrue(Services.PLATFORM.isModLoaded(Constants.MOD_ID));
        assertFalse(Services.PLATFORM.isModLoaded("missing"));
        // The platform name and environment come from the loader, not from the config.
        assertEquals("development", Services.PLATFORM.getEnvironmentName());
        assertFalse(Services.PLATFORM.isNetherDisabled());
        assertTrue(Services.PLATFORM.isEndDisabled() && Services.PLATFORM.isEnderEyeDisabled() && Services.PLATFORM.shouldOPsBypassDimension()
                && Services.PLATFORM.isPortalCreationDisabled() && Services.PLATFORM.isDimensionBlocked("a:b"));
        // The level-key overload answers false because the list holds only "a:b", not the End's
        // id.
        assertFalse(Services.PLATFORM.isDimensionBlocked(Level.END));
    }
}
