// Stand-in for Minecraft's Registry: entries by id.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> entries = new HashMap<>();

    public void register(ResourceLocation id, T entry) {
        // Duplicate ids overwrite here; Minecraft's registry throws.
        entries.put(id, entry);
    }

    public Optional<T> getOptional(ResourceLocation id) {
        return Optional.ofNullable(entries.get(id));
    }
}
