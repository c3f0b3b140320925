// Stand-in: Compose Recomposer (the fields its effect-job completion handler uses).
package unnamed;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

public class RecomposerRef {
    public final Object stateLock = new Object();
    /** runnerJob */
    public Job runnerJob;
    /** _state */
    public MutableStateFlow state;
    /** workContinuation */
    public Object workContinuation;
    /** closeCause */
    public Throwable closeCause;
}
