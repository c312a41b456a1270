/*
 * Tests the rules the felling and detection follow: how durability is charged, which conditions
 * stop felling, the scanner's size limits, the leaf and shape checks, the blocklists and the
 * Create-block check, and datapack tree definitions. The helpers fell, reject and shape each build
 * a fresh level and return either the logs left or the detection's reject reason, null when the
 * tree is accepted. When a test tries several settings in turn it calls resetConfig between them,
 * so each setting is checked alone. After each test the example datapack is loaded again, because
 * the last test replaces it with its own pack and then with none.
 */
package com.example.treecapitator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.treecapitator.config.ModConfig;
import com.example.treecapitator.datapack.TreeDefinitionLoader;
import com.example.treecapitator.example.ExampleHost;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules of felling, detection and datapack tree definitions. */
class TreeRulesTest extends HostTest {

    /**
     * A block registered under the create:shaft id, so the Create-block check has something to
     * find next to a tree.
     */
    private static final Block SHAFT = Blocks.register("create:shaft");

    @AfterEach
    void restoreExampleDatapack() {
        // Tree definitions stay as the last reload left them, so without this a test's own pack
        // would carry over into the next test.
        ExampleHost.reload(ExampleHost.resource("/example-datapack"));
    }

    /** Breaks the base of a 6-log oak as the player {@code setup} made; returns the logs left. */
    private static int fell(Consumer<ServerPlayer> setup) {
        ServerLevel level = level();
        ExampleHost.plantTree(level, BASE, Blocks.OAK_LOG, Blocks.OAK_LEAVES, 6);
        ServerPlayer player = ExampleHost.lumberjack(level);
        // The setup runs after the lumberjack exists and before the break, so it can change the
        // player, its axe or the config.
        setup.accept(player);
        breakBlock(player, BASE);
        int left = 0;
        // The origin is never broken by breakBlock, so a full fell leaves 1 log and a fell that
        // does not happen leaves all 6.
        for (int y = 0; y < 6; y++) {
            left += level.getBlockState(BASE.offset(0, y, 0)).is(Blocks.OAK_LOG) ? 1 : 0;
        }
        return left;
    }

    @Test
    void durabilityAccumulatesCreativeIsFreeAndABrokenToolStops() {
        ModConfig.DURABILITY_MULTIPLIER.set(0.5D);
        // A one-slot array lets the setup lambda hand the player back out for the checks after
        // fell returns.
        ServerPlayer[] player = new ServerPlayer[1];
        // A result of 1 means all five logs above the origin fell.
        assertEquals(1, fell(p -> player[0] = p));
        // Five logs at 0.5 each: the half point left over is not charged.
        assertEquals(2, player[0].getMainHandItem().getDamageValue());
        // Put back here so the creative fell below runs at the default multiplier of 1.0.
        resetConfig();

        // Creative mode still fells the whole tree, but the axe takes no damage and no drops are
        // made.
        assertEquals(1, fell(p -> (player[0] = p).getAbilities().instabuild = true));
        assertEquals(0, player[0].getMainHandItem().getDamageValue());
        assertTrue(player[0].level().getDrops().isEmpty());

        // Two points of durability left: two logs fall, the axe breaks and three logs stay.
        assertEquals(4, fell(p -> (player[0] = p).getMainHandItem().hurtAndBreak(1559, null, p, item -> {})));
        // The axe broke during felling and the main hand is now empty.
        assertTrue(player[0].getMainHandItem().isEmpty());
    }

