// Stand-in for Minecraft's Entity: a level, a position, a look direction, a permission level and a UUID. EMF mixes
// its EMFEntity into it in the game.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;

import traben.entity_model_features.utils.EMFEntity;

public class Entity implements EMFEntity {
    private Level level;
    private Vec3 position = new Vec3(0, 0, 0);
    private Vec3 lookAngle = new Vec3(0, 0, 1);
    private int permissionLevel;
    private final UUID uuid = UUID.randomUUID();
    private RemovalReason removalReason;
    private final RandomSource random = RandomSource.create();

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public double getX() {
        return position.x();
    }

    public double getY() {
        return position.y();
    }

    public double getZ() {
        return position.z();
    }

    public Vec3 getLookAngle() {
        return lookAngle;
    }

    public void setLookAngle(Vec3 lookAngle) {
        this.lookAngle = lookAngle;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermissions(int level) {
        return permissionLevel >= level;
    }

    public RandomSource getRandom() {
        return random;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void remove(RemovalReason reason) {
        removalReason = reason;
    }

    public RemovalReason getRemovalReason() {
        return removalReason;
    }

    public void kill() {
        remove(RemovalReason.KILLED);
    }

    /** Moves the entity to the transition's level unless a listener cancels the travel; null when cancelled. */
    public Entity changeDimension(DimensionTransition transition) {
        // Unlike Minecraft, which moves a non-player entity by creating a copy in the new level
        // and removing this one, this stub keeps the same entity and only changes its level.
        if (NeoForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, transition.newLevel().dimension())).isCanceled()) {
            return null;
        }
        level = transition.newLevel();
        return this;
    }

    public enum RemovalReason {
        KILLED, DISCARDED
    }
}
