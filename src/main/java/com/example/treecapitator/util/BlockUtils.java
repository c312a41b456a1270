package com.example.treecapitator.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block helpers shared by the scanner, the resolver, the break handler and
 * the Create check.
 */
public final class BlockUtils {

    /**
     * The 26 offsets around a block: every face, edge and corner neighbour,
     * so logs joined only diagonally still belong to one tree.
     */
    public static final List<BlockPos> NEIGHBORS_26;

    static {
        // 3 × 3 × 3 positions minus the centre gives 26.
        List<BlockPos> offsets = new ArrayList<>(26);
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    // Skips (0, 0, 0), the block itself, so a scan never revisits its own
                    // position.
                    if (dx != 0 || dy != 0 || dz != 0) {
                        offsets.add(new BlockPos(dx, dy, dz));
                    }
                }
            }
        }
        // Unmodifiable, so no caller can change the offsets the other helpers share.
        NEIGHBORS_26 = List.copyOf(offsets);
    }

    /**
     * Static-only helper; no instances.
     */
    private BlockUtils() {}

    /**
     * Registry id of the state's block.
     *
     * @param state  the block state to identify.
     * @return the block's registry id, e.g. {@code minecraft:oak_log}.
     */
    public static ResourceLocation idOf(BlockState state) {
        return BuiltInRegistries.BLOCK.getKey(state.getBlock());
    }

    /**
     * Parses config id strings into a set of ids.
     *
     * @param ids  resource-location strings such as {@code minecraft:oak_log}.
     * @return the parsed ids; a string that is not a valid id is left out.
     */
    public static Set<ResourceLocation> parseIds(List<? extends String> ids) {
        // A set, so duplicate strings collapse and an empty list gives an empty set. Input order
        // is not kept.
        Set<ResourceLocation> out = new HashSet<>();
        for (String id : ids) {
            // tryParse gives null for a malformed id such as "Not An Id". A string with no
            // namespace, like "oak_log", falls back to minecraft:oak_log.
            ResourceLocation rl = ResourceLocation.tryParse(id);
            if (rl != null) {
                out.add(rl);
            }
        }
        return out;
    }

    /** Whether the state is in the vanilla {@code #minecraft:logs} tag. */
    public static boolean isLogState(BlockState state) {
        // Membership follows the loaded tags, so datapacks that add to #minecraft:logs widen what
        // counts as a log.
        return state.is(BlockTags.LOGS);
    }

    /** Whether the state is in the vanilla {@code #minecraft:leaves} tag. */
    public static boolean isLeafState(BlockState state) {
        return state.is(BlockTags.LEAVES);
    }
}
