/*
 * Decides whether the logs joined to a broken origin log form a tree that can be felled. It reads
 * per-tree overrides from the datapack definition for the origin block and falls back to config
 * values for any limit the definition does not override. It runs TreeScanner's breadth-first scan
 * with those limits and rejects any result with Create blocks near its logs. TreeValidator then
 * judges size and shape using the same limits, so scan and validation agree. The result is invalid
 * TreeData with a reason, or valid TreeData holding the scanned logs.
 */
package com.example.treecapitator.tree;

import com.example.treecapitator.compatibility.CreateCompatibility;
import com.example.treecapitator.config.ModConfig;
import com.example.treecapitator.datapack.TreeDefinition;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Glue for detection: resolves the per-tree definition/overrides, runs the
 * scanner, checks Create safety, validates the result, and returns a final
 * {@link TreeData} verdict.
 */
public final class TreeDetectionService {

    private final TreeScanner scanner = new TreeScanner();
    private final TreeValidator validator = new TreeValidator();

    public TreeData detect(ServerLevel level, BlockPos origin, BlockState originState) {
        // A new resolver is made on every call and reads the config blocklists when it is built,
        // so config edits apply to the next detection.
        TreeTypeResolver resolver = new TreeTypeResolver();
        TreeDefinition def = resolver.definitionFor(originState);

        int maxLogs = def != null && def.overridesMaxLogs()
            ? def.maxLogsPerTree()
            : ModConfig.MAX_LOGS_PER_TREE.get();
        int maxHeight = def != null && def.overridesMaxHeight()
            ? def.maxTreeHeight()
            : ModConfig.MAX_TREE_HEIGHT.get();
        int maxSpread = def != null && def.overridesMaxSpread()
            ? def.maxHorizontalSpread()
            : ModConfig.MAX_HORIZONTAL_SPREAD.get();
        double minLeafRatio = def != null && def.overridesLeafRatio()
            ? def.minimumLeafRatio()
            : ModConfig.MINIMUM_LEAF_RATIO.get();
        int scanRadius = ModConfig.MAX_SCAN_RADIUS.get();
        int leafRadius = ModConfig.LEAF_SEARCH_RADIUS.get();
        boolean skipValidation = def != null && def.skipValidation();

        TreeScanner.ScanResult result = scanner.scan(
            level, origin, resolver,
            maxLogs, scanRadius, maxHeight, maxSpread, leafRadius);

        // This runs before validation, so nearby Create content outranks every other rejection
        // reason.
        if (CreateCompatibility.hasNearbyCreateBlocks(level, result.logs)) {
            return TreeData.invalid("create blocks nearby");
        }

        String rejection = validator.validate(result,
            minLeafRatio, maxLogs, maxHeight, maxSpread, skipValidation);
        if (rejection != null) {
            return TreeData.invalid(rejection);
        }
        return TreeData.valid(result.logs);
    }
}
