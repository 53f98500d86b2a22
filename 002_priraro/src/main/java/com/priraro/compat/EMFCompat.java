package com.priraro.compat;

import com.priraro.PriraRo;
import com.priraro.mixin.EMFModelPartVanillaAccessor;
import com.priraro.mixin.ModelPartAccessor;
import com.priraro.player.ExternalAnimationParts;
import com.priraro.player.IModelPartBridge;
import com.priraro.player.IsPlayerAnimatorActive;
import com.priraro.player.PlayerAnimatorBodyPart;
import com.priraro.player.PlayerAnimatorParts;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;
import org.joml.Vector3f;

import traben.entity_model_features.EMFAnimationApi;
import traben.entity_model_features.models.IEMFModel;
import traben.entity_model_features.models.parts.EMFModelPartRoot;
import traben.entity_model_features.models.parts.EMFModelPartVanilla;
import traben.entity_model_features.utils.EMFEntity;

/**
 * Compat glue for EMF (Entity Model Features).
 *
 * <p>While PlayerAnimator or a third-party driver animates body parts of a player, EMF's custom animations are paused on the
 * matching EMF parts (and their descendants) and resumed in {@link #resumeEMFAnimationsForPlayer(LivingEntity)}.
 *
 * <p>The {@code "is_playeranimator_animation_active"} EMF variable and the per-part
 * {@code "is_playeranimator_<part>_active"} variables are registered with EMF in {@link #init()}.
 */
public final class EMFCompat {
    /** Per player, the EMF parts set to follow the body part this frame. Reverted in {@link #resumeEMFAnimationsForPlayer(LivingEntity)}. */
    private static final Map<UUID, List<ModelPart>> FOLLOWED_PARTS = new ConcurrentHashMap<>();

    /** Per player, the followed parts' poses from before {@link #bakeFollowTransforms(LivingEntity)}, restored on resume. */
    private static final Map<UUID, List<SavedPartPose>> BAKED_POSES = new ConcurrentHashMap<>();

    /** Parts whose rotation is left untouched for the current render. Cleared on resume. */
    private static final Set<ModelPart> ROTATION_PAUSED = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /** Per player, the most recent captured pose, replayed by {@link #reapplyBakedPose(LivingEntity)}. */
    private static final Map<UUID, List<SavedPartPose>> BAKED_APPLIED = new ConcurrentHashMap<>();

    private EMFCompat() {}

    public static void init() {
        registerVariables();
    }

    /** Drops all per-player state. */
    public static void clearCache() {
        PlayerAnimatorParts.clearCache();
        ExternalAnimationParts.clearCache();
        TransitionBlend.clearCache();
        FOLLOWED_PARTS.clear();
        BAKED_POSES.clear();
        BAKED_APPLIED.clear();
        ROTATION_PAUSED.clear();
    }

    /**
     * Re-applies the pose last stored by {@link #captureRenderedPose(LivingEntity, EntityModel)} for this player.
     * A no-op when there is no pose yet.
     */
    public static void reapplyBakedPose(LivingEntity player) {
        List<SavedPartPose> baked = BAKED_APPLIED.get(player.getUUID());
        if (baked != null) {
            for (SavedPartPose pose : baked) {
                pose.restore();
            }
        }
    }

    /**
     * Whether {@code part}'s rotation should be left untouched for the current render.
     */
    public static boolean isRotationPaused(ModelPart part) {
        // The isEmpty check skips hashing the part on the common render where no head rotation is
        // paused.
        return !ROTATION_PAUSED.isEmpty() && ROTATION_PAUSED.contains(part);
    }

    /**
     * Registers the EMF custom-animation variables EPC exposes. The lambdas resolve the current entity at evaluation time via
     * {@link EMFAnimationApi#getCurrentEntity()}.
     */
    private static void registerVariables() {
        try {
            EMFAnimationApi.registerSingletonAnimationVariable(
                    PriraRo.MOD_ID,
                    "is_playeranimator_animation_active",
                    "Whether PlayerAnimator is active for the current player",
                    () -> {
                        EMFEntity entity = EMFAnimationApi.getCurrentEntity();
                        // The pattern match is false for a null or non-living current entity, so
                        // the variable reads false outside a living-entity render.
                        return entity instanceof LivingEntity living && IsPlayerAnimatorActive.forPlayer(living);
                    }
            );
            registerPartVar("head", PlayerAnimatorBodyPart.HEAD);
            // body and torso are two names for the same TORSO check, so packs can use either.
            registerPartVar("body", PlayerAnimatorBodyPart.TORSO);
            registerPartVar("torso", PlayerAnimatorBodyPart.TORSO);
            registerPartVar("left_arm", PlayerAnimatorBodyPart.LEFT_ARM);
            registerPartVar("right_arm", PlayerAnimatorBodyPart.RIGHT_ARM);
            registerPartVar("left_leg", PlayerAnimatorBodyPart.LEFT_LEG);
            registerPartVar("right_leg", PlayerAnimatorBodyPart.RIGHT_LEG);
        } catch (Exception e) {
            PriraRo.LOGGER.error("Failed to register EPC variables with EMF", e);
        }
    }

