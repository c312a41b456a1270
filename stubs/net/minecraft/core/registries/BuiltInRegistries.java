// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    public static final Registry<Block> BLOCK = Registry.byKey(Registries.BLOCK);
}
