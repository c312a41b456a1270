// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.core;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.world.item.enchantment.Enchantment;

/** The datapack registries of a loaded world: here, the enchantments. */
public final class RegistryAccess implements HolderLookup.Provider {
    public static final RegistryAccess EMPTY = new RegistryAccess(Map.of());

    private final Map<ResourceLocation, HolderLookup.RegistryLookup<?>> registries;

    private RegistryAccess(Map<ResourceLocation, HolderLookup.RegistryLookup<?>> registries) {
        this.registries = registries;
    }

    /** Host: loads {@code data/<ns>/enchantment/*.json} from the packs, as the server does on start. */
    public static RegistryAccess load(ResourceManager resources) {
        Map<ResourceLocation, JsonElement> files = new HashMap<>();
        SimpleJsonResourceReloadListener.scanDirectory(resources, "enchantment", new Gson(), files);
        Map<ResourceLocation, Holder<Enchantment>> enchantments = new HashMap<>();
        files.forEach((id, json) -> enchantments.put(id, Holder.direct(new Enchantment(json.getAsJsonObject()))));
        // Only the enchantment registry is present here; a real RegistryAccess holds every
        // datapack and built-in registry.
        return new RegistryAccess(Map.of(Registries.ENCHANTMENT.location(), new HolderLookup.RegistryLookup<>(enchantments)));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        HolderLookup.RegistryLookup<?> lookup = registries.get(key.location());
        if (lookup == null) {
            throw new IllegalStateException("Missing registry: " + key.location());
        }
        return (HolderLookup.RegistryLookup<T>) lookup;
    }
}
