/*
 * Drives a real player render through the mod's render hooks, using a model built from EMF parts,
 * and checks what EMF, the layers and the model saw. setUp builds a fresh part tree with an EMF
 * animation handler. It also builds a model whose renderToBuffer records the parts EMF had paused
 * and the left arm's follow target while drawing, plus a layer that records the left arm's pose.
 * render adds a keyframe player for the named PlayerAnimator parts at priority 1000 and renders
 * once. It then stops the keyframes and ticks the level, so the next render starts with no cached
 * driven parts.
 */
package com.priraro;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.priraro.player.IModelPartBridge;

import dev.kosmx.playerAnim.api.layered.KeyframeAnimationPlayer;
import dev.tr7zw.notenoughanimations.api.BasicAnimation;
import dev.tr7zw.notenoughanimations.logic.AnimationProvider;
import dev.tr7zw.notenoughanimations.versionless.animations.BodyPart;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import traben.entity_model_features.models.animation.EMFAnimationEntityContext;
import traben.entity_model_features.models.animation.EMFAnimationHandler.AnimLineData;
import traben.entity_model_features.models.animation.math.asm.ASMAnimationHandler;
import traben.entity_model_features.models.parts.EMFModelPartRoot;
import traben.entity_model_features.models.parts.EMFModelPartVanilla;

class PlayerRenderTest {
    /**
     * setUp rebuilds these for every test, so pose changes made by one render never reach another
     * test.
     */
    ModelPart head, hat, body, leftArm, glove, leftSleeve, rightArm;
    PlayerRenderer renderer;
    KeyframeAnimationPlayer keyframes;
    AbstractClientPlayer player;
    /** The animations NotEnoughAnimations runs at the end of the model's setupAnim. */
    List<BasicAnimation> neaAnimations;
    /** What the model held as it drew (EMF's paused parts, the left arm's follow target), and the left arm as layers saw it. */
    Set<ModelPart> pausedInRender;
    ModelPart followInRender;
    float leftArmZInLayer, leftArmXRotInLayer;

    @BeforeAll
    static void start() throws Exception {
        ModLoader.loadMods();
    }

    static EMFModelPartVanilla part(String name, Map<String, ModelPart> children) {
        return new EMFModelPartVanilla(name, children);
    }

