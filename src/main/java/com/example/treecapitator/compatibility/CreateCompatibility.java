package com.example.treecapitator.compatibility;

import com.example.treecapitator.config.ModConfig;
import com.example.treecapitator.util.BlockUtils;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Contraption safety for the Create mod.
 *
 * <p>When "createProtectionEnabled" is on, any structure that touches a
 * Create block is left entirely alone.</p>
 *
 * <p>No Create class is referenced: Create's blocks are recognized by their
 * registry namespace ({@code create}), so this works whether or not Create
 * is installed.</p>
 */
public final class CreateCompatibility {

    /** Mod id (registry namespace) of the Create mod whose blocks this class protects against. */
    private static final String CREATE_NAMESPACE = "create";

    /**
     * Static-only helper; no instances.
     */
    private CreateCompatibility() {}

    /**
     * Returns true if any face neighbor of the given logs is a Create-mod
     * block, i.e. this structure must not be felled wholesale.
     *
     * @param level  the level the logs live in.
     * @param logs   the candidate structure's log positions.
     * @return {@code true} if a Create block is touching the structure;
     *         {@code false} if it is safe to fell or the protection is
     *         disabled.
     */
    public static boolean hasNearbyCreateBlocks(LevelReader level, List<BlockPos> logs) {
        // Checked first so a disabled protection costs no block lookups at all.
        if (!ModConfig.CREATE_PROTECTION_ENABLED.get()) {
            return false;
        }
        // One mutable cursor is reused for every neighbour to avoid allocating a BlockPos per
        // check; it must not be stored or returned.
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (BlockPos log : logs) {
            // All six faces, including up and down; diagonal neighbours are not checked, so a
            // Create block touching only an edge or corner does not block felling.
            for (Direction dir : Direction.values()) {
                cursor.setWithOffset(log, dir);
                // Returns on the first hit; an empty log list returns false.
                if (isCreateBlock(level.getBlockState(cursor))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true if the given block state's registry id lives in the
     * {@code create} mod namespace. Marked {@code private} as this is
     * strictly an internal helper for {@link #hasNearbyCreateBlocks}.
     *
     * @param state  the block state to identify.
     * @return {@code true} if its registered id namespace is {@code create}.
     */
    private static boolean isCreateBlock(BlockState state) {
        // A null id (unregistered state) is treated as not Create.
        ResourceLocation id = BlockUtils.idOf(state);
        return id != null && CREATE_NAMESPACE.equals(id.getNamespace());
    }
}
