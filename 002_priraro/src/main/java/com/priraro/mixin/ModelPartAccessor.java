package com.priraro.mixin;

import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes {@link ModelPart}'s child map.
 */
@Mixin(ModelPart.class)
public interface ModelPartAccessor {

	/**
	 * {@code ModelPart}'s child map, keyed by child name.
	 */
	@Accessor("children")
	Map<String, ModelPart> epc$getChildren();
}
