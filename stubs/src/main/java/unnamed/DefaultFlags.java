// Stand-in: the default path fill type (PathFillType.NonZero).
package unnamed;

public final class DefaultFlags {
    public static final int value = 0;

    private DefaultFlags() {
    }
}
