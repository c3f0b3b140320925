// Stand-in: a custom CameraX feature.
package unnamed;

public class CustomFeature extends Feature {
    public CustomFeature() {
        super(Type.CUSTOM);
    }
}
