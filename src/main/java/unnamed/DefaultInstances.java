/*
 * Creates one shared default Parser when the class is initialised.
 */
package unnamed;

public abstract class DefaultInstances {
    public static final Parser defaultInstance;

    static {
        defaultInstance = new Parser(new DefaultValueSupplier((byte) 10), (byte) 0);
    }
}
