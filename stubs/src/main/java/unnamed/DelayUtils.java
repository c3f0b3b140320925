// Stand-in: Compose's rememberComposableLambda helper, plus the cached ContentPaste icon.
package unnamed;

public final class DelayUtils {
    public static ImageVector contentPaste;

    private DelayUtils() {
    }

    /** remember { ComposableLambda(key, true, block) }, updated with the latest block on each pass. */
    public static ComposableLambda rememberLambda(int key, Object block, ComposeContext c) {
        Object r = c.rememberedValue();
        if (r == Sentinels.EMPTY) {
            r = new ComposableLambda(key, true, block);
            c.updateRememberedValue(r);
        } else {
            ((ComposableLambda) r).update(block);
        }
        return (ComposableLambda) r;
    }
}
