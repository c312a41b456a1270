package com.example.treecapitator.tree;

/**
 * Validates a {@link TreeScanner.ScanResult} against the configured limits.
 *
 * <p>All rejection reasons are returned to the caller as a human-readable
 * {@code String}. The method returns {@code null} on success.
 */
public final class TreeValidator {

    /**
     * @param minimumLeafRatio the fraction of logs that must have nearby
     *                         leaves.
     * @return a failure reason, or {@code null} if the tree is deemed natural.
     */
    public String validate(TreeScanner.ScanResult result,
                           double minimumLeafRatio,
                           int maxLogs, int maxHeight, int maxSpread, boolean skipValidation) {
        if (result.logs.isEmpty()) {
            return "no logs";
        }
        // A limited scan is rejected even when its partial counts fit, because the tree was not
        // fully seen.
        if (result.limitExceeded) {
            return "exceeds scan/size limits";
        }
        int height = result.height();
        int spread = result.horizontalSpread();
        // The scanner already caps the count, so these size checks only act as a second guard.
        if (result.logs.size() > maxLogs) {
            return "too many logs (" + result.logs.size() + ")";
        }
        if (height > maxHeight) {
            return "too tall (" + height + ")";
        }
        if (spread > maxSpread) {
            return "too wide (" + spread + ")";
        }
        // Skipping validation bypasses only the leaf and shape heuristics, not the size limits.
        if (skipValidation) {
            return null;
        }

        int withLeaves = result.leafBearingLogs();
        if (withLeaves == 0) {
            // A stack of raw logs with no leaves; could still be a build or a stacked pile.
            return "no nearby leaves";
        }

        double ratio = (double) withLeaves / result.logs.size();
        if (ratio < minimumLeafRatio) {
            return "leaf ratio too low (" + String.format("%.2f", ratio) + ")";
        }

        if (!hasCanopy(result)) {
            return "no canopy leaves";
        }

        return checkNaturalShape(result, height, spread);
    }

    private static boolean hasCanopy(TreeScanner.ScanResult result) {
        // The canopy band is the top quarter of the height and at least 1 block: a height of 10
        // gives band 2, so logs at maxY-1 and maxY count.
        int band = Math.max(1, result.height() / 4);
        int threshold = result.maxY - band + 1;
        for (int i = 0; i < result.logs.size(); i++) {
            if (result.logs.get(i).getY() >= threshold && result.logHasLeaf[i]) {
                return true;
            }
        }
        return false;
    }

    private static String checkNaturalShape(TreeScanner.ScanResult result, int height, int spread) {
        // A wide flat layer at most 2 blocks high reads as a floor or platform, not a tree.
        if (height <= 2 && spread >= 4) {
            return "platform-like shape";
        }
        int footprint = (result.spreadX + 1) * (result.spreadZ + 1);
        double volume = (double) height * footprint;
        // Example: 30 logs in a 3x3x4 box give a volume of 36 and a fill of about 0.83, so the
        // tree is rejected when it is also no taller than it is wide.
        double fill = volume > 0 ? result.logs.size() / volume : 1.0;
        if (result.logs.size() >= 27 && fill > 0.65 && height <= spread) {
            return "too solid/blocky shape";
        }
        return null;
    }
}
