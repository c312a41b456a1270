// Host stand-in: not Minecraft's or NeoForge's code.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A registry entry that is bound once its deferred register has registered it. */
public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<R> key;
    private T value;

    DeferredHolder(ResourceKey<R> key) { this.key = key; }

    void bind(T value) { this.value = value; }
    public ResourceLocation getId() { return key.location(); }

    @Override
    public T get() {
        if (value == null) {
            // NeoForge throws NullPointerException here, not IllegalStateException.
            throw new IllegalStateException("Trying to access unbound value: " + key.location());
        }
        return value;
    }
}
