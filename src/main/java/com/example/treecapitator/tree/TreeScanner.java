package com.example.treecapitator.tree;

import com.example.treecapitator.util.BlockUtils;

import it.unimi.dsi.fastutil.longs.LongArrayFIFOQueue;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Deterministic breadth-first scanner that discovers connected logs starting
 * from the supplied origin position.
 *
 * <p>Design constraints:
 * <ul>
 *     <li>Uses a fastutil {@link LongOpenHashSet} for the visited set (no
 *     Object boxing of {@link BlockPos}) and a
 *     {@link LongArrayFIFOQueue} for the BFS queue.</li>
 *     <li>Operates on packed long block positions; the
 *     {@link ScanResult} holds immutable {@link BlockPos} values.</li>
 *     <li>Uses reusable {@link BlockPos.MutableBlockPos} cursors to
 *     avoid allocating a fresh position per candidate.</li>
 *     <li>Avoids recursion entirely.</li>
 *     <li>Performs early rejection (result.limitExceeded) if height /
 *     horizontal spread / log count caps are exceeded, without finishing the
 *     full scan.</li>
 * </ul>
 */
public final class TreeScanner {

    /**
     * Raw output of a scan — either a successful, contiguous set of log
     * positions or a partial scan that hit a limit (in which
     * case {@link #limitExceeded} is {@code true}).
     */
    public static final class ScanResult {
        public final List<BlockPos> logs;
        /**
         * Index i is true when logs[i] had a leaf within the leaf search radius when it was
         * scanned.
         */
        public final boolean[] logHasLeaf;   // parallel-indexed with logs
        public final int minY, maxY;
        /**
         * These are max minus min coordinates, so a single log column has spread 0.
         */
        public final int spreadX, spreadZ;
        public final boolean limitExceeded;

        ScanResult(List<BlockPos> logs, boolean[] logHasLeaf,
                   int minY, int maxY, int spreadX, int spreadZ, boolean limitExceeded) {
            this.logs = logs;
            this.logHasLeaf = logHasLeaf;
            this.minY = minY;
            this.maxY = maxY;
            this.spreadX = spreadX;
            this.spreadZ = spreadZ;
            this.limitExceeded = limitExceeded;
        }

        public int height() { return maxY - minY + 1; }
        /**
         * The extra 1 turns a coordinate difference into a width in blocks: a spread of 2 means 3
         * blocks across.
         */
        public int horizontalSpread() { return Math.max(spreadX, spreadZ) + 1; }
        public int leafBearingLogs() {
            int n = 0;
            for (boolean b : logHasLeaf) if (b) n++;
            return n;
        }
    }

    /**
     * Perform a BFS from {@code origin}. Stops early when {@code maxLogs}
     * is reached or when height / horizontal spread reaches its cap; a
     * log outside the configured scan radius also marks the limit as
     * exceeded.
     */
    public ScanResult scan(ServerLevel level, BlockPos origin, TreeTypeResolver resolver,
                           int maxLogs, int maxScanRadius, int maxHeight, int maxSpread,
                           int leafSearchRadius) {
        final int ox = origin.getX(), oy = origin.getY(), oz = origin.getZ();
        // Initial capacity is capped so a large configured maxLogs does not allocate large tables
        // up front.
        final LongOpenHashSet visited = new LongOpenHashSet(Math.min(maxLogs * 2, 1024));
        final LongArrayFIFOQueue queue = new LongArrayFIFOQueue();
        final List<BlockPos> logs = new ArrayList<>(Math.min(maxLogs, 256));
        final List<Boolean> leafFlags = new ArrayList<>(Math.min(maxLogs, 256));

        final BlockPos.MutableBlockPos neighbourCursor = new BlockPos.MutableBlockPos();
        final BlockPos.MutableBlockPos leafCursor = new BlockPos.MutableBlockPos();

        int minX = ox, maxX = ox, minY = oy, maxY = oy, minZ = oz, maxZ = oz;
        boolean limitExceeded = false;

        long originKey = origin.asLong();
        // The origin is marked visited before enqueueing so a neighbour can never enqueue it
        // again.
        visited.add(originKey);
        queue.enqueue(originKey);

        while (!queue.isEmpty()) {
            long key = queue.dequeueLong();
            BlockPos pos = BlockPos.of(key);

            // Hitting the cap with logs still queued means the tree is bigger than allowed, so the
            // result is marked as limited.
            if (logs.size() >= maxLogs) { limitExceeded = true; break; }
            logs.add(pos.immutable());
            // The leaf check runs once per accepted log, costing (2r+1)^3 - 1 block reads each
            // time.
            leafFlags.add(hasNearbyLeaf(level, pos, leafSearchRadius, resolver, leafCursor));

            // The else-if is safe because a single coordinate can never be both below the minimum
            // and above the maximum.
            if (pos.getX() < minX) minX = pos.getX(); else if (pos.getX() > maxX) maxX = pos.getX();
            if (pos.getY() < minY) minY = pos.getY(); else if (pos.getY() > maxY) maxY = pos.getY();
            if (pos.getZ() < minZ) minZ = pos.getZ(); else if (pos.getZ() > maxZ) maxZ = pos.getZ();

            // Fatal caps: abandon the scan rather than finishing and trusting a partial tree.
            if (maxY - minY >= maxHeight || maxX - minX >= maxSpread || maxZ - minZ >= maxSpread) {
                limitExceeded = true;
                break;
            }

            for (BlockPos offset : BlockUtils.NEIGHBORS_26) {
                neighbourCursor.set(pos.getX() + offset.getX(), pos.getY() + offset.getY(), pos.getZ() + offset.getZ());
                // Unloaded neighbours are skipped, so a tree crossing an unloaded chunk is scanned
                // only up to the loaded edge.
                if (!level.isLoaded(neighbourCursor)) continue;

                BlockState state = level.getBlockState(neighbourCursor);
                if (!resolver.isLog(state)) continue;
                // Logs beyond the horizontal scan radius are not followed,
                // but mark the scan as limited.
                if (Math.abs(neighbourCursor.getX() - ox) > maxScanRadius
                    || Math.abs(neighbourCursor.getZ() - oz) > maxScanRadius) {
                    limitExceeded = true;
                    continue;
                }

                long nKey = neighbourCursor.asLong();
                // add returns false for positions already seen, so each log is queued at most
                // once.
                if (visited.add(nKey)) {
                    queue.enqueue(nKey);
                }
            }
        }

        boolean[] flags = new boolean[leafFlags.size()];
        for (int i = 0; i < flags.length; i++) flags[i] = leafFlags.get(i);
        // Spreads are passed as raw differences; ScanResult adds 1 when it reports a width.
        return new ScanResult(logs, flags, minY, maxY, maxX - minX, maxZ - minZ, limitExceeded);
    }

    /**
     * Returns true if a leaf block lies within {@code radius} blocks of
     * {@code pos} (Chebyshev distance, excluding the position itself).
     */
    private static boolean hasNearbyLeaf(ServerLevel level, BlockPos pos, int radius,
                                         TreeTypeResolver resolver, BlockPos.MutableBlockPos cursor) {
        final int px = pos.getX(), py = pos.getY(), pz = pos.getZ();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (dx == 0 && dy == 0 && dz == 0) continue;
                    cursor.set(px + dx, py + dy, pz + dz);
                    if (!level.isLoaded(cursor)) continue;
                    // Stops at the first leaf found, so the cost is often far below the full cube.
                    if (resolver.isLeaf(level.getBlockState(cursor))) return true;
                }
            }
        }
        return false;
    }
}
