// Stand-in: CameraX FutureCallback (Guava-style success/failure callback).
package unnamed;

public interface FutureResultCallback {
    void onSuccess(Object result);

    void onFailure(Throwable error);
}
