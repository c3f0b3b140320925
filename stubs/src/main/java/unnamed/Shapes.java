// Stand-in: RectangleShape.
package unnamed;

public final class Shapes {
    public static final ShapeSpec RECTANGLE = new ShapeSpec();

    private Shapes() {
    }
}
