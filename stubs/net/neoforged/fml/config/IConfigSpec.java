// Host stand-in: not Minecraft's or NeoForge's code.
package net.neoforged.fml.config;

public interface IConfigSpec {}
