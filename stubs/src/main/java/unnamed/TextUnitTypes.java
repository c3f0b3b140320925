// Stand-in: Compose TextUnitType equality.
package unnamed;

public final class TextUnitTypes {
    private TextUnitTypes() {
    }

    public static boolean isSame(long first, long second) {
        return first == second;
    }
}
