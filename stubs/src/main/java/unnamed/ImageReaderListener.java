// Stand-in: CameraX ImageReaderProxy.OnImageAvailableListener (type only).
package unnamed;

public interface ImageReaderListener {
}
