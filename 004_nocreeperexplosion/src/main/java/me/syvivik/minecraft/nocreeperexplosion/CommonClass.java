package me.syvivik.minecraft.nocreeperexplosion;

import java.lang.reflect.Method;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;

public class CommonClass {
    
    // Default vanilla creeper explosion radius used when we need to compute it ourselves
    private static final float DEFAULT_EXPLOSION_RADIUS = 3.0f;

    // Cache for reflected explode method and calling convention
    private static volatile Method CACHED_EXPLODE_METHOD = null;
    // 0 = unknown, 6 = (Entity,D,D,D,F,ExplosionInteraction),
    // 7 = (Entity,D,D,D,F,Z,ExplosionInteraction), 9 = (Entity, ?, ?, D,D,D,F,Z,ExplosionInteraction)
    private static volatile int CACHED_EXPLODE_KIND = 0;

    // Initialize mod components (called by all loaders)
    public static void init() {
        Constants.LOG.info("{} initialized!", "No Creeper Explosion");
    }

    /**
     * Handle creeper explosion using a reflectively located Level.explode method.
     * Creates an explosion without block damage at the creeper's position, then removes it.
     * @param level The level where the explosion occurs
     * @param creeper The creeper entity that should explode
     * @return true if the explosion was handled here, false to let the vanilla explosion happen
     */
    public static boolean handleCreeperExplosion(Level level, Creeper creeper) {
        // First try to reduce block damage to NONE by constructing the richer Level.explode signature
        Level.ExplosionInteraction blockMode = Level.ExplosionInteraction.NONE;
        // A charged creeper doubles the vanilla radius, so 3.0 becomes 6.0; otherwise it stays
        // 3.0.
        float radius = DEFAULT_EXPLOSION_RADIUS * (isCreeperCharged(creeper) ? 2.0f : 1.0f);

        // Try to call a reflective explode that allows specifying block interaction and does not create fire
        if (!tryExplodeNoBlockDamage(level, creeper, radius, false, blockMode)) {
            // If we couldn't call the modern API, fall back: allow vanilla creeper to explode (do NOT call creeper.explodeCreeper())
            return false;
        }

        // At this point we created an explosion without block damage via modern API.
        // Remove the creeper entity so it doesn't explode after being canceled
        creeper.remove(Entity.RemovalReason.KILLED);
        return true;
    }

    // Try to find a compatible Level#explode signature and invoke (reflectively) without block damage
    // Parameterized to accept a block interaction (NONE vs DESTROY)
    private static boolean tryExplodeNoBlockDamage(Level level, Creeper creeper, float radius, boolean fire, Level.ExplosionInteraction interaction) {
        try {
            Method explode = CACHED_EXPLODE_METHOD;
            int kind = CACHED_EXPLODE_KIND;

            // Double-checked lookup on the volatile cache. The scan runs once per class unless it
            // finds nothing, since a null method is never cached and the scan repeats on each
            // later call.
            if (explode == null) {
                synchronized (CommonClass.class) {
                    explode = CACHED_EXPLODE_METHOD;
                    kind = CACHED_EXPLODE_KIND;
                    if (explode == null) {
                        var mk = findExplodeMethod();
                        explode = mk.method;
                        kind = mk.kind;
                        CACHED_EXPLODE_METHOD = explode;
                        CACHED_EXPLODE_KIND = kind;
                    }
                }
            }

            // Kind 0 is what findExplodeMethodIn returns when no overload matched.
            if (explode == null || kind == 0) {
                Constants.LOG.warn("Could not locate a compatible Level#explode overload; allowing vanilla creeper explosion");
                return false;
            }

            double x = creeper.getX();
            double y = creeper.getY();
            double z = creeper.getZ();

            // The argument order in each case must match the parameter layout that
            // findExplodeMethodIn checked for that kind.
            switch (kind) {
                case 7 -> {
                    // (Entity, double, double, double, float, boolean, ExplosionInteraction)
                    explode.invoke(level, creeper, x, y, z, radius, fire, interaction);
                    return true;
                }
                case 6 -> {
                    // (Entity, double, double, double, float, ExplosionInteraction)
                    explode.invoke(level, creeper, x, y, z, radius, interaction);
                    return true;
                }
                // If either middle parameter is a primitive, the nulls make invoke throw
                // IllegalArgumentException. The catch below turns that into a false return.
                case 9 -> {
                    // (Entity, ?, ?, double, double, double, float, boolean, ExplosionInteraction)
                    // Pass nulls for the two middle parameters;
                    // if that fails the invocation will throw and we fall back to vanilla.
                    explode.invoke(level, creeper, null, null, x, y, z, radius, fire, interaction);
                    return true;
                }
                default -> {
                    Constants.LOG.warn("Unsupported cached explode kind {} - allowing vanilla creeper explosion", kind);
                    return false;
                }
            }
        } catch (Throwable t) {
            Constants.LOG.warn("Failed to invoke Level#explode reflectively; allowing vanilla creeper explosion", t);
            return false;
        }
    }

