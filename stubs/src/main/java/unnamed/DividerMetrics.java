// Stand-in: the divider's thickness and vertical padding (dp).
package unnamed;

public final class DividerMetrics {
    public static final float thickness = 1f;
    public static final float verticalPadding = 8f;

    private DividerMetrics() {
    }
}
