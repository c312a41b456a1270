// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }
    public Block getBlock() { return block; }
    public boolean is(TagKey<Block> tag) { return block.getTags().contains(tag); }
    public boolean is(Block other) { return block == other; }
}
