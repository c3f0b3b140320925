// Stand-in: holder of a CompletableDeferred (field b).
package unnamed;

import kotlinx.coroutines.CompletableDeferred;

public class db2 {
    public CompletableDeferred b;
}
