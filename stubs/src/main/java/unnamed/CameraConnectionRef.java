// Stand-in: camera-pipe camera connection (no members used).
package unnamed;

public class CameraConnectionRef {
}
