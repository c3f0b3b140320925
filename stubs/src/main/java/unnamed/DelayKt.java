// Stand-in: kotlinx.coroutines.DelayKt.delay called with an explicit continuation; hands on to the served one.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class DelayKt {
    private DelayKt() {
    }

    public static Object delay(long timeMillis, Continuation<? super Unit> continuation) {
        return kotlinx.coroutines.DelayKt.delay(timeMillis, continuation);
    }
}
