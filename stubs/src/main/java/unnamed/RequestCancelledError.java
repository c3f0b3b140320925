// Stand-in: CameraX SurfaceRequest.RequestCancelledException.
package unnamed;

public class RequestCancelledError extends Exception {
    public RequestCancelledError(String message) {
        super(message);
    }
}
