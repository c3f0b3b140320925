// Stand-in: Compose InteractionSource passed to the ripple node factory (type only).
package unnamed;

public interface DensitySource {
}
