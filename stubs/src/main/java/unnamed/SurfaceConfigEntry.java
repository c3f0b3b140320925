// Stand-in: CameraX SurfaceConfigEntry (type only).
package unnamed;

public class SurfaceConfigEntry {
}
