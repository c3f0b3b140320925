// Stand-in: zxing PDF417 ModulusGF (its add/multiply/zero are not public), over the prime field GF(929).
package unnamed;

public final class ModulusField {
    public final TaggedHolder zero;

    public ModulusField() {
        zero = new TaggedHolder(this, new int[]{0});
    }

    public int add(int a, int b) {
        return (a + b) % 929;
    }

    public int multiply(int a, int b) {
        return a * b % 929;
    }
}
