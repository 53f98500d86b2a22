/*
 * Loads the mod through ModLoader, then checks the registered firestick against the settings in
 * config/survivalfiresticks_config.txt. start runs once: it deletes that file so that loading
 * writes the defaults, keeps the written text and looks the item up by id. config rewrites the
 * file and reloads FirestickConfig, whose static values carry into whichever test runs next.
 * player gives each use a fresh level and holder, and fire reads the block above GROUND.
 */
package net.mcreator.survivalfiresticks;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.mcreator.survivalfiresticks.config.FirestickConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FirestickTest {
    static final Path FILE = Path.of("config/survivalfiresticks_config.txt");
    static final BlockPos GROUND = new BlockPos(0, 63, 0), FIRE = new BlockPos(0, 64, 0);
    static String written;
    static Item firestick;

    @BeforeAll
    static void start() throws Exception {
        // Deleting first makes the text read back the defaults that loadMods writes, not a file
        // left by an earlier run.
        Files.deleteIfExists(FILE);
        ModLoader.loadMods();
        written = Files.readString(FILE);
        firestick = BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse("survival_firesticks:firestick")).orElseThrow();
    }

    static void config(String settings) throws Exception {
        Files.writeString(FILE, settings);
        FirestickConfig.loadConfig();
    }

    /** A player standing on stone, looking down at it, holding a firestick. */
    static Player player() {
        // A new level per call keeps fire lit by one attempt out of the next check.
        Level level = new Level(Level.OVERWORLD);
        level.setBlock(GROUND, Blocks.STONE.defaultBlockState(), 2);
        Player player = new Player(level);
        player.setPos(0.5, 64, 0.5);
        player.setLookAngle(new Vec3(0, -1, 0));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(firestick, 1));
        return player;
    }

    static boolean fire(Player player) {
        return player.level().getBlockState(FIRE).is(Blocks.FIRE);
    }

    @Test
    void startRegistersTheFirestickWithTheConfiguredDurability() {
        assertTrue(written.contains("durability=4\n") && written.contains("chargeToIgnite=true\n") && written.contains("successChance=100\n"));
        assertEquals(4, new ItemStack(firestick, 1).getMaxDamage());
    }

    @Test
    void configIsClampedAndABadNumberKeepsTheValuesItHad() throws Exception {
        config("durability=4\nchargeToIgnite=true\nsuccessChance=150");
        assertEquals(100, FirestickConfig.successChance);

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // The first line is not a number. The test expects the whole read to be abandoned, so
            // the later chargeToIgnite=false is not applied and both values keep the previous
            // load's 100 and true.
            config("successChance=x\nchargeToIgnite=false");
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("[FirestickConfig] Error reading config, using defaults."));
        assertEquals(100, FirestickConfig.successChance);
        assertTrue(FirestickConfig.chargeToIgnite);
    }

    @Test
    void instantModeRollsTheSuccessChance() throws Exception {
        // Chances of 100 and 0 make the roll's outcome certain, so a single attempt per case is
        // deterministic.
        for (int chance : new int[] {100, 0}) {
            config("chargeToIgnite=false\nsuccessChance=" + chance);
            Player clicking = player(), aiming = player();
            // Instant mode is tried both ways, by clicking the stone's top face and by using the
            // item in the air, and the two results must match.
            InteractionResult clicked = firestick.useOn(new UseOnContext(clicking, InteractionHand.MAIN_HAND, new BlockHitResult(Direction.UP, GROUND, false)));
            InteractionResult aimed = firestick.use(aiming.level(), aiming, InteractionHand.MAIN_HAND).getResult();
            for (Player player : new Player[] {clicking, aiming}) {
                assertEquals(chance == 100, fire(player));
                // Every attempt costs one durability point, whether or not fire was lit.
                assertEquals(1, player.getItemInHand(InteractionHand.MAIN_HAND).getDamageValue());
            }
            assertEquals(chance == 100 ? InteractionResult.SUCCESS : InteractionResult.FAIL, clicked);
            assertEquals(clicked, aimed);
        }
    }

    @Test
    void chargeModeIgnitesOnlyWhenReleasedAfterTenTicks() throws Exception {
        config("chargeToIgnite=true\nsuccessChance=100");
        // Holding for 20 ticks passes the ten-tick charge, so the release lights the fire; 5 ticks
        // fall short, so the release must not.
        for (int ticks : new int[] {20, 5}) {
            Player player = player();
            // Charge mode only starts holding the item, returning CONSUME with the bow-draw
            // animation.
            assertEquals(InteractionResult.CONSUME, firestick.use(player.level(), player, InteractionHand.MAIN_HAND).getResult());
            assertEquals(UseAnim.BOW, firestick.getUseAnimation(player.getUseItem()));
            for (int i = 0; i < ticks; i++) {
                player.tick();
            }
            player.releaseUsingItem();
            assertEquals(ticks == 20, fire(player));
        }
        Player player = player();
        // Clicking a block in charge mode also just starts the charge: the item is in use and no
        // fire appears.
        assertEquals(InteractionResult.CONSUME, firestick.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(Direction.UP, GROUND, false))));
        assertTrue(player.isUsingItem());
        assertFalse(fire(player));
    }
}
