// Stand-in: Compose Dp equality (Dp.equals is mangled for Java).
package unnamed;

public final class FloatCompare {
    private FloatCompare() {
    }

    public static boolean same(float a, float b) {
        return Float.compare(a, b) == 0;
    }
}
