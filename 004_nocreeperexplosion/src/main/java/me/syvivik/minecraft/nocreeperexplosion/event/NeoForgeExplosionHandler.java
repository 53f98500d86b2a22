/*
 * Stops creeper explosions from breaking blocks by emptying the affected-block list of each
 * detonation whose direct source entity is a creeper. The source entity is found by reflection.
 * The first event caches a getter on the event and, from the runtime explosion object, a
 * getDirectSourceEntity method and a declared source field. Later events reuse the cached method,
 * falling back to the field. The static flags are shared across calls: once initFailed is set,
 * every lookup returns null and no block list is cleared.
 */
package me.syvivik.minecraft.nocreeperexplosion.event;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.syvivik.minecraft.nocreeperexplosion.Constants;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Creeper;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.ExplosionEvent;

@EventBusSubscriber(modid = "nocreeperexplosion")
public class NeoForgeExplosionHandler {

    // Cached reflection objects for performance
    private static Method getExplosionMethod = null;
    private static Method getDirectSourceEntityMethod = null;
    private static Field sourceField = null;
    /**
     * Set by the first initializeReflection call, even when it fails, so the lookup is attempted
     * only once.
     */
    private static boolean initialized = false;
    private static boolean initFailed = false;

    @SubscribeEvent
    public static void onExplosionDetonate(ExplosionEvent.Detonate event) {
        // A null result (failed lookup or no source) fails the instanceof test below, leaving the
        // explosion unchanged.
        Entity sourceEntity = getDirectSourceEntity(event);

        if (sourceEntity instanceof Creeper) {
            // Clear the affected blocks list BEFORE explosion damages blocks
            event.getAffectedBlocks().clear();
            Constants.LOG.debug("Prevented creeper explosion block damage");
        }
    }

    private static Entity getDirectSourceEntity(ExplosionEvent.Detonate event) {
        // Skip if initialization already failed
        if (initFailed) {
            return null;
        }

        try {
            // Initialize reflection objects once
            if (!initialized) {
                initializeReflection(event);
            }

            Object explosion = getExplosionMethod.invoke(event);

            if (getDirectSourceEntityMethod != null) {
                try {
                    // If this invocation throws, the source field is tried next instead of giving
                    // up.
                    return (Entity) getDirectSourceEntityMethod.invoke(explosion);
                } catch (Exception ignored) {
                    // Fall through to source field
                }
            }

            if (sourceField != null) {
                // A value that is not an Entity throws ClassCastException, which the outer catch
                // logs before returning null.
                return (Entity) sourceField.get(explosion);
            }

            return null;
        } catch (Exception e) {
            Constants.LOG.error("Failed to get explosion source entity", e);
            return null;
        }
    }

    private static synchronized void initializeReflection(ExplosionEvent.Detonate event) {
        // Rechecked under the lock so that concurrent first callers do not repeat the lookup.
        if (initialized) return;

        try {
            getExplosionMethod = event.getClass().getMethod("getExplosion");
            Object explosion = getExplosionMethod.invoke(event);
            // The runtime class is used, so getDeclaredField below sees only fields declared on
            // that exact class, not its superclasses.
            Class<?> explosionClass = explosion.getClass();

            // Debug: log the explosion class
            Constants.LOG.debug("Explosion class: {}", explosionClass.getName());

            // Try getDirectSourceEntity
            try {
                getDirectSourceEntityMethod = explosionClass.getMethod("getDirectSourceEntity");
                Constants.LOG.debug("Found getDirectSourceEntity method");
            } catch (NoSuchMethodException e) {
                Constants.LOG.debug("getDirectSourceEntity method not found");
            }

            // Try source field
            try {
                sourceField = explosionClass.getDeclaredField("source");
                sourceField.setAccessible(true);
                Constants.LOG.debug("Found source field");
            } catch (NoSuchFieldException e) {
                Constants.LOG.debug("source field not found");
            }

            // With neither accessor available, every later event skips reflection entirely.
            if (getDirectSourceEntityMethod == null && sourceField == null) {
                Constants.LOG.warn("Could not find any way to get explosion source entity");
                initFailed = true;
            }

            initialized = true;
        } catch (Exception e) {
            Constants.LOG.error("Failed to initialize explosion handler reflection", e);
            initFailed = true;
            initialized = true;
        }
    }
}