    private static void registerPartVar(String name, PlayerAnimatorBodyPart part) throws Exception {
       EMFAnimationApi.registerSingletonAnimationVariable(
            PriraRo.MOD_ID,
            "is_playeranimator_" + name + "_active",
            "Whether PlayerAnimator is active for " + name,
            () -> {
                EMFEntity entity = EMFAnimationApi.getCurrentEntity();
                return entity instanceof LivingEntity living && PlayerAnimatorParts.getCurrentlyAnimatedParts(living).contains(part);
            }
        );
    }

    /**
     * Pauses EMF's custom animations on every EMF part that PlayerAnimator or a third-party driver animates for this player,
     * including their descendants, and sets up the follow targets. Undone by
     * {@link #resumeEMFAnimationsForPlayer(LivingEntity)}.
     */
    public static void pauseEMFAnimationsForPlayer(LivingEntity player, EntityModel<?> model) {
        // Runs before the early returns, so alphas are re-sampled and finished blends pruned on
        // every render, even for models EMF does not animate or when nothing is paused.
        TransitionBlend.beginRender(player);

        // Nothing to do for models EMF doesn't animate
        if (!EMFAnimationApi.isModelAnimatedByEMF(model)) {
            return;
        }

        // Parts PlayerAnimator animates right now (none when it is inactive for this player)
        Set<PlayerAnimatorBodyPart> paParts = IsPlayerAnimatorActive.forPlayer(player)
                ? PlayerAnimatorParts.getCurrentlyAnimatedParts(player) : Set.of();
        // Parts reported by third-party animation drivers
        Set<PlayerAnimatorBodyPart> neaParts = ExternalAnimationParts.getDrivenParts(player);

        if (paParts.isEmpty() && neaParts.isEmpty()) {
            return;
        }

        // Union of both drivers' parts
        EnumSet<PlayerAnimatorBodyPart> animatedParts = EnumSet.noneOf(PlayerAnimatorBodyPart.class);
        animatedParts.addAll(paParts);
        animatedParts.addAll(neaParts);

        // Only PlayerAnimator parts can leave the head unclaimed. With only third-party drivers
        // active, paParts is empty and the head is never added or rotation-paused here.
        boolean headUnclaimed = !paParts.isEmpty() && !paParts.contains(PlayerAnimatorBodyPart.HEAD) && !neaParts.contains(PlayerAnimatorBodyPart.HEAD);
        boolean torsoClaimed = animatedParts.contains(PlayerAnimatorBodyPart.TORSO);
        // Unclaimed head with a free torso keeps its rotation untouched
        boolean headKeepsVanillaLook = headUnclaimed && !torsoClaimed;

        // Example: PlayerAnimator claims TORSO and LEFT_ARM and nobody claims HEAD, so the head is
        // paused too. With only LEFT_ARM claimed, the head keeps its rotation instead.
        if (headUnclaimed && torsoClaimed) {
            // The torso is claimed, so the unclaimed head is paused along with it
            animatedParts.add(PlayerAnimatorBodyPart.HEAD);
        }

        // Index EMF's vanilla parts by name ("head", "body", ...)
        EMFModelPartRoot root = ((IEMFModel) model).emf$getEMFRootModel();
        // Nothing has been paused or followed yet, so returning leaves no per-player state behind.
        if (root == null) {
            return;
        }
        Map<String, EMFModelPartVanilla> partsByName = indexPartsByName(root.getAllVanillaPartsEMF());

        if (headKeepsVanillaLook) {
            List<ModelPart> headParts = new ArrayList<>();
            collectEMFParts(partsByName, PlayerAnimatorBodyPart.HEAD, headParts);
            // Head parts are not in animatedParts, so EMF keeps animating them. Only their
            // rotation is left alone, through isRotationPaused, until resume clears the set.
            ROTATION_PAUSED.addAll(headParts);
        }
        // Sees animatedParts after HEAD may have been added above. When TORSO is claimed it sets
        // no targets at all.
        setFollowTargets(player, animatedParts, partsByName);

        List<ModelPart> partsToPause = new ArrayList<>();
        for (PlayerAnimatorBodyPart part : animatedParts) {
            collectEMFParts(partsByName, part, partsToPause);
        }

        // Also pause every descendant of the collected parts
        for (int i = partsToPause.size() - 1; i >= 0; i--) {
            addDescendants(partsToPause.get(i), partsToPause);
        }

        // markPaused comes first so the blend timestamps cover exactly the parts handed to EMF.
        if (!partsToPause.isEmpty()) {
            TransitionBlend.markPaused(player, partsToPause);
            EMFAnimationApi.pauseCustomAnimationsForThesePartsOfEntity(
                    EMFAnimationApi.emfEntityOf(player),
                    partsToPause.toArray(ModelPart[]::new)
            );
        }
    }

