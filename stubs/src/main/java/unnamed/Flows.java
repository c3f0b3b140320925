// Stand-in: kotlinx.coroutines.BuildersKt.launch$default, which Java cannot call (synthetic); hands on to the served launch.
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class Flows {
    private Flows() {
    }

    /** Compose's Modifier materialize; the stand-in modifiers need no composed parts. */
    public static UiModifier materialize(ComposeContext c, UiModifier modifier) {
        return modifier;
    }

    /** Mask bit 1 takes the default context (empty), bit 2 the default start (DEFAULT), as launch$default does. */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block, int mask) {
        // A null context or start also takes the default here, where the library would throw.
        if ((mask & 1) != 0 || context == null) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if ((mask & 2) != 0 || start == null) {
            start = CoroutineStart.DEFAULT;
        }
        return BuildersKt.launch(scope, context, start, block);
    }
}
