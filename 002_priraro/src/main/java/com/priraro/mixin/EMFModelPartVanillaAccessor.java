package com.priraro.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

import traben.entity_model_features.models.parts.EMFModelPartVanilla;

/**
 * Exposes EMF's {@link EMFModelPartVanilla} {@code name} field, which has no public reader.
 */
@Mixin(value = EMFModelPartVanilla.class, remap = false)
public interface EMFModelPartVanillaAccessor {

	/**
	 * The part name this wrapper was built for.
	 */
	@Accessor("name")
	String epc$getName();
}
