/*
 * Lets a model part store and read back an optional follow-target part.
 */
package com.priraro.player;

import net.minecraft.client.model.geom.ModelPart;

import org.jetbrains.annotations.Nullable;

public interface IModelPartBridge {
	void epc$setFollowTarget(@Nullable ModelPart followTarget);

	@Nullable
	ModelPart epc$getFollowTarget();
}
