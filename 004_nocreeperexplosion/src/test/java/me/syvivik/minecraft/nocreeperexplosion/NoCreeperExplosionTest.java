/*
 * Loads the mods with stderr captured so the init log line can be checked, then listens for
 * explosion detonations to record their radii. The tests build a level with three stone blocks
 * under a creeper. They check that creeper explosions leave that row standing while a TNT-style
 * blast does not, and how handleCreeperExplosion explodes and removes the creeper.
 */
package me.syvivik.minecraft.nocreeperexplosion;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ExplosionEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NoCreeperExplosionTest {
    /**
     * Filled by the detonate listener and shared statically, so each case clears it first.
     */
    static final List<Float> radii = new ArrayList<>();
    static String log;

    @BeforeAll
    static void start() throws Exception {
        // The old stream is restored in finally, so a failing load does not leave stderr
        // redirected for the other tests.
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            ModLoader.loadMods();
        } finally {
            System.setErr(err);
        }
        log = out.toString();
        // Added after loadMods, so only explosions the tests cause are counted.
        NeoForge.EVENT_BUS.addListener(ExplosionEvent.Detonate.class, e -> radii.add(e.getExplosion().radius()));
    }

    static Level levelWithBlocks() {
        Level level = new Level(Level.OVERWORLD);
        // Stone at x = -1, 0 and 1, at y=63, right under the creeper's feet.
        for (int x = -1; x <= 1; x++) {
            level.setBlock(new BlockPos(x, 63, 0), Blocks.STONE.defaultBlockState(), 2);
        }
        return level;
    }

    static Creeper creeper(Level level, boolean powered) {
        Creeper creeper = new Creeper(level);
        creeper.setPos(0.5, 64, 0.5);
        creeper.setPowered(powered);
        return creeper;
    }

    static boolean standing(Level level) {
        // Checks the two outer blocks only; the centre block is checked on its own where it
        // matters.
        return level.getBlockState(new BlockPos(-1, 63, 0)).is(Blocks.STONE) && level.getBlockState(new BlockPos(1, 63, 0)).is(Blocks.STONE);
    }

    @Test
    void startRunsCommonInit() {
        assertTrue(log.contains("No Creeper Explosion initialized!"), log);
    }

    @Test
    void aCreeperExplosionBreaksNoBlocksButOthersDo() {
        Level level = levelWithBlocks();
        creeper(level, false).explodeCreeper();
        assertTrue(standing(level));

        // At the same spot, a radius-3 blast with TNT interaction breaks the centre block and both
        // outer ones.
        level.explode(null, 0.5, 64, 0.5, 3, Level.ExplosionInteraction.TNT);
        assertFalse(level.getBlockState(new BlockPos(0, 63, 0)).is(Blocks.STONE));
        assertFalse(standing(level));
    }

    @Test
    void handleCreeperExplosionExplodesWithoutBlockDamageAndRemovesTheCreeper() {
        for (boolean powered : new boolean[] {false, true}) {
            Level level = levelWithBlocks();
            Creeper creeper = creeper(level, powered);
            radii.clear();
            // Returns true and explodes once with radius 3, or 6 when powered, leaving the stone
            // standing and killing the creeper.
            assertTrue(CommonClass.handleCreeperExplosion(level, creeper));
            assertEquals(List.of(powered ? 6f : 3f), radii);
            assertTrue(standing(level));
            assertEquals(Entity.RemovalReason.KILLED, creeper.getRemovalReason());
        }

        Creeper creeper = creeper(levelWithBlocks(), false);
        // A null level returns false and leaves the creeper alive.
        assertFalse(CommonClass.handleCreeperExplosion(null, creeper));
        assertNull(creeper.getRemovalReason());
    }
}
