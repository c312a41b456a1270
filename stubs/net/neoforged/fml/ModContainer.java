// Host stand-in: not Minecraft's or NeoForge's code.
package net.neoforged.fml;

import java.util.EnumMap;
import java.util.Map;

import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

/** The loader's handle on one mod: the configs it registered. */
public class ModContainer {
    private final Map<ModConfig.Type, IConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

    public ModContainer(String modId) {}
    public void registerConfig(ModConfig.Type type, IConfigSpec configSpec) { configs.put(type, configSpec); }

    /** Host: the config registered for {@code type}, or null. */
    public IConfigSpec getConfig(ModConfig.Type type) { return configs.get(type); }
}
