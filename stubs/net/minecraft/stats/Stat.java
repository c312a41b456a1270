// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {}
