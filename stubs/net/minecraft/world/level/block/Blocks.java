// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;

public final class Blocks {
    private Blocks() {}

    public static final Block AIR = register("air");
    public static final Block STONE = register("stone");
    public static final Block OAK_PLANKS = register("oak_planks");
    public static final Block OAK_LOG = register("oak_log", BlockTags.LOGS);
    public static final Block BIRCH_LOG = register("birch_log", BlockTags.LOGS);
    public static final Block OAK_LEAVES = register("oak_leaves", BlockTags.LEAVES);
    public static final Block MUSHROOM_STEM = register("mushroom_stem");
    public static final Block RED_MUSHROOM_BLOCK = register("red_mushroom_block");

    /** Host: registers a block under {@code id} (default namespace minecraft) in the given tags. */
    @SafeVarargs
    public static Block register(String id, TagKey<Block>... tags) {
        // Tags are fixed at registration here, while the game binds block tags from data packs
        // when they load.
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.parse(id), new Block(Set.of(tags)));
    }
}
