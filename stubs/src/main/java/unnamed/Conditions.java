// Stand-in: the alignment passed to Arrangement.spacedBy (the kind is not read).
package unnamed;

public final class Conditions {
    public final byte kind;

    public Conditions(byte kind) {
        this.kind = kind;
    }
}
