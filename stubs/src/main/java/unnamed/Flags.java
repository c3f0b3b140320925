// Stand-in: flag holder of ConfigHolder (library role not identifiable; constructor only).
package unnamed;

public final class Flags {
    public final byte kind;

    public Flags(byte kind) {
        this.kind = kind;
    }
}
