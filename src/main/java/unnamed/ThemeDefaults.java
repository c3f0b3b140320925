/*
 * Exposes ThemeValue.DEFAULT as the shared defaultTheme constant.
 */
package unnamed;

public interface ThemeDefaults {
    public static final ThemeValue defaultTheme = ThemeValue.DEFAULT;
}
