// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.server.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(RegistryAccess registryAccess) { super(registryAccess, false); }
}
