// Stand-in for NeoForge's DeferredRegister: entries created and put into the game's registry on RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

import org.slf4j.LoggerFactory;

public class DeferredRegister {
    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    public static class Items {
        private final String namespace;
        private final Map<DeferredItem<?>, Supplier<? extends Item>> entries = new LinkedHashMap<>();

        Items(String namespace) {
            this.namespace = namespace;
        }

        public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> supplier) {
            DeferredItem<I> item = new DeferredItem<>(new ResourceLocation(namespace, name));
            // A repeated name is kept here as a second entry and registered again, while
            // NeoForge's DeferredRegister throws IllegalArgumentException for a duplicate
            // registration.
            entries.put(item, supplier);
            return item;
        }

        public void register(IEventBus bus) {
            bus.addListener(RegisterEvent.class, event -> entries.forEach(this::create));
        }

        @SuppressWarnings("unchecked")
        private <I extends Item> void create(DeferredItem<I> item, Supplier<? extends Item> supplier) {
            item.value = (I) supplier.get();
            BuiltInRegistries.ITEM.register(item.getId(), item.value);
            LoggerFactory.getLogger("Registry").info("Registered item {}", item.getId());
        }
    }
}
