// Stand-in: merged statics: the cached Search icon.
package unnamed;

public final class AmountMath {
    public static ImageVector searchIcon;

    private AmountMath() {
    }
}
