// Stand-in: CameraX SurfaceProcessor receiving output surfaces.
package unnamed;

public interface SurfaceSink {
    void offer(ProcessorSurface surface);
}
