// Stand-in: Compose Recomposer (the fields its effect-job completion handler uses).
package unnamed;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

public class s92 {
    public final Object stateLock = new Object();
    /** runnerJob */
    public Job d;
    /** _state */
    public MutableStateFlow u;
    /** workContinuation */
    public Object r;
    /** closeCause */
    public Throwable e;
}
