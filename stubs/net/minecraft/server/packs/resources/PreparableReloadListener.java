// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.server.packs.resources;

/** Rebuilds its state from the packs on every datapack (re)load. */
public interface PreparableReloadListener {
    void reload(ResourceManager resourceManager);
}
