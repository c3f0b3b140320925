// Stand-in: the compiler-generated throw for branches that cannot be taken.
package unnamed;

public final class Unreachable {
    private Unreachable() {
    }

    public static void fail() {
        throw new IllegalStateException();
    }
}
