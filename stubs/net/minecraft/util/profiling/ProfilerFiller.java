// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.util.profiling;

/** Records timings in the game; the stand-in records none. */
public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() {};
}
