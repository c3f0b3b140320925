// Stand-in: Compose lazy item content-type lookup.
package unnamed;

public interface KeySelector {
    Object keyOf(Object item);
}