    private static void addDescendants(ModelPart part, List<ModelPart> out) {
        for (ModelPart child : ((ModelPartAccessor) (Object) part).epc$getChildren().values()) {
            // Avoid duplicates
            if (!out.contains(child)) {
                out.add(child);
            }
            // Recurses even into a child that is already listed, so every subtree is walked in
            // full.
            addDescendants(child, out);
        }
    }

    /**
     * Bakes each followed part's follow target transform into the part itself (position, rotation and scale), then clears the
     * target. The original poses are kept and restored in {@link #resumeEMFAnimationsForPlayer(LivingEntity)}.
     */
    public static void bakeFollowTransforms(LivingEntity player) {
        List<ModelPart> followed = FOLLOWED_PARTS.get(player.getUUID());
        if (followed == null || followed.isEmpty()) {
            return;
        }
        List<SavedPartPose> saved = new ArrayList<>(followed.size());
        for (ModelPart part : followed) {
            IModelPartBridge bridge = (IModelPartBridge) (Object) part;
            ModelPart target = bridge.epc$getFollowTarget();
            if (target == null) {
                continue;
            }
            // The pose is saved before any change. Only parts with a target are saved, so only
            // those are restored on resume.
            saved.add(SavedPartPose.of(part));

            // Move the pivot into the target's space
            Quaternionf rotation = new Quaternionf().rotationZYX(target.zRot, target.yRot, target.xRot);
            Vector3f pivot = rotation.transform(new Vector3f(part.x * target.xScale, part.y * target.yScale, part.z * target.zScale));
            part.x = target.x + pivot.x;
            part.y = target.y + pivot.y;
            part.z = target.z + pivot.z;

            // Compose the rotations
            rotation.rotateZYX(part.zRot, part.yRot, part.xRot);
            // ModelPart stores euler angles, so the composed quaternion is split back into x, y
            // and z rotations.
            Vector3f euler = eulerAnglesZYX(rotation, new Vector3f());
            part.xRot = euler.x;
            part.yRot = euler.y;
            part.zRot = euler.z;

            // Scales multiply per axis and are not rotated into the target's frame.
            part.xScale *= target.xScale;
            part.yScale *= target.yScale;
            part.zScale *= target.zScale;
            // Cleared once baked. A second bake before resume finds no targets, saves nothing and
            // keeps the first saved poses in BAKED_POSES.
            bridge.epc$setFollowTarget(null);
        }
        if (!saved.isEmpty()) {
            BAKED_POSES.put(player.getUUID(), saved);
        }
    }

    /**
     * Snapshots every vanilla EMF part's current transform for {@link #reapplyBakedPose(LivingEntity)}.
     */
    public static void captureRenderedPose(LivingEntity player, EntityModel<?> model) {
        if (!EMFAnimationApi.isModelAnimatedByEMF(model)) {
            return;
        }
        EMFModelPartRoot root = ((IEMFModel) model).emf$getEMFRootModel();
        if (root == null) {
            return;
        }
        List<SavedPartPose> pose = new ArrayList<>();
        for (EMFModelPartVanilla part : root.getAllVanillaPartsEMF()) {
            // Every vanilla part is snapshotted, not only the paused or followed ones.
            pose.add(SavedPartPose.of(part));
        }
        if (!pose.isEmpty()) {
            // Replaces the previous snapshot. An empty model leaves the old one in place until
            // resume removes it.
            BAKED_APPLIED.put(player.getUUID(), pose);
        }
    }

