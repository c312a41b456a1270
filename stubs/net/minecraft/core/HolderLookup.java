// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.core;

import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface HolderLookup<T> {
    interface Provider {
        <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key);
    }

    /** The loaded entries of one registry. */
    final class RegistryLookup<T> implements HolderLookup<T> {
        private final Map<ResourceLocation, Holder<T>> entries;

        public RegistryLookup(Map<ResourceLocation, Holder<T>> entries) { this.entries = Map.copyOf(entries); }

        public Holder<T> getOrThrow(ResourceKey<T> key) {
            Holder<T> holder = entries.get(key.location());
            if (holder == null) {
                throw new IllegalStateException("Missing element " + key.location() + " in " + key.registry());
            }
            return holder;
        }
    }
}
