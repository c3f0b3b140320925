// Stand-in: Compose's Shape (the plain views draw rectangles).
package unnamed;

public class ShapeSpec {
}