    /** Undoes what {@link #pauseEMFAnimationsForPlayer(LivingEntity, EntityModel)} set up and resumes EMF's animations. */
    public static void resumeEMFAnimationsForPlayer(@Nullable LivingEntity player) {
        // Per-render state is dropped even without a player
        TransitionBlend.endRender();
        // ROTATION_PAUSED is shared by all players, so it is cleared before the null check.
        ROTATION_PAUSED.clear();
        if (player == null) {
            return;
        }
        ExternalAnimationParts.endFrame(player);
        // reapplyBakedPose does nothing for this player until the next capture.
        BAKED_APPLIED.remove(player.getUUID());

        // Restore the poses saved before baking, clear the follow targets and resume EMF's animations
        List<SavedPartPose> saved = BAKED_POSES.remove(player.getUUID());
        if (saved != null) {
            for (SavedPartPose pose : saved) {
                pose.restore();
            }
        }
        revertAlignment(player);

        // Resumes every custom animation of the entity, not only the parts paused this frame.
        EMFAnimationApi.resumeAllCustomAnimationsForEntity(EMFAnimationApi.emfEntityOf(player));
    }

    /**
     * Makes the EMF parts of the animated arms and head follow the EMF body part, but only when an arm or the head is animated
     * and the torso is not. Parts already under the body, or under another followed part, are skipped.
     */
    private static void setFollowTargets(LivingEntity player, Set<PlayerAnimatorBodyPart> animatedParts, Map<String, EMFModelPartVanilla> partsByName) {
        boolean armsOrHeadActive = animatedParts.contains(PlayerAnimatorBodyPart.LEFT_ARM)
                || animatedParts.contains(PlayerAnimatorBodyPart.RIGHT_ARM)
                || animatedParts.contains(PlayerAnimatorBodyPart.HEAD);
        // With the torso claimed, the body part is itself paused, so nothing follows it.
        boolean torsoFreeForEMF = !animatedParts.contains(PlayerAnimatorBodyPart.TORSO);

        if (armsOrHeadActive && torsoFreeForEMF) {
            // EMF's ModelPart for the vanilla body
            EMFModelPartVanilla bodyEmfPart = partsByName.get("body");
            if (bodyEmfPart == null) {
                return;
            }

            ModelPart bodyPart = bodyEmfPart;
            List<ModelPart> followed = new ArrayList<>();
            for (PlayerAnimatorBodyPart part : animatedParts) {
                // Arms and head only
                if (part != PlayerAnimatorBodyPart.LEFT_ARM && part != PlayerAnimatorBodyPart.RIGHT_ARM && part != PlayerAnimatorBodyPart.HEAD) {
                    continue;
                }
                List<ModelPart> emfParts = new ArrayList<>();
                collectEMFParts(partsByName, part, emfParts);
                for (ModelPart candidate : emfParts) {
                    // Parts inside the body already move with it
                    if (!isDescendant(bodyPart, candidate)) {
                        // Skip parts under an already followed ancestor
                        boolean alreadyCovered = false;
                        for (ModelPart ancestor : followed) {
                            // Only parts followed earlier in this loop are checked, so a candidate
                            // visited before its ancestor is followed as well.
                            if (isDescendant(ancestor, candidate)) {
                                alreadyCovered = true;
                                break;
                            }
                        }
                        if (!alreadyCovered) {
                            ((IModelPartBridge) (Object) candidate).epc$setFollowTarget(bodyPart);
                            followed.add(candidate);
                        }
                    }
                }
            }

            if (!followed.isEmpty()) {
                // Stored only when something follows. revertAlignment and bakeFollowTransforms
                // treat a missing entry as nothing to do.
                FOLLOWED_PARTS.put(player.getUUID(), followed);
            }
        }
    }

