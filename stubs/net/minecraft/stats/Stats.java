// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.stats;

import net.minecraft.world.level.block.Block;

public final class Stats {
    private Stats() {}

    public static final StatType<Block> BLOCK_MINED = new StatType<>();
}
