// Stand-in: the ActivityResultCallback lambdas passed to registerForActivityResult.
package unnamed;

public class ResultCallback {
    public final byte kind;

    public ResultCallback(byte kind) {
        this.kind = kind;
    }

    /**
     * Kind 1 is the camera-permission callback of MainActivity; it captures nothing, so the answer
     * needs no handling here (the screen reads the permission state itself).
     */
    public void onActivityResult(Object result) {
    }
}
