// Stand-in: theme value of ThemeDefaults (library role not identifiable; only the DEFAULT instance is used).
package unnamed;

public final class ThemeValue {
    public static final ThemeValue DEFAULT = new ThemeValue();
}
