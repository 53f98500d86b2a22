// Stand-in for Minecraft's ModelPart: a model's bone, with its pose and named children. It draws nothing.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.stream.Stream;

import org.joml.Quaternionf;

public class ModelPart {
    public float x, y, z;
    public float xRot, yRot, zRot;
    public float xScale = 1.0F, yScale = 1.0F, zScale = 1.0F;
    public boolean visible = true;
    private final Map<String, ModelPart> children;

    public ModelPart(Map<String, ModelPart> children) {
        this.children = children;
    }

    /**
     * A missing name gives null in this stub, unlike Minecraft, which throws
     * NoSuchElementException.
     */
    public ModelPart getChild(String name) {
        return children.get(name);
    }

    /** This part and all its descendants. */
    public Stream<ModelPart> getAllParts() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::getAllParts));
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0.0F || yRot != 0.0F || zRot != 0.0F) {
            poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        }
        if (xScale != 1.0F || yScale != 1.0F || zScale != 1.0F) {
            poseStack.scale(xScale, yScale, zScale);
        }
    }

    public void render(PoseStack poseStack) {
        if (visible) {
            poseStack.pushPose();
            translateAndRotate(poseStack);
            children.values().forEach(child -> child.render(poseStack));
            poseStack.popPose();
        }
    }
}