    @BeforeEach
    void setUp() {
        head = part("head", Map.of());
        hat = part("hat", Map.of());
        body = part("body", Map.of());
        glove = part("glove", Map.of());
        // The glove is a child of the left arm, and the tests expect pausing the arm to pause the
        // glove too.
        leftArm = part("left_arm", Map.of("glove", glove));
        leftSleeve = part("left_sleeve", Map.of());
        rightArm = part("right_arm", Map.of());
        EMFModelPartRoot root = new EMFModelPartRoot(Map.of("head", head, "hat", hat, "body", body, "left_arm", leftArm, "left_sleeve", leftSleeve,
                "right_arm", rightArm));
        // EMF's lines set both arms' rx to 1, the head's ry to 0.7 and ty to 2, and the left arm's
        // visible to 0. A paused part is one these lines leave untouched.
        root.setAnimationHandler(new ASMAnimationHandler(List.of(new AnimLineData(leftArm, "rx", 1), new AnimLineData(rightArm, "rx", 1),
                new AnimLineData(head, "ry", 0.7F), new AnimLineData(head, "ty", 2), new AnimLineData(leftArm, "visible", 0))));
        // A body offset of z=3 makes following visible: a left arm that follows the body reads z=3
        // in the layer, and 0 otherwise.
        body.z = 3;
        // The arm's baseline pitch. A driven arm must still hold 0.2 after EMF's rx=1 line, while
        // an undriven one moves toward 1.
        leftArm.xRot = 0.2F;
        renderer = new PlayerRenderer(new PlayerModel<>(root) {
            @Override
            public void renderToBuffer(PoseStack poseStack) {
                super.renderToBuffer(poseStack);
                // A null array means EMF has nothing paused, and it is recorded as an empty set.
                ModelPart[] paused = EMFAnimationEntityContext.getEntityPartsAnimPaused();
                pausedInRender = paused == null ? Set.of() : Set.of(paused);
                followInRender = ((IModelPartBridge) leftArm).epc$getFollowTarget();
            }
        });
        renderer.addLayer(new RenderLayer<>() {
            @Override
            public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer entity, float limbSwing,
                    float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
                leftArmZInLayer = leftArm.z;
                leftArmXRotInLayer = leftArm.xRot;
            }
        });
        player = new AbstractClientPlayer(new Level(Level.OVERWORLD));
        // A look vector along -x, which the test expects to give the head a yaw of pi/2.
        player.setLookAngle(new Vec3(-1, 0, 0));
        neaAnimations = new ArrayList<>();
        // Swaps in a NotEnoughAnimations provider backed by a list that starts empty and that each
        // test may fill.
        AnimationProvider.instance = new AnimationProvider(neaAnimations);
    }

    void render(String... drivenParts) {
        // Priority-1000 keyframes for the given PlayerAnimator part names. With no names, the
        // animation drives nothing.
        keyframes = new KeyframeAnimationPlayer(Set.of(drivenParts));
        player.getAnimationStack().addAnimLayer(1000, keyframes);
        renderer.render(player, 0, 0, new PoseStack(), null, 0);
        // Stopping alone is not enough, because driven parts are cached per tick. The tick clears
        // that cache before the next render.
        keyframes.stop();
        player.level().tick();
    }

    @Test
    void aDrivenArmIsPausedFollowsTheBodyAndIsRestoredAfterTheRender() {
        render("leftArm");
        // The driven arm is paused together with its glove child and the left sleeve, and the arm
        // follows the body.
        assertEquals(Set.of(leftArm, glove, leftSleeve), pausedInRender);
        assertSame(body, followInRender);
        // Layers see the baked pose: z=3 taken from the body, and pitch 0.2 instead of EMF's rx=1.
        assertEquals(3, leftArmZInLayer);
        assertEquals(0.2F, leftArmXRotInLayer, 1e-5);
        // Undriven parts still get EMF's lines (right arm rx=1, head ty=2), while the paused left
        // arm ignores visible=0.
        assertEquals(1, rightArm.xRot);
        assertTrue(leftArm.visible);
        assertEquals((float) Math.PI / 2, head.yRot, 1e-5);
        assertEquals(2, head.y);

        // After the render everything is undone. Re-entering the entity's iteration finds no
        // paused parts, the follow target is gone, and the arm is back at z=0 with its 0.2 pitch.
        EMFAnimationEntityContext.setCurrentEntityIteration(player);
        assertNull(EMFAnimationEntityContext.getEntityPartsAnimPaused());
        assertNull(((IModelPartBridge) leftArm).epc$getFollowTarget());
        assertEquals(0, leftArm.z);
        assertEquals(0.2F, leftArm.xRot);

        // With nothing driven, EMF animates the left arm. Its pitch blends from 0.2 toward 1
        // rather than jumping straight to 1, and visible=0 now hides it.
        render();
        assertEquals(Set.of(), pausedInRender);
        assertTrue(leftArm.xRot >= 0.2F && leftArm.xRot < 1, "blended, not set: " + leftArm.xRot);
        assertFalse(leftArm.visible);
    }

    @Test
    void withTheTorsoDrivenTheUnclaimedHeadIsPaused() {
        // Driving the torso also pauses the head and hat, which no animation claims, and the left
        // arm does not follow the body.
        render("torso", "leftArm");
        assertEquals(Set.of(body, head, hat, leftArm, glove, leftSleeve), pausedInRender);
        assertNull(followInRender);
        // The paused head keeps y=0 instead of taking EMF's ty=2.
        assertEquals(0, head.y);
    }

    @Test
    void aPartNeaDrivesInSetupAnimIsPausedForTheRender() {
        // There are no keyframes. NotEnoughAnimations alone drives the left arm during setupAnim,
        // and that must be enough to pause the arm for the render.
        List<BodyPart> applied = new ArrayList<>();
        neaAnimations.add(PriraRoTest.animation(1000, BodyPart.LEFT_ARM, applied));
        render();
        // The applied list shows the animation ran once for the left arm. The arm keeps its 0.2
        // pitch and stays visible.
        assertEquals(List.of(BodyPart.LEFT_ARM), applied);
        assertEquals(Set.of(leftArm, glove, leftSleeve), pausedInRender);
        assertEquals(0.2F, leftArm.xRot);
        assertTrue(leftArm.visible);
        // The pause is lifted once the render returns.
        assertNull(EMFAnimationEntityContext.getEntityPartsAnimPaused());
    }
}
