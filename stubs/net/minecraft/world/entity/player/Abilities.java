// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative mode: blocks break at once, without drops or tool wear. */
    public boolean instabuild;
}
