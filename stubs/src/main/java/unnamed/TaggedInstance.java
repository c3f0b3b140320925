// Stand-in: a small kind-tagged holder (constructor only).
package unnamed;

public class TaggedInstance {
    public final byte kind;

    public TaggedInstance(byte kind) {
        this.kind = kind;
    }
}
