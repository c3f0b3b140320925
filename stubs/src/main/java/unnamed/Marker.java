// Stand-in: tagging interface extended by Dispatchable (no members).
package unnamed;

public interface Marker {
}
