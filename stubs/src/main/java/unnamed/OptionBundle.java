// Stand-in: CameraX OptionBundle (type only).
package unnamed;

public class OptionBundle {
}
