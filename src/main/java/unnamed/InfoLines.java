package unnamed;

// A note line in the secondary colour.
public final class InfoLines {
    private InfoLines() {
    }

    public static void note(String text, ComposeContext c, int changed) {
        // The colour is read from the theme on each call, so notes follow theme changes.
        TextViews.text(text, null, ((ColorScheme) c.consume(Themes.localColors)).secondaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 262136);
    }
}
