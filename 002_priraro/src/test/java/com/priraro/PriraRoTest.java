/*
 * Checks how the mod keeps track of which player parts are driven, without a full render. It
 * covers the EMF variables the mod registers, the per-tick cache of PlayerAnimator parts, and
 * parts reported through the API or found from NotEnoughAnimations. It also covers a part drawn
 * after its follow target, the scaling of BetterCombat's body tilt, and cache clearing on logout.
 * One helper builds a player whose keyframes sit inside a modifier layer and a fade modifier.
 * Another builds NotEnoughAnimations animations with a fixed part and priority, and
 * PlayerRenderTest reuses it.
 */
package com.priraro;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.priraro.api.PriraRoApi;
import com.priraro.player.ExternalAnimationParts;
import com.priraro.player.IModelPartBridge;
import com.priraro.player.PlayerAnimatorParts;

import dev.kosmx.playerAnim.api.TransformType;
import dev.kosmx.playerAnim.api.firstPerson.FirstPersonMode;
import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.api.layered.modifier.AbstractFadeModifier;
import dev.kosmx.playerAnim.api.layered.modifier.AdjustmentModifier;
import dev.kosmx.playerAnim.core.util.Vec3f;
import dev.tr7zw.notenoughanimations.access.PlayerData;
import dev.tr7zw.notenoughanimations.api.BasicAnimation;
import dev.tr7zw.notenoughanimations.logic.AnimationProvider;
import dev.tr7zw.notenoughanimations.versionless.animations.BodyPart;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.bettercombat.AttackAnimation;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import traben.entity_model_features.EMFAnimationApi;

import static com.priraro.player.PlayerAnimatorBodyPart.*;

class PriraRoTest {
    @BeforeAll
    static void start() throws Exception {
        ModLoader.loadMods();
    }

    /** A player whose stack holds a modifier layer around a fade modifier beginning with keyframes for these parts. */
    static AbstractClientPlayer animated(KeyframeAnimationPlayer keyframes) {
        AbstractClientPlayer player = new AbstractClientPlayer(new Level(Level.OVERWORLD));
        AbstractFadeModifier fade = new AbstractFadeModifier() {};
        fade.setBeginAnimation(keyframes);
        player.getAnimationStack().addAnimLayer(1000, new ModifierLayer<IAnimation>(fade));
        return player;
    }

    @Test
    void startAnswersEmfFromTheModList() {
        // Expected true because EMF is in the loaded mod list.
        assertTrue(PriraRo.isEntityModelFeaturesLoaded());
    }

    @Test
    void clientSetupRegistersVariablesThatReadTheCurrentEntity() {
        // The idle player shares the level but has no animation layer, so every variable must read
        // false for it.
        AbstractClientPlayer player = animated(new KeyframeAnimationPlayer(Set.of("leftArm", "head")));
        AbstractClientPlayer idle = new AbstractClientPlayer(player.level());
        // Variable names use snake_case (left_arm) while the keyframe part names use
        // PlayerAnimator's leftArm. The "animation" variable is true when any part is driven.
        for (String part : new String[] {"animation", "head", "left_arm"}) {
            assertTrue(EMFAnimationApi.evaluateVariable("is_playeranimator_" + part + "_active", player), part);
            assertFalse(EMFAnimationApi.evaluateVariable("is_playeranimator_" + part + "_active", idle), part);
        }
        // Parts absent from the keyframes read false, and body is not one of
        // PlayerAnimatorBodyPart's names at all.
        for (String part : new String[] {"body", "torso", "right_arm", "left_leg", "right_leg"}) {
            assertFalse(EMFAnimationApi.evaluateVariable("is_playeranimator_" + part + "_active", player), part);
        }
    }

    @Test
    void drivenPartsAreTheEnabledPartsOfActiveKeyframesCachedPerTick() {
        KeyframeAnimationPlayer keyframes = new KeyframeAnimationPlayer(Set.of("leftArm", "head", "body"));
        AbstractClientPlayer player = animated(keyframes);
        // "body" has no PlayerAnimatorBodyPart and is dropped, which leaves LEFT_ARM and HEAD.
        assertEquals(Set.of(LEFT_ARM, HEAD), PlayerAnimatorParts.getCurrentlyAnimatedParts(player));
        keyframes.stop();
        // Stopping the keyframes changes nothing until the level ticks, because the set is cached
        // per tick.
        assertEquals(Set.of(LEFT_ARM, HEAD), PlayerAnimatorParts.getCurrentlyAnimatedParts(player));
        player.level().tick();
        assertEquals(Set.of(), PlayerAnimatorParts.getCurrentlyAnimatedParts(player));
    }

