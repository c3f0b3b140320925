// Stand-in: Compose's Alignment.Vertical (only CenterVertically is used).
package unnamed;

/**
 * This type has no behaviour. Compose's Alignment.Vertical positions a child through align(size,
 * space).
 */
public final class VerticalAlignment {
}
