// Stand-in for FML's mod loading: finds each mod's @Mod and @EventBusSubscriber classes by reading class files,
// constructs the mods, registers their subscribers, loads their configs and posts the lifecycle events.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ModLoader {
    private static final Logger LOG = LoggerFactory.getLogger("ModLoader");
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";

    private ModLoader() {}

    public static void main(String[] args) throws Exception {
        loadMods();
    }

    /** Loads every mod whose neoforge.mods.toml is on the class path; later calls do nothing. */
    public static synchronized void loadMods() throws Exception {
        Map<String, ModContainer> mods = ModList.get().mods;
        if (!mods.isEmpty()) {
            return;
        }
        List<Map<String, Map<String, Map<String, Object>>>> classes = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                List<Config> entries = new TomlParser().parse(reader).get("mods");
                entries.forEach(entry -> mods.put(entry.get("modId"), new ModContainer(entry.get("modId"))));
            }
            classes.add(scan(url));
        }
        for (var annotated : classes) {
            for (var entry : annotated.entrySet()) {
                if (entry.getValue().get(MOD) != null) {
                    construct(Class.forName(entry.getKey()), mods.get((String) entry.getValue().get(MOD).get("value")));
                }
            }
            for (var entry : annotated.entrySet()) {
                Map<String, Object> subscriber = entry.getValue().get(SUBSCRIBER);
                if (subscriber != null && ((List<?>) subscriber.getOrDefault("value", List.of("CLIENT"))).contains(Dist.CLIENT.name())) {
                    // Unlike FML, which can infer a missing modid from the mod file, this stub
                    // looks the container up only by the modid value given in the annotation.
                    ModContainer mod = mods.get((String) subscriber.get("modid"));
                    boolean modBus = "MOD".equals(subscriber.get("bus"));
                    (modBus ? mod.getEventBus() : NeoForge.EVENT_BUS).register(Class.forName(entry.getKey()));
                    LOG.info("Registered {} on the {} bus of {}", entry.getKey(), modBus ? "MOD" : "GAME", mod.getModId());
                }
            }
        }
        // All registered configs load here at once, whatever their type; in FML, server configs
        // wait until a world loads.
        loadConfigs();
        // Only these two mod-bus events are posted. FML also posts common setup and other
        // lifecycle events, and it posts RegisterEvent once for each registry.
        postModBusEvent(new RegisterEvent());
        postModBusEvent(new FMLClientSetupEvent());
    }

    /** Reads every registered config file, as the game does at start and when a file changes. */
    public static void loadConfigs() {
        for (ModContainer mod : ModList.get().mods.values()) {
            for (ModConfig config : mod.configs) {
                config.load();
                LOG.info("Loaded config/{}", config.getFileName());
            }
        }
    }

    private static void postModBusEvent(Event event) {
        ModList.get().mods.values().forEach(mod -> mod.getEventBus().post(event));
    }

    private static void construct(Class<?> modClass, ModContainer container) throws Exception {
        Constructor<?> constructor = modClass.getDeclaredConstructors()[0];
        Object[] args = new Object[constructor.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> type = constructor.getParameterTypes()[i];
            args[i] = type == IEventBus.class ? container.getEventBus() : type == ModContainer.class ? container : Dist.CLIENT;
        }
        constructor.setAccessible(true);
        constructor.newInstance(args);
        LOG.info("Constructed mod {} ({})", container.getModId(), modClass.getName());
    }

    /** Class name to its @Mod and @EventBusSubscriber values, for the jar or folder that holds the toml. */
    private static Map<String, Map<String, Map<String, Object>>> scan(URL toml) throws Exception {
        Map<String, Map<String, Map<String, Object>>> found = new HashMap<>();
        if (toml.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                for (var entry : Collections.list(jar.entries())) {
                    if (entry.getName().endsWith(".class")) {
                        try (InputStream in = jar.getInputStream(entry)) {
                            read(in, found);
                        }
                    }
                }
            }
        } else {
            try (var files = Files.walk(Path.of(toml.toURI()).getParent().getParent())) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    try (InputStream in = Files.newInputStream(file)) {
                        read(in, found);
                    }
                }
            }
        }
        return found;
    }

    private static void read(InputStream in, Map<String, Map<String, Map<String, Object>>> found) throws Exception {
        ClassReader reader = new ClassReader(in);
        Map<String, Map<String, Object>> annotations = new HashMap<>();
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (!descriptor.equals(MOD) && !descriptor.equals(SUBSCRIBER)) {
                    return null;
                }
                Map<String, Object> values = new HashMap<>();
                annotations.put(descriptor, values);
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object value) {
                        values.put(name, value);
                    }

                    @Override
                    public void visitEnum(String name, String descriptor, String value) {
                        values.put(name, value);
                    }

                    @Override
                    public AnnotationVisitor visitArray(String name) {
                        List<Object> list = new ArrayList<>();
                        values.put(name, list);
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visitEnum(String name, String descriptor, String value) {
                                list.add(value);
                            }
                        };
                    }
                };
            }
        }, ClassReader.SKIP_CODE);
        if (!annotations.isEmpty()) {
            found.put(reader.getClassName().replace('/', '.'), annotations);
        }
    }
}
