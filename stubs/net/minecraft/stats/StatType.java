// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

/** A kind of statistic, one {@link Stat} per value. */
public class StatType<T> {
    private final Map<T, Stat<T>> stats = new HashMap<>();

    public Stat<T> get(T value) { return stats.computeIfAbsent(value, v -> new Stat<>(this, v)); }
}
