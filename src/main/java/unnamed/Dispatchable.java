package unnamed;

/**
 * Tagging type with no members; implementing it adds no behaviour.
 */
public interface Dispatchable extends Marker {
    // marker interface
}
