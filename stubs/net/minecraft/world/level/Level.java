// Host stand-in: not Minecraft's or NeoForge's code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A world: a block state per position (air where none is set). The loaded area is the build
 * height, -64 to 319, within 128 blocks of x = z = 0.
 */
public class Level implements LevelReader {
    private static final int LOADED_RADIUS = 128;

    private final RegistryAccess registryAccess;
    private final boolean clientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<ItemStack> drops = new ArrayList<>();

    public Level(RegistryAccess registryAccess, boolean clientSide) {
        this.registryAccess = registryAccess;
        this.clientSide = clientSide;
    }

    public RegistryAccess registryAccess() { return registryAccess; }
    public boolean isClientSide() { return clientSide; }

    public boolean isLoaded(BlockPos pos) {
        return pos.getY() >= -64 && pos.getY() < 320
                && Math.abs(pos.getX()) < LOADED_RADIUS && Math.abs(pos.getZ()) < LOADED_RADIUS;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    /**
     * Ignores flags and always returns true; the game returns false outside the build height or
     * when the state is unchanged.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos.immutable(), state);
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** No block in the stand-in has a block entity. */
    public BlockEntity getBlockEntity(BlockPos pos) { return null; }

    /** Host: an item dropped into the world, as an item entity would be. */
    public void addDrop(ItemStack stack) { drops.add(stack); }

    /** Host: every item dropped so far. */
    public List<ItemStack> getDrops() { return drops; }
}
