// Stand-in: CameraX ImageProxy (its planes).
package unnamed;

public interface ImageProxy {
    PlaneSource[] getPlanes();
}
