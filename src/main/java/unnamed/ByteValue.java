/*
 * Holds one byte; the constructor keeps only the low eight bits of an int.
 */
package unnamed;

public final class ByteValue extends ValueBase {
    public final byte value;

    public ByteValue(int value) {
        this.value = (byte)value;
    }
}
