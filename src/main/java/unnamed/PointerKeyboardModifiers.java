/*
 * Wraps one packed int as a value type. Two instances are equal exactly when their packedValue
 * matches, the hash comes from that int alone, and toString prints it in a labelled form.
 */
package unnamed;

public final class PointerKeyboardModifiers {
    public final int packedValue;

    public PointerKeyboardModifiers(int packedValue) {
        this.packedValue = packedValue;
    }

    public boolean equals(Object obj) {
        return (obj instanceof PointerKeyboardModifiers) && this.packedValue == ((PointerKeyboardModifiers) obj).packedValue;
    }

    public int hashCode() {
        return Integer.hashCode(this.packedValue);
    }

    public String toString() {
        return Strings.concat(this.packedValue, "PointerKeyboardModifiers(packedValue=", ")");
    }
}
