package com.example.treecapitator.events;

import com.example.treecapitator.config.ModConfig;
import com.example.treecapitator.datapack.TreeDefinitionLoader;
import com.example.treecapitator.registry.ModEnchantments;
import com.example.treecapitator.tree.TreeData;
import com.example.treecapitator.tree.TreeDetectionService;
import com.example.treecapitator.util.BlockUtils;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * The single gameplay entry point. Listens for {@link BlockEvent.BreakEvent},
 * and when a log is broken with a Tree Capitator tool, breaks the rest of
 * the tree.
 *
 * <p>Deliberately conservative:
 * <ul>
 *   <li>Only fires when the enchanted tool is in the player's main hand.</li>
 *   <li>Only fires when the block they chose to break is actually a log.</li>
 *   <li>Only fires for server players.</li>
 *   <li>Only fires on the server.</li>
 *   <li>Rejects trees with Create content nearby to preserve contraptions.</li>
 * </ul>
 *
 * <p>The originally broken block is left to the vanilla break path; the
 * REMAINDER of the tree is destroyed here via {@link Block#dropResources}.
 */
public final class TreeBreakHandler {

    private final TreeDetectionService detectionService = new TreeDetectionService();

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        // Client-side break events are ignored; drops, block removal and durability are handled
        // only on the server.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!ModConfig.ENABLE_TREE_CAPITATOR.get()) return;

        if (!(event.getPlayer() instanceof ServerPlayer player)) return;

        BlockPos originPos = event.getPos();
        BlockState originState = event.getState();

        if (!isLog(originState)) return;

        ItemStack tool = player.getMainHandItem();
        // Only the main-hand item is checked, and that same stack is the one damaged while
        // felling.
        if (ModEnchantments.getLevel(level.registryAccess(), tool) < 1) return;

        if (ModConfig.REQUIRE_SNEAK_TO_ACTIVATE.get() && !player.isShiftKeyDown()) return;

        // A rejected tree breaks nothing extra, and the vanilla break of the origin log still goes
        // ahead.
        TreeData tree = detectionService.detect(level, originPos, originState);
        if (!tree.valid()) return;

        fell(level, player, tool, originPos, tree.logs());
    }

    private void fell(ServerLevel level, ServerPlayer player, ItemStack tool,
                      BlockPos origin, List<BlockPos> logs) {
        boolean creative = player.getAbilities().instabuild;
        double durabilityPerLog = ModConfig.DURABILITY_MULTIPLIER.get();
        double durabilityAccumulator = 0.0;

        for (BlockPos pos : logs) {
            // The origin is already being broken by the vanilla path; breaking it here would drop
            // its items twice.
            if (pos.equals(origin)) continue;   // vanilla breaks origin

            // Once hurtAndBreak has destroyed the tool the stack is empty, so felling stops with
            // the rest of the tree still standing.
            if (tool.isEmpty()) break;          // tool broke midway

            BlockState state = level.getBlockState(pos);
            // The world is read again because the scan may be stale; a position that no longer
            // holds a log is skipped, not broken.
            if (!isLog(state)) continue;        // already gone / diff block

            BlockEntity blockEntity = level.getBlockEntity(pos);

            // Drop items using the tool, as if the block itself had broken.
            if (!creative) {
                // In creative mode the logs are removed without drops, as in a vanilla creative
                // break.
                Block.dropResources(state, level, pos, blockEntity, player, tool);
            }

            // Remove the block directly; drops were handled above.
            level.removeBlock(pos, false);
            player.awardStat(Stats.BLOCK_MINED.get(state.getBlock()));
            player.causeFoodExhaustion(0.005f);  // tiny, once per log

            // Apply durability cost to the tool once per N logs. Using
            // accumulator keeps fractional multipliers honest (e.g. 0.5
            // means two logs per durability point).
            if (!creative && durabilityPerLog > 0) {
                // Example: with a multiplier of 0.5 the first log leaves 0.5 and costs nothing,
                // and the second reaches 1.0 and costs one point.
                durabilityAccumulator += durabilityPerLog;
                int toApply = (int) durabilityAccumulator;
                if (toApply > 0) {
                    durabilityAccumulator -= toApply;
                    tool.hurtAndBreak(toApply, level, player,
                        item -> player.onEquippedItemBroken(item, EquipmentSlot.MAINHAND));
                }
            }
        }
    }

    /**
     * Declared datapack logs count here even without the vanilla log tag. This check ignores the
     * config blocklist, which only the resolver used during the scan applies.
     */
    private static boolean isLog(BlockState state) {
        return state.is(BlockTags.LOGS) || TreeDefinitionLoader.INSTANCE.isDeclaredLog(
            BlockUtils.idOf(state));
    }
}
