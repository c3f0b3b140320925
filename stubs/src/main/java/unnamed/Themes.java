// Stand-in: MaterialTheme's colour local (its default is the light scheme, so no provider is needed).
package unnamed;

public final class Themes {
    public static final LocalKey localColors = new LocalKey(ColorScheme::new, (byte) 0);

    private Themes() {
    }
}
