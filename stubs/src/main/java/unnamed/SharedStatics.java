// Stand-in: merged statics: the cached Check icon.
package unnamed;

public final class SharedStatics {
    public static ImageVector checkIcon;

    private SharedStatics() {
    }
}
