// Stand-in: kotlinx MutexImpl.CancellableContinuationWithOwner (parameter type only).
package unnamed;

public class CancellableContinuationWithOwnerRef {
}
