// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.core;

/** A registry entry's value. */
public interface Holder<T> {
    T value();

    static <T> Holder<T> direct(T value) { return () -> value; }
}