    @Test
    void nothingExtraFallsWhenAConditionFails() {
        // Felling switched off in the config leaves all six logs.
        assertEquals(6, fell(p -> ModConfig.ENABLE_TREE_CAPITATOR.set(false)));
        resetConfig();
        // Not sneaking stops felling, as sneaking is required by default.
        assertEquals(6, fell(p -> p.setShiftKeyDown(false)));
        // A plain diamond axe without the enchantment stops felling.
        assertEquals(6, fell(p -> p.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DIAMOND_AXE))));
        ModConfig.REQUIRE_SNEAK_TO_ACTIVATE.set(false);
        // With sneaking no longer required, a standing player fells the tree; the setting stays
        // off for the rest of this test.
        assertEquals(1, fell(p -> p.setShiftKeyDown(false)));

        ServerLevel level = level();
        ServerPlayer lumberjack = ExampleHost.lumberjack(level);
        ExampleHost.plantTree(level, BASE, Blocks.OAK_LOG, Blocks.OAK_LEAVES, 6);
        // The block at height 6 is the leaf on top of the trunk, and breaking a leaf fells
        // nothing.
        breakBlock(lumberjack, BASE.offset(0, 6, 0));
        Player notServerPlayer = new Player(level);
        notServerPlayer.setItemSlot(EquipmentSlot.MAINHAND, lumberjack.getMainHandItem());
        // A plain Player, not a ServerPlayer, holding the same enchanted axe fells nothing,
        // although sneaking is not required at this point.
        breakBlock(notServerPlayer, BASE);
        Level client = new Level(SERVER.registries(), true);
        ExampleHost.plantTree(client, BASE, Blocks.OAK_LOG, Blocks.OAK_LEAVES, 6);
        // A break posted for a client-side level fells nothing, even with the server lumberjack.
        NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(client, BASE, client.getBlockState(BASE), lumberjack));
        // The top log remaining in both levels shows that none of the three breaks above felled
        // anything.
        for (Level world : List.of(level, client)) {
            assertTrue(world.getBlockState(BASE.offset(0, 5, 0)).is(Blocks.OAK_LOG));
        }
    }

    /** Detects a 6-log oak with a branch at (1, 4, 0), after {@code setup}. */
    private static String reject(Consumer<ServerLevel> setup) {
        ServerLevel level = level();
        ExampleHost.plantTree(level, BASE, Blocks.OAK_LOG, Blocks.OAK_LEAVES, 6);
        // The branch sits beside the trunk at height 4, making 7 logs in all.
        level.setBlock(BASE.offset(1, 4, 0), Blocks.OAK_LOG.defaultBlockState(), 3);
        setup.accept(level);
        // Null means the structure was accepted as a tree.
        return detect(level, BASE).rejectReason();
    }

    @Test
    void scannerLimitsRejectOversizedStructures() {
        assertNull(reject(level -> {}));
        ModConfig.MAX_LOGS_PER_TREE.set(6);
        // A cap of 6 is below the 7 logs the branch makes.
        assertEquals("exceeds scan/size limits", reject(level -> {}));
        resetConfig();
        ModConfig.MAX_TREE_HEIGHT.set(5);
        // A height cap of 5 is below the trunk's 6 layers.
        assertEquals("exceeds scan/size limits", reject(level -> {}));
        resetConfig();
        ModConfig.MAX_HORIZONTAL_SPREAD.set(1);
        assertEquals("exceeds scan/size limits", reject(level -> {}));
        resetConfig();
        // The branch at x = 1 lies within a radius of 1; a log at x = 2 does not.
        ModConfig.MAX_SCAN_RADIUS.set(1);
        // With the radius set to 1 the branched tree is still accepted.
        assertNull(reject(level -> {}));
        // A second log beside the branch at x = 2 lies outside that radius and causes the
        // rejection.
        assertEquals("exceeds scan/size limits",
            reject(level -> level.setBlock(BASE.offset(2, 4, 0), Blocks.OAK_LOG.defaultBlockState(), 3)));
    }

    /** Fills the box from {@code from} to {@code to} with {@code block}. */
    private static void fill(Level level, Block block, BlockPos from, BlockPos to) {
        // Bounds are inclusive, and each coordinate of from must not exceed that of to, or nothing
        // is placed on that axis.
        for (int x = from.getX(); x <= to.getX(); x++) {
            for (int y = from.getY(); y <= to.getY(); y++) {
                for (int z = from.getZ(); z <= to.getZ(); z++) {
                    level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3);
                }
            }
        }
    }

    private static String shape(BlockPos logsTo, BlockPos leavesFrom, BlockPos leavesTo) {
        ServerLevel level = level();
        fill(level, Blocks.OAK_LOG, BASE, logsTo);
        fill(level, Blocks.OAK_LEAVES, leavesFrom, leavesTo);
        // Logs fill the box from BASE to logsTo and leaves fill their own box; returns the
        // detection's reject reason for BASE.
        return detect(level, BASE).rejectReason();
    }

    @Test
    void leavesAndShapeTellATreeFromABuild() {
        ModConfig.MINIMUM_LEAF_RATIO.set(0.9D);
        // At a required ratio of 0.9 the branched oak falls short, and the ratio it reached is
        // shown with two decimals.
        assertEquals("leaf ratio too low (0.71)", reject(level -> {}));
        resetConfig();
        // An 8-log pillar with a leaf by its foot only.
        assertEquals("no canopy leaves", shape(BASE.offset(0, 7, 0), BASE.offset(1, 0, 0), BASE.offset(1, 0, 0)));
        // Five logs in a row along x, with a flat layer of leaves above them.
        assertEquals("platform-like shape", shape(BASE.offset(4, 0, 0), BASE.offset(0, 1, 0), BASE.offset(4, 1, 0)));
        // A solid 3 by 3 by 3 cube of 27 logs, with a layer of leaves on top.
        assertEquals("too solid/blocky shape",
            shape(BASE.offset(2, 2, 2), BASE.offset(0, 3, 0), BASE.offset(2, 3, 2)));
    }

    @Test
    void blocklistsAndCreateBlocksDecide() {
        ModConfig.BLOCKED_LEAVES.set(List.of("minecraft:oak_leaves"));
        // Blocked oak leaves no longer count, so the oak has no leaves.
        assertEquals("no nearby leaves", reject(level -> {}));
        resetConfig();
        ModConfig.BLOCKED_LOGS.set(List.of("minecraft:oak_log"));
        ServerLevel level = level();
        ExampleHost.plantTree(level, BASE, Blocks.OAK_LOG, Blocks.OAK_LEAVES, 6);
        // Detecting from a blocked log returns only the log it started at; the scan does not
        // spread to other blocked logs.
        assertEquals(List.of(BASE.offset(0, 4, 0)), detect(level, BASE.offset(0, 4, 0)).logs());
        resetConfig();
        // A Create block directly beside the base rejects the tree.
        assertEquals("create blocks nearby", reject(world -> world.setBlock(BASE.offset(0, 0, 1),
            SHAFT.defaultBlockState(), 3)));
        ModConfig.CREATE_PROTECTION_ENABLED.set(false);
        // With the protection switched off, the same neighbour is allowed.
        assertNull(reject(world -> world.setBlock(BASE.offset(0, 0, 1), SHAFT.defaultBlockState(), 3)));
    }

    @Test
    void definitionsOverrideLimitsSkipValidationAndAMalformedOneIsSkipped(@TempDir Path pack) throws IOException {
        // Definitions are read from the tree_definitions folder of any namespace's data.
        Path dir = Files.createDirectories(pack.resolve("data/test/tree_definitions"));
        // Ids without a namespace, such as oak_log, are read as minecraft ids.
        Files.writeString(dir.resolve("oak.json"), "{\"logs\": [\"oak_log\"], \"overrides\": {\"max_logs_per_tree\": 5}}");
        Files.writeString(dir.resolve("birch.json"), "{\"logs\": [\"birch_log\"], \"skip_validation\": true}");
        // leaves is given as a string instead of a list, which makes the file malformed.
        Files.writeString(dir.resolve("bad.json"), "{\"logs\": [\"stone\"], \"leaves\": \"oak_leaves\"}");
        ExampleHost.reload(pack);
        ServerLevel level = level();
        ExampleHost.plantTree(level, BASE, Blocks.OAK_LOG, Blocks.OAK_LEAVES, 6);
        // The oak definition's limit of 5 logs overrides the default of 128 and rejects the 6-log
        // oak.
        assertEquals("exceeds scan/size limits", detect(level, BASE).rejectReason());
        BlockPos birch = BASE.offset(20, 0, 0);
        ExampleHost.plantTree(level, birch, Blocks.BIRCH_LOG, Blocks.AIR, 6);
        // skip_validation lets the leafless birch pillar pass, with all 6 logs found.
        assertEquals(6, detect(level, birch).logs().size());
        // The malformed file is skipped as a whole, so its logs are not declared either.
        assertFalse(TreeDefinitionLoader.INSTANCE.isDeclaredLog(ResourceLocation.parse("stone")));

        // A reload without the pack drops its definitions.
        ExampleHost.reload();
        // Reloading with no datapack loads only the mod's own resources, so the birch pillar needs
        // leaves again.
        assertEquals("no nearby leaves", detect(level, birch).rejectReason());
    }
}
