// Stand-in: a source of the popup's current offset.
package unnamed;

public interface OffsetSource {
    Object current();
}