    @Test
    void apiAndNeaRecordExternallyDrivenParts() {
        AbstractClientPlayer player = new AbstractClientPlayer(new Level(Level.OVERWORLD));
        // Parts reported through the API are stored as PlayerAnimator parts: LEFT_LEG and HEAD.
        PriraRoApi.reportDrivenParts(player, PriraRoApi.DrivenPart.LEFT_LEG, PriraRoApi.DrivenPart.HEAD);
        assertEquals(Set.of(LEFT_LEG, HEAD), ExternalAnimationParts.getDrivenParts(player));

        List<BodyPart> applied = new ArrayList<>();
        // Both animations run in order, but only the priority-1000 animation's part is recorded.
        // The new set replaces the reported one instead of adding to it.
        new AnimationProvider(List.of(animation(1000, BodyPart.LEFT_ARM, applied), animation(999, BodyPart.RIGHT_LEG, applied)))
                .applyAnimations(player, new PlayerModel<>(new ModelPart(Map.of())), 0, 0);
        assertEquals(Set.of(LEFT_ARM), ExternalAnimationParts.getDrivenParts(player));
        assertEquals(List.of(BodyPart.LEFT_ARM, BodyPart.RIGHT_LEG), applied);
    }

    /**
     * Builds an animation that always claims one part at the given priority and logs every part
     * that apply is called with.
     */
    static BasicAnimation animation(int priority, BodyPart drives, List<BodyPart> applied) {
        return new BasicAnimation() {
            @Override
            public BodyPart[] getBodyParts(AbstractClientPlayer entity, PlayerData data) {
                return new BodyPart[] {drives};
            }

            @Override
            public int getPriority(AbstractClientPlayer entity, PlayerData data) {
                return priority;
            }

            @Override
            public void apply(AbstractClientPlayer entity, PlayerData data, PlayerModel<AbstractClientPlayer> model, BodyPart part, float delta, float swing) {
                applied.add(part);
            }
        };
    }

    @Test
    void aFollowingPartAppliesItsTargetsTransformFirst() {
        // The target sits at x=16 with zRot 0.5; the part sits at y=8 with xRot 0.3.
        ModelPart target = new ModelPart(Map.of()), part = new ModelPart(Map.of());
        target.x = 16;
        target.zRot = 0.5F;
        part.y = 8;
        part.xRot = 0.3F;
        PoseStack expected = new PoseStack(), followed = new PoseStack();
        target.translateAndRotate(expected);
        part.translateAndRotate(expected);
        ((IModelPartBridge) part).epc$setFollowTarget(target);
        part.translateAndRotate(followed);
        assertEquals(expected.last().pose(), followed.last().pose());
    }

    @Test
    void betterCombatBodyTiltIsScaledDownOutsideTheFirstPersonPass() {
        // A 0.3 tilt on x: BetterCombat's body gets 0.3/15 = 0.02, its right arm keeps 0.3, and an
        // animation from another package keeps 0.3 on the body.
        Vec3f tilt = new Vec3f(0.3F, 0, 0);
        assertEquals(tilt.scale(1F / 15F), rotation(new AttackAnimation(), "body"));
        assertEquals(tilt, rotation(new AttackAnimation(), "rightArm"));
        assertEquals(tilt, rotation(() -> true, "body"));
        // In the first-person pass even BetterCombat's body tilt is left whole. The finally block
        // resets the static flag, so other tests run outside that pass.
        FirstPersonMode.setFirstPersonPass(true);
        try {
            assertEquals(tilt, rotation(new AttackAnimation(), "body"));
        } finally {
            FirstPersonMode.setFirstPersonPass(false);
        }
    }

    static Vec3f rotation(IAnimation animation, String part) {
        // Every part gets the same 0.3 rotation with zero for the other two vectors, so the
        // returned rotation shows only how the tilt is handled.
        AdjustmentModifier modifier = new AdjustmentModifier(name -> Optional.of(new AdjustmentModifier.PartModifier(new Vec3f(0.3F, 0, 0), Vec3f.ZERO, Vec3f.ZERO)));
        modifier.setAnim(animation);
        return modifier.get3DTransform(part, TransformType.ROTATION, 0, Vec3f.ZERO);
    }

    @Test
    void loggingOutClearsTheCaches() {
        // The keyframes are stopped before logout, so TORSO would otherwise stay cached until the
        // next tick. An empty set afterwards shows the logout event cleared it, along with the
        // API-reported HEAD.
        KeyframeAnimationPlayer keyframes = new KeyframeAnimationPlayer(Set.of("torso"));
        AbstractClientPlayer player = animated(keyframes);
        PriraRoApi.reportDrivenParts(player, PriraRoApi.DrivenPart.HEAD);
        assertEquals(Set.of(TORSO), PlayerAnimatorParts.getCurrentlyAnimatedParts(player));
        keyframes.stop();
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertFalse(ExternalAnimationParts.hasParts(player));
        assertEquals(Set.of(), PlayerAnimatorParts.getCurrentlyAnimatedParts(player));
    }
}
