// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A block; it drops its own item, and is in the tags it was registered with. */
public class Block implements ItemLike {
    private final Set<TagKey<Block>> tags;
    private final BlockState defaultState = new BlockState(this);
    private Item item;

    public Block(Set<TagKey<Block>> tags) { this.tags = Set.copyOf(tags); }
    public Set<TagKey<Block>> getTags() { return tags; }
    public BlockState defaultBlockState() { return defaultState; }

    @Override
    public Item asItem() {
        if (item == null) {
            item = new Item(String.valueOf(BuiltInRegistries.BLOCK.getKey(this)), 0);
        }
        return item;
    }

    /**
     * Always drops one of the block's own item, ignoring tool and loot table; the game rolls the
     * block's loot table instead.
     */
    public static void dropResources(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity,
                                     Entity entity, ItemStack tool) {
        if (!level.isClientSide()) {
            level.addDrop(new ItemStack(state.getBlock()));
        }
    }
}