    private record MethodAndKind(Method method, int kind) {}

    private static MethodAndKind findExplodeMethod() {
        // Declared methods include private ones but not inherited ones. The public list is
        // searched second to pick up inherited overloads.
        var m = findExplodeMethodIn(Level.class.getDeclaredMethods());
        if (m.method != null) return m;
        return findExplodeMethodIn(Level.class.getMethods());
    }

    /**
     * The preference is 7, then 6, then 9, whatever the array order. If several methods match the
     * same kind, the last one seen wins.
     */
    private static MethodAndKind findExplodeMethodIn(Method[] methods) {
        // Prefer signature with boolean + ExplosionInteraction
        Method seven = null;
        Method six = null;
        Method nine = null;

        for (var m : methods) {
            var p = m.getParameterTypes();
            // kind 7: (Entity, double, double, double, float, boolean, ExplosionInteraction)
            if (p.length == 7 && Entity.class.isAssignableFrom(p[0])
                    && p[1] == double.class && p[2] == double.class && p[3] == double.class
                    && p[4] == float.class && p[5] == boolean.class && p[6] == Level.ExplosionInteraction.class) {
                seven = m;
                continue;
            }

            // kind 6: (Entity, double, double, double, float, ExplosionInteraction)
            if (p.length == 6 && Entity.class.isAssignableFrom(p[0])
                    && p[1] == double.class && p[2] == double.class && p[3] == double.class
                    && p[4] == float.class && p[5] == Level.ExplosionInteraction.class) {
                six = m;
                continue;
            }

            // kind 9: (Entity, ?, ?, double, double, double, float, boolean, ExplosionInteraction)
            if (p.length == 9 && Entity.class.isAssignableFrom(p[0])
                    && p[3] == double.class && p[4] == double.class && p[5] == double.class
                    && p[6] == float.class && p[7] == boolean.class && p[8] == Level.ExplosionInteraction.class) {
                nine = m;
            }
        }

        if (seven != null) {
            // This is needed because a match from getDeclaredMethods may be private.
            seven.setAccessible(true);
            return new MethodAndKind(seven, 7);
        }
        if (six != null) {
            six.setAccessible(true);
            return new MethodAndKind(six, 6);
        }
        if (nine != null) {
            nine.setAccessible(true);
            return new MethodAndKind(nine, 9);
        }
        return new MethodAndKind(null, 0);
    }

    // Determine if an explosion source is a creeper
    public static boolean isCreeperExplosion(Entity source) {
        return source instanceof Creeper;
    }
    
    /**
     * Check if a creeper is in charged/powered state (for increased explosion strength).
     * @param creeper The creeper to check
     * @return true if the creeper is charged, false otherwise
     */
    private static boolean isCreeperCharged(Creeper creeper) {
        // Try common API forms: isPowered() and isCharged()
        try {
            // Attempt method name 'isPowered' first
            var mIsPowered = Creeper.class.getMethod("isPowered");
            return (Boolean) mIsPowered.invoke(creeper);
        } catch (NoSuchMethodException ignored) {
            try {
                var mIsCharged = Creeper.class.getMethod("isCharged");
                return (Boolean) mIsCharged.invoke(creeper);
            } catch (Exception ignored2) {
                // neither method usable - default to false
                Constants.LOG.warn("Could not determine creeper charged state, assuming not charged");
                return false;
            }
        } catch (Exception e) {
            Constants.LOG.warn("Error checking creeper charged state", e);
            return false;
        }
    }
}
