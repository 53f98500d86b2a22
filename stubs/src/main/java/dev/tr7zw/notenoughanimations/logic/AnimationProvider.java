// Stand-in for NotEnoughAnimations' AnimationProvider: each body part is driven by its highest-priority animation.
package dev.tr7zw.notenoughanimations.logic;

import dev.tr7zw.notenoughanimations.access.PlayerData;
import dev.tr7zw.notenoughanimations.api.BasicAnimation;
import dev.tr7zw.notenoughanimations.versionless.animations.BodyPart;

import java.util.List;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;

public class AnimationProvider {
    /** The provider the game runs for each player model, as NEA holds it. */
    public static AnimationProvider instance = new AnimationProvider(List.of());

    private final List<BasicAnimation> animations;

    public AnimationProvider(List<BasicAnimation> animations) {
        this.animations = animations;
    }

    public void applyAnimations(AbstractClientPlayer entity, PlayerModel<AbstractClientPlayer> model, float partialTicks, float limbSwing) {
        PlayerData data = (PlayerData) entity;
        int[] priorities = new int[BodyPart.values().length];
        BasicAnimation[] driving = new BasicAnimation[priorities.length];
        // Every animation competes here; NEA's provider first skips any animation whose isValid
        // check fails for the player.
        for (BasicAnimation animation : animations) {
            int priority = animation.getPriority(entity, data);
            for (BodyPart part : animation.getBodyParts(entity, data)) {
                if (priority > priorities[part.ordinal()]) {
                    priorities[part.ordinal()] = priority;
                    driving[part.ordinal()] = animation;
                }
            }
        }
        for (BodyPart part : BodyPart.values()) {
            if (driving[part.ordinal()] != null) {
                driving[part.ordinal()].apply(entity, data, model, part, partialTicks, limbSwing);
            }
        }
    }
}
