// Stand-in: Compose's currentCompositeKeyHash.
package unnamed;

public final class CompositionKeys {
    /** The local read by DefaultValueSupplier kind 11 (a dead default); none is made. */
    public static LocalKey local;

    private CompositionKeys() {
    }

    public static int currentKeyHash(ComposeContext c) {
        return Long.hashCode(c.compoundKeyHash);
    }
}
