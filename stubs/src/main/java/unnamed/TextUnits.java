// Stand-in: Compose TextUnit packing (its members are internal): unit type in bits 32-39, float value in the low 32 bits.
package unnamed;

public final class TextUnits {
    private TextUnits() {
    }

    public static long rawType(long packed) {
        return packed & 0xFF00000000L;
    }

    public static float rawValue(long packed) {
        return Float.intBitsToFloat((int) packed);
    }
}
