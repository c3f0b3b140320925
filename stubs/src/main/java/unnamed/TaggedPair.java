// Stand-in: a kind-tagged pair of values (here the target frame rates and the camera info).
package unnamed;

public class TaggedPair {
    public final Object first;
    public final Object second;
    public final byte kind;

    public TaggedPair(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }
}
