// Stand-in: the value DefaultValueSupplier gives for a kind it does not know.
package unnamed;

public final class FallbackValue {
}
