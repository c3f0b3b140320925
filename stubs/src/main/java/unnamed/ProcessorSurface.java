// Stand-in: CameraX SurfaceProcessor output surface (type only).
package unnamed;

public class ProcessorSurface {
}
