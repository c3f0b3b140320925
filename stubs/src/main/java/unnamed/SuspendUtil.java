// Stand-in: merged holder of library statics; run is the flow-collecting suspend function whose continuation is SuspendCallback.
package unnamed;

import kotlin.Function;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SuspendUtil {
    /** The cached History and Settings icons (built by UiDispatcher 24 and 25). */
    public static ImageVector historyIcon;
    public static ImageVector settingsIcon;

    private SuspendUtil() {
    }

    /**
     * Collects flow into collector. A first call builds its SuspendCallback frame; a resumed frame
     * (sign bit set) re-enters here and finishes.
     */
    public static Object run(Flow flow, FlowCollector collector, Function block, long index, Continuation continuation) {
        SuspendCallback frame;
        if (continuation instanceof SuspendCallback && (((SuspendCallback) continuation).suspendFlags & Integer.MIN_VALUE) != 0) {
            frame = (SuspendCallback) continuation;
            frame.suspendFlags -= Integer.MIN_VALUE;
        } else {
            frame = new SuspendCallback(continuation);
            frame.flow = flow;
            frame.collector = collector;
            frame.block = block;
            frame.index = index;
        }
        switch (frame.suspendFlags) {
            case 0: {
                ResultKt.throwOnFailure(frame.result);
                frame.suspendFlags = 1;
                Object outcome = frame.flow.collect(frame.collector, frame);
                if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return outcome;
                }
                break;
            }
            case 1:
                ResultKt.throwOnFailure(frame.result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
