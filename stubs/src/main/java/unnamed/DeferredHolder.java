// Stand-in: holder of a CompletableDeferred (field deferred).
package unnamed;

import kotlinx.coroutines.CompletableDeferred;

public class DeferredHolder {
    public CompletableDeferred deferred;
}
