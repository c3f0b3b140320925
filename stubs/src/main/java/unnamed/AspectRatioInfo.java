// Stand-in: CameraX AspectRatioInfo (type only).
package unnamed;

public class AspectRatioInfo {
}
