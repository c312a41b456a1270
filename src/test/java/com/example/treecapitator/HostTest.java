package com.example.treecapitator;

import com.example.treecapitator.config.ModConfig;
import com.example.treecapitator.example.ExampleHost;
import com.example.treecapitator.tree.TreeData;
import com.example.treecapitator.tree.TreeDetectionService;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.junit.jupiter.api.AfterEach;

/** Shared setup: the mod started by {@link ExampleHost}, config back to defaults after each test. */
abstract class HostTest {

    static final BlockPos BASE = new BlockPos(0, 64, 0);
    /**
     * Loaded once and shared by every test. Tests that reload other packs have to restore this one
     * afterwards.
     */
    static final ExampleHost.Server SERVER = ExampleHost.reload(ExampleHost.resource("/example-datapack"));

    @AfterEach
    void resetConfig() {
        // Resets every config value so a value set in one test cannot leak into the next.
        ModConfig.SPEC.getValues().forEach(HostTest::reset);
    }

    /**
     * A generic helper captures the wildcard type, so set can take the value's own default.
     */
    private static <T> void reset(ModConfigSpec.ConfigValue<T> value) {
        value.set(value.getDefault());
    }

    static ServerLevel level() {
        // A fresh level for each call, so each test plants into empty space.
        return new ServerLevel(SERVER.registries());
    }

    static TreeData detect(ServerLevel level, BlockPos pos) {
        return new TreeDetectionService().detect(level, pos, level.getBlockState(pos));
    }

    /** What the game posts before {@code player} breaks the block at {@code pos}. */
    static void breakBlock(Player player, BlockPos pos) {
        // Only the event is posted. The block at pos itself is not broken, so the origin log
        // stays.
        NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player.level(), pos, player.level().getBlockState(pos), player));
    }

    /** A random that always draws {@code nextFloat}, and the highest or lowest int. */
    static RandomSource fixed(float nextFloat, boolean highest) {
        return new RandomSource() {
            @Override
            public float nextFloat() { return nextFloat; }

            @Override
            public int nextInt(int bound) { return highest ? bound - 1 : 0; }
        };
    }
}
