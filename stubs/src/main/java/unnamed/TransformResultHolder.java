// Stand-in: holder whose value a CameraX future transform returns.
package unnamed;

public class TransformResultHolder {
    public Object value;
}