    /** The ZYX euler angles of a unit quaternion — inverts {@code new Quaternionf().rotateZYX(z, y, x)}. */
    private static Vector3f eulerAnglesZYX(Quaternionf q, Vector3f dest) {
        // Computed in double, then cast. q must be unit length, as a product of rotateZYX
        // rotations is.
        dest.x = (float) Math.atan2(2.0D * (q.w * q.x + q.y * q.z), 1.0D - 2.0D * (q.x * q.x + q.y * q.y));
        // Clamped because rounding can push the sine slightly past ±1, where asin returns NaN. At
        // y = ±90°, x and z are not unique, and only their combination is recovered.
        dest.y = (float) Math.asin(Math.max(-1.0D, Math.min(1.0D, 2.0D * (q.w * q.y - q.z * q.x))));
        dest.z = (float) Math.atan2(2.0D * (q.w * q.z + q.x * q.y), 1.0D - 2.0D * (q.y * q.y + q.z * q.z));
        return dest;
    }

    /** Whether {@code child} is {@code parent} itself or anywhere in its subtree. */
    private static boolean isDescendant(ModelPart parent, ModelPart child) {
        // Identity comparison. Recursion depth equals the depth of the part tree below parent.
        if (parent == child) {
            return true;
        }
        for (ModelPart part : ((ModelPartAccessor) (Object) parent).epc$getChildren().values()) {
            if (isDescendant(part, child)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the follow target of every part followed for this player and forgets them.
     */
    private static void revertAlignment(LivingEntity player) {
        List<ModelPart> followed = FOLLOWED_PARTS.remove(player.getUUID());
        if (followed == null) {
            return;
        }
        for (ModelPart part : followed) {
            ((IModelPartBridge) (Object) part).epc$setFollowTarget(null);
        }
    }

    /**
     * Collects the EMF parts belonging to the given body part: head -> head+hat, torso -> body+jacket, arms -> arm+sleeve,
     * legs -> leg+pants.
     */
    private static void collectEMFParts(Map<String, EMFModelPartVanilla> partsByName, PlayerAnimatorBodyPart part, List<ModelPart> out) {
        switch (part) {
            case HEAD -> {
                addByName(partsByName, "head", out);
                addByName(partsByName, "hat", out);
            }
            case TORSO -> {
                addByName(partsByName, "body", out);
                addByName(partsByName, "jacket", out);
            }
            case RIGHT_ARM -> {
                addByName(partsByName, "right_arm", out);
                addByName(partsByName, "right_sleeve", out);
            }
            case LEFT_ARM -> {
                addByName(partsByName, "left_arm", out);
                addByName(partsByName, "left_sleeve", out);
            }
            case RIGHT_LEG -> {
                addByName(partsByName, "right_leg", out);
                addByName(partsByName, "right_pants", out);
            }
            case LEFT_LEG -> {
                addByName(partsByName, "left_leg", out);
                addByName(partsByName, "left_pants", out);
            }
            // Any constant not listed above collects nothing.
            default -> {
            }
        }
    }

    private static void addByName(Map<String, EMFModelPartVanilla> partsByName, String name, List<ModelPart> out) {
        EMFModelPartVanilla emfPart = partsByName.get(name);
        if (emfPart == null) {
            // Not every model has every part
            return;
        }
        ModelPart part = emfPart;
        // Keeps out free of duplicates when an earlier call already added the part.
        if (!out.contains(part)) {
            out.add(part);
        }
    }

    private static Map<String, EMFModelPartVanilla> indexPartsByName(Collection<EMFModelPartVanilla> allEMFParts) {
        if (allEMFParts.isEmpty()) {
            return Collections.emptyMap();
        }

        Map<String, EMFModelPartVanilla> result = new HashMap<>(allEMFParts.size());
        for (EMFModelPartVanilla part : allEMFParts) {
            // If two parts share a name, the later one in iteration order wins.
            result.put(((EMFModelPartVanillaAccessor) part).epc$getName(), part);
        }
        return result;
    }

    /** A part's full transform, which can be written back with {@link #restore()}. */
    private record SavedPartPose(ModelPart part, float x, float y, float z, float xRot, float yRot, float zRot, float xScale, float yScale, float zScale) {
        /**
         * Copies the nine values at call time. Later edits to the part do not change the snapshot.
         */
        static SavedPartPose of(ModelPart part) {
            return new SavedPartPose(part, part.x, part.y, part.z, part.xRot, part.yRot, part.zRot, part.xScale, part.yScale, part.zScale);
        }

        void restore() {
            part.x = x;
            part.y = y;
            part.z = z;
            part.xRot = xRot;
            part.yRot = yRot;
            part.zRot = zRot;
            part.xScale = xScale;
            part.yScale = yScale;
            part.zScale = zScale;
        }
    }
}
