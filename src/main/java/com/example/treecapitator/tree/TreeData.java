package com.example.treecapitator.tree;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;

/**
 * Immutable result of tree detection. Any caller must treat {@link #valid()}
 * as the first check: blocks MUST NOT be broken if it is false.
 */
public final class TreeData {

    private final boolean valid;
    private final List<BlockPos> logs;
    /** Reason the tree was rejected. May be null. */
    private final String rejectReason;

    /**
     * Only the factories below build instances, so a valid result always has copied logs and a
     * null reason, and an invalid one always has empty logs.
     */
    private TreeData(boolean valid, List<BlockPos> logs, String rejectReason) {
        this.valid = valid;
        this.logs = logs;
        this.rejectReason = rejectReason;
    }

    public static TreeData valid(List<BlockPos> logs) {
        // Defensive copy so callers cannot mutate the result afterwards.
        return new TreeData(true, List.copyOf(logs), null);
    }

    public static TreeData invalid(String reason) {
        // An invalid result carries an empty immutable list, so callers that skip the valid check
        // still find no logs to break.
        return new TreeData(false, Collections.emptyList(), reason);
    }

    public boolean valid() { return valid; }
    public List<BlockPos> logs() { return logs; }
    public String rejectReason() { return rejectReason; }
}
