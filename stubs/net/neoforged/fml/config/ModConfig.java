// Host stand-in: not Minecraft's or NeoForge's code.
package net.neoforged.fml.config;

public final class ModConfig {
    private ModConfig() {}

    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP
    }
}
