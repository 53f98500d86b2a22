// Stand-in for FML's ModConfig: a mod's config file, config/<modid>-<type>.toml, read into its spec.
package net.neoforged.fml.config;

import java.nio.file.Path;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    private final Type type;
    private final ModConfigSpec spec;
    private final ModContainer container;

    public ModConfig(Type type, ModConfigSpec spec, ModContainer container) {
        this.type = type;
        this.spec = spec;
        this.container = container;
    }

    public String getFileName() {
        return container.getModId() + "-" + type.name().toLowerCase() + ".toml";
    }

    public void load() {
        // This stub reads every type from config/, while NeoForge keeps server configs in each
        // world's serverconfig folder.
        spec.load(Path.of("config", getFileName()));
        container.getEventBus().post(new ModConfigEvent.Loading(this));
    }

    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP
    }
}
