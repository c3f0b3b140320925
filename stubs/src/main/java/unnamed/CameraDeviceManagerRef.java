// Stand-in: camera-pipe device manager (its request queue).
package unnamed;

public class CameraDeviceManagerRef {
    public ProcessingQueueRef requestQueue = new ProcessingQueueRef();
}
