package com.example.treecapitator.datapack;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * A datapack-driven tree definition parsed from
 * {@code data/<ns>/tree_definitions/<id>.json} and loaded by
 * {@link TreeDefinitionLoader}.
 *
 * <p>Lets a datapack declare log and leaf blocks and, optionally, tune the
 * validation limits per definition. The {@code overrides} sub-object is
 * optional; absent it, the global
 * {@link com.example.treecapitator.config.ModConfig} defaults apply.</p>
 *
 * @param logs                 log block ids treated as tree logs.
 * @param leaves               leaf block ids declared for this tree.
 * @param skipValidation       the definition's {@code skip_validation} flag.
 * @param minimumLeafRatio     per-definition override of
 *                             {@code MINIMUM_LEAF_RATIO}; negative means
 *                             use the config default.
 * @param maxLogsPerTree       per-definition override of
 *                             {@code MAX_LOGS_PER_TREE}; non-positive means
 *                             use the config default.
 * @param maxTreeHeight        per-definition override of
 *                             {@code MAX_TREE_HEIGHT}; non-positive means
 *                             use the config default.
 * @param maxHorizontalSpread  per-definition override of
 *                             {@code MAX_HORIZONTAL_SPREAD}; non-positive
 *                             means use the config default.
 */
public record TreeDefinition(
        Set<ResourceLocation> logs,
        Set<ResourceLocation> leaves,
        boolean skipValidation,
        double minimumLeafRatio,
        int maxLogsPerTree,
        int maxTreeHeight,
        int maxHorizontalSpread) {

    /** Whether this definition overrides the minimum leaf ratio (vs. using the config default). */
    public boolean overridesLeafRatio() {
        // Zero counts as an override here, unlike the integer limits, so a ratio of 0.0 disables
        // the leaf check for this definition.
        return minimumLeafRatio >= 0.0D;
    }

    /** Whether this definition overrides the max logs per tree (vs. using the config default). */
    public boolean overridesMaxLogs() {
        // Zero and negatives both fall back to the config default, so an override can never set
        // the limit to 0.
        return maxLogsPerTree > 0;
    }

    /** Whether this definition overrides the max tree height (vs. using the config default). */
    public boolean overridesMaxHeight() {
        return maxTreeHeight > 0;
    }

    /** Whether this definition overrides the max horizontal spread (vs. using the config default). */
    public boolean overridesMaxSpread() {
        return maxHorizontalSpread > 0;
    }
}
