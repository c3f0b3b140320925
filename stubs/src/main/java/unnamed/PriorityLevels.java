// Stand-in: camera-pipe AndroidThreads priority table (Android process priority per Java thread priority 1..10).
package unnamed;

public final class PriorityLevels {
    private PriorityLevels() {
    }

    public static final int[] thresholds = {19, 16, 13, 10, 0, -2, -4, -5, -6, -8};
}
