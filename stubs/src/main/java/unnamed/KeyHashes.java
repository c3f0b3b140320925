// Stand-in: Compose's Updater.set of the composite key hash.
package unnamed;

public final class KeyHashes {
    private KeyHashes() {
    }

    public static void apply(int value, ComposeContext c, int value2, NodeSetter setter) {
        c.updateRememberedValue(value);
        c.apply(value2, setter);
    }
}
