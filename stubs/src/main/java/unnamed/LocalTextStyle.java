// Stand-in: MaterialTheme's typography local (its default is the stand-in TypeScale).
package unnamed;

public final class LocalTextStyle {
    public static final LocalKey key = new LocalKey(TypeScale::new, (byte) 0);

    private LocalTextStyle() {
    }
}
