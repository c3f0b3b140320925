// Stand-in: Compose Color equality (Color.equals is mangled for Java).
package unnamed;

public final class ColorCompare {
    private ColorCompare() {
    }

    public static boolean same(long a, long b) {
        return a == b;
    }
}
