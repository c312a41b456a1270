package com.example.treecapitator.tree;

import com.example.treecapitator.config.ModConfig;
import com.example.treecapitator.datapack.TreeDefinition;
import com.example.treecapitator.datapack.TreeDefinitionLoader;
import com.example.treecapitator.util.BlockUtils;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Resolves whether a given BlockState should be treated as part of a tree,
 * honouring the server config blocklists AND the data-driven tree definitions.
 *
 * <p>Checks in order so that a config blocklist entry always wins, and
 * datapack definitions win over pure block-state heuristics.
 */
public final class TreeTypeResolver {

    private final Set<ResourceLocation> blockedLogs;
    private final Set<ResourceLocation> blockedLeaves;

    public TreeTypeResolver() {
        this.blockedLogs = BlockUtils.parseIds(ModConfig.BLOCKED_LOGS.get());
        this.blockedLeaves = BlockUtils.parseIds(ModConfig.BLOCKED_LEAVES.get());
    }

    public boolean isLog(BlockState state) {
        ResourceLocation id = BlockUtils.idOf(state);
        // A blocklisted id is never a log, even when a datapack declares it.
        if (blockedLogs.contains(id)) return false;
        if (TreeDefinitionLoader.INSTANCE.isDeclaredLog(id)) return true;
        // The block-state heuristic applies only when neither the blocklist nor a datapack
        // declaration decides.
        return BlockUtils.isLogState(state);
    }

    public boolean isLeaf(BlockState state) {
        ResourceLocation id = BlockUtils.idOf(state);
        if (blockedLeaves.contains(id)) return false;
        if (TreeDefinitionLoader.INSTANCE.isDeclaredLeaf(id)) return true;
        return BlockUtils.isLeafState(state);
    }

    /**
     * Tree-type overrides for the tree rooted at {@code originLog}, or
     * {@code null} if none applies.
     */
    public TreeDefinition definitionFor(BlockState originLog) {
        // Returns null when no definition covers the origin log, and callers then fall back to
        // config limits.
        return TreeDefinitionLoader.INSTANCE.definitionForLog(BlockUtils.idOf(originLog));
    }
}
