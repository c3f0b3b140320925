/*
 * Packs many unrelated one-argument callbacks into a single Function1 type. The byte kind, fixed
 * at construction, selects a branch in invoke, and captured holds the one object that branch works
 * on. Each branch casts both captured and the argument to the types it expects, so pairing a kind
 * with the wrong objects fails with a ClassCastException at call time. Branches cover script host
 * bindings, disposable effect setup, lazy list and plain scroll deltas, saveable-state checks,
 * payment history updates, camera request queuing, recomposer shutdown and frame metadata
 * filtering. Some return Unit and act only through side effects; others return a computed value.
 */
package unnamed;

import android.app.Dialog;
import android.hardware.camera2.CaptureResult;
import android.view.MotionEvent;

import com.dokar.quickjs.QuickJs;
import com.dokar.quickjs.binding.ObjectBindingScope;

import androidx.compose.animation.core.Animatable;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.Recomposer;
import androidx.compose.runtime.saveable.SaveableStateRegistry;
import androidx.compose.ui.layout.Remeasurement;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import kotlin.collections.ArrayDeque;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.serialization.descriptors.SerialDescriptor;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

public final class LambdaHandler implements Function1 {
    /**
     * Selects the branch of invoke: values 0 to 28 have explicit cases, and any other value falls
     * to the default branch, which expects a FloatValueState.
     */
    public final byte kind;
    /**
     * The single object a branch acts on; its expected type depends on kind.
     */
    public final Object captured;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Object target = this.captured;
        switch (this.kind) {
            case 0: {
                ScriptEngineHost bridge = (ScriptEngineHost) target;
                ObjectBindingScope scope = (ObjectBindingScope) obj;
                // getClass() acts only as a null check on the binding scope before any function is
                // registered.
                scope.getClass();
                // Registers two synchronous and four async functions on the script object; fetch,
                // kvGet and kvSet share HostAsyncFunction and are told apart by the byte passed
                // along with the host.
                scope.function("randomHex", new RandomHexFunction(bridge));
                scope.function("log", new LogFunction(bridge));
                scope.asyncFunction("fetch", new HostAsyncFunction(bridge, (byte) 0));
                scope.asyncFunction("kvGet", new HostAsyncFunction(bridge, (byte) 1));
                scope.asyncFunction("kvSet", new HostAsyncFunction(bridge, (byte) 2));
                // sleep uses a shared instance that does not capture the host.
                scope.asyncFunction("sleep", SleepFunction.INSTANCE);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                DisposableEffectOwnerKey owner = (DisposableEffectOwnerKey) target;
                DisposableEffectScope effectScope = (DisposableEffectScope) obj;
                // The effect scope is not used; the owner is paired with byte 7, in the same way
                // case 2 uses 9 and case 8 uses 10.
                return new DisposeResult(owner, (byte) 7);
            }
            case 2: {
                DisposableEffectListenerKey listener = (DisposableEffectListenerKey) target;
                DisposableEffectScope effectScope = (DisposableEffectScope) obj;
                return new DisposeResult(listener, (byte) 9);
            }
            case 3: {
                LazyListStateRef listState = (LazyListStateRef) target;
                // The incoming delta is negated on entry and the consumed amount is negated again
                // on return, so the caller sees consumption in its own sign; for example, an input
                // of 10 becomes a delta of -10 here.
                float delta = -((Float) obj);
                float consumed = 0.0f;
                // Only moves when the requested direction is allowed: negative deltas need
                // canScrollForward() and positive deltas need canScrollBackward(); otherwise
                // nothing is consumed.
                if ((!(delta < 0.0f) || listState.canScrollForward()) && (!(delta > 0.0f) || listState.canScrollBackward())) {
                    // More than half a pixel still pending at this point means an earlier drag
                    // left scroll unconsumed, and that is reported through Failures.illegalState.
                    if (!(Math.abs(listState.scrollToBeConsumed) <= 0.5f)) {
                        Failures.illegalState("entered drag with non-zero pending scroll");
                    }
                    listState.scrollInProgress = true;
                    listState.scrollToBeConsumed += delta;
                    // Changes of half a pixel or less are not applied; they stay in
                    // scrollToBeConsumed and are still reported as consumed.
                    if (Math.abs(listState.scrollToBeConsumed) > 0.5f) {
                        float pending = listState.scrollToBeConsumed;
                        // The pending amount is shifted in whole pixels; for example, pending
                        // -10.4 gives round -10.
                        int round = Math.round(pending);
                        // Tries to shift the last measure result without a new measure pass; a
                        // null result means the shift could not be done that way.
                        LazyListMeasureResultRef next = ((LazyListMeasureResultRef) listState.layoutInfoState.getValue()).copyWithScrollDeltaWithoutRemeasure(round, !listState.hasLookaheadOccurred);
                        LazyListMeasureResultRef linked = listState.linkedItem;
                        // A linked item must be able to move along; otherwise the step is rejected.
                        if (next != null && linked != null) {
                            LazyListMeasureResultRef movedLinked = linked.copyWithScrollDeltaWithoutRemeasure(round, true);
                            if (movedLinked == null) {
                                next = null;
                            } else {
                                listState.linkedItem = movedLinked;
                            }
                        }
                        if (next != null) {
                            listState.applyMeasureResult(next, listState.hasLookaheadOccurred, true);
                            listState.placementScopeInvalidator.setValue(Unit.INSTANCE);
                            // The difference between pending and what remains in
                            // scrollToBeConsumed is the amount this step actually took, and it is
                            // reported to prefetch.
                            listState.notifyPrefetchOnScroll(pending - listState.scrollToBeConsumed, next);
                        } else {
                            // When the cheap shift fails, a full remeasure is forced if a
                            // Remeasurement is attached.
                            Remeasurement feedback = listState.remeasurement;
                            if (feedback != null) {
                                feedback.forceRemeasure();
                            }
                            listState.notifyPrefetchOnScroll(pending - listState.scrollToBeConsumed, listState.layoutInfo());
                        }
                    }
                    // Anything still above half a pixel after the step counts as unconsumed: it is
                    // taken off delta and cleared, so the next drag passes the entry check.
                    if (!(Math.abs(listState.scrollToBeConsumed) <= 0.5f)) {
                        delta -= listState.scrollToBeConsumed;
                        listState.scrollToBeConsumed = 0.0f;
                    }
                    consumed = delta;
                }
                return -consumed;
            }
            case 4: {
                SaveableStateRegistry registry = (SaveableStateRegistry) target;
                // A null registry imposes no restriction, so every value counts as saveable.
                return Boolean.valueOf(registry == null ? true : registry.canBeSaved(obj));
            }
            case 5: {
                TransformResultHolder holder = (TransformResultHolder) target;
                Void ignored = (Void) obj;
                // The argument is unused; the stored value is returned unchanged.
                return holder.value;
            }
            case 6:
                return ((IntegerMethodOwner) target).apply((Integer) obj);
            case 7: {
                Animatable animatable = (Animatable) target;
                GraphicsLayerScopeRef layerScope = (GraphicsLayerScopeRef) obj;
                float floatValue = ((Number) animatable.getValue()).floatValue();
                float numerator = PredictiveBackHelpers.calculatePredictiveBackScaleX(layerScope, floatValue);
                float denominator = PredictiveBackHelpers.calculatePredictiveBackScaleY(layerScope, floatValue);
                // Sets scale Y to the ratio of the computed scale X to the computed scale Y at the
                // current animated value, for example 0.9 / 0.95 ≈ 0.947; a zero denominator falls
                // back to 1 to avoid dividing by zero.
                layerScope.setScaleY(denominator == 0.0f ? 1.0f : numerator / denominator);
                layerScope.setTransformOrigin(PredictiveBackHelpers.predictiveBackChildTransformOrigin);
                return Unit.INSTANCE;
            }
            case 8: {
                Dialog dialog = (DialogWrapperRef) target;
                DisposableEffectScope effectScope = (DisposableEffectScope) obj;
                // Shows the dialog when the effect starts; the returned DisposeResult holds the
                // dialog with byte 10.
                dialog.show();
                return new DisposeResult(dialog, (byte) 10);
            }
            case 9: {
                Mutex lock = (Mutex) target;
                Throwable cause = (Throwable) obj;
                // Releases the mutex with no owner token whatever the cause is, including a null
                // cause.
                lock.unlock(null);
                return Unit.INSTANCE;
            }
            case 10:
                ((ValueReceiver) target).receive((ReceivedValue) obj);
                // Always reports true after the value is handed on.
                return Boolean.TRUE;
            case 11: {
                PaymentUpdate paymentUpdate = (PaymentUpdate) target;
                HistoryEntry entry = (HistoryEntry) obj;
                // getClass() rejects a null entry before any field is read.
                entry.getClass();
                // Map the payment progress onto the entry's status text.
                String status = entry.status;
                int ordinal = paymentUpdate.state.ordinal();
                // Ordinals 1 and 2 both map to confirming. Ordinal 5 becomes failed only when
                // failed is set, and any other ordinal keeps the existing status.
                if (ordinal != 1 && ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal == 4) {
                            status = "finished";
                        } else if (ordinal == 5 && paymentUpdate.failed) {
                            status = "failed";
                        }
                    } else {
                        status = "sending";
                    }
                } else {
                    status = "confirming";
                }
                String statusDetail = paymentUpdate.outcomeTxid;
                // Detail falls back from outcomeTxid to fundingTxHash, and then to the entry's
                // current detail text.
                if (statusDetail == null && (statusDetail = paymentUpdate.fundingTxHash) == null) {
                    statusDetail = entry.statusDetail;
                }
                String id = entry.id;
                long timestamp = entry.timestamp;
                String kind = entry.kind;
                String to = entry.to;
                String toName = entry.toName;
                String source = entry.source;
                String sourceName = entry.sourceName;
                Long invoiceSats = entry.invoice_sats;
                String via = entry.via;
                String orderId = entry.orderId;
                String tradeId = entry.tradeId;
                // These getClass calls reject null in the required fields before construction;
                // toName, via, orderId, tradeId, invoiceSats and statusDetail are not checked
                // here.
                id.getClass();
                kind.getClass();
                to.getClass();
                source.getClass();
                sourceName.getClass();
                status.getClass();
                // A new HistoryEntry is returned instead of mutating the old one; only status and
                // detail differ from the input.
                return new HistoryEntry(id, timestamp, kind, to, toName, source, sourceName, invoiceSats, via, status, statusDetail, orderId, tradeId);
            }
            case 12: {
                SerialDescriptor descriptor = (SerialDescriptor) target;
                int index = (Integer) obj;
                // Formats one element as its name, a colon and a space, then the serial name of
                // that element's descriptor.
                return descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).getSerialName();
            }
            case 13:
                ((Function1) ((ScrollState) target).touchHandler()).invoke((MotionEvent) obj);
                return Unit.INSTANCE;
            case 14:
                ((ArrayDeque) ((DequeHolder) target).deque).addLast(obj);
                return Unit.INSTANCE;
            case 15: {
                CompletableDeferred deferred = (CompletableDeferred) target;
                Throwable cause = (Throwable) obj;
                Unit done = Unit.INSTANCE;
                // Completes the deferred with Unit whatever the cause is; if it is already
                // complete, complete returns false and nothing changes.
                deferred.complete(done);
                return done;
            }
            case 16: {
                DeferredHolder owner = (DeferredHolder) target;
                Throwable cause = (Throwable) obj;
                CompletableDeferred deferred = owner.deferred;
                Unit done = Unit.INSTANCE;
                deferred.complete(done);
                return done;
            }
            case 17: {
                CameraDeviceManagerRef manager = (CameraDeviceManagerRef) target;
                CameraConnectionRef connection = (CameraConnectionRef) obj;
                // getClass() acts as a null check on the connection before it is wrapped.
                connection.getClass();
                ProcessingQueueRef holder = manager.requestQueue;
                ConnectionRequest event = new ConnectionRequest(connection);
                ((RequestChannelRef) holder.channel).trySend(event);
                return Unit.INSTANCE;
            }
            case 18:
                ((ArrayDeque) ((ProcessingQueueRef) target).deque).addLast(obj);
                return Unit.INSTANCE;
            case 19:
                // The library's private completion lambda interrupts a running evaluation while open.
                if (!((QuickJs) target).isClosed()) ((QuickJs) target).interruptEvaluation();
                return Unit.INSTANCE;
            case 20:
                ((ValueMethodOwner) target).accept(obj);
                return Unit.INSTANCE;
            case 21: {
                RecomposerRef recomposer = (RecomposerRef) target;
                Throwable cause = (Throwable) obj;
                // The completion cause is attached so that the cancellation carries the original
                // failure.
                CancellationException cancellationException = new CancellationException("Recomposer effect job completed");
                cancellationException.initCause(cause);
                // Every state change happens under stateLock, so it cannot interleave with other
                // code that takes the same lock.
                synchronized (recomposer.stateLock) {
                    Job effectJob = recomposer.runnerJob;
                    // With a runner job present, the recomposer moves to ShuttingDown, cancels
                    // that job, drops the work continuation, and leaves the rest of the shutdown
                    // to a completion handler; with no job, it records the close cause and goes
                    // straight to ShutDown.
                    if (effectJob != null) {
                        MutableStateFlow stateHolder = recomposer.state;
                        Recomposer.State shuttingDown = Recomposer.State.ShuttingDown;
                        stateHolder.getClass();
                        // updateState(null, v) is an unconditional set.
                        stateHolder.setValue(shuttingDown);
                        effectJob.cancel(cancellationException);
                        recomposer.workContinuation = null;
                        // invokeOnCompletion runs the handler at once if the job has already
                        // completed, so registering it after cancel is still observed.
                        effectJob.invokeOnCompletion(new RecomposerRunnerJobCompletion(recomposer, cause, (byte) 0));
                    } else {
                        recomposer.closeCause = cancellationException;
                        MutableStateFlow stateHolder = recomposer.state;
                        Recomposer.State shutDown = Recomposer.State.ShutDown;
                        stateHolder.getClass();
                        // updateState(null, v) is an unconditional set.
                        stateHolder.setValue(shutDown);
                    }
                }
                return Unit.INSTANCE;
            }
            case 22:
                ((ValueSink) target).accept((SinkValue) obj);
                return Unit.INSTANCE;
            case 23: {
                Map filter = (Map) target;
                FrameMetadataRef result = (FrameMetadataRef) obj;
                result.getClass();
                // Every key in the filter must map to a value found in that key's allowed list;
                // the first miss returns false, and an empty filter accepts any result. For
                // example, filter {K: [1, 2]} with result value 3 for K returns false.
                Iterator iterator = filter.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    CaptureResult.Key key = (CaptureResult.Key) entry.getKey();
                    List value = (List) entry.getValue();
                    key.getClass();
                    if (!value.contains(result.valuesByKey.get(key))) {
                        return false;
                    }
                }
                return true;
            }
            case 24: {
                SaveableStateRegistry registry = ((SaveableStateHolderRef) target).parentSaveableStateRegistry;
                // Same saveable check as case 4, but it reads the registry from the holder's
                // parent field, and a null parent allows everything.
                return Boolean.valueOf(registry == null ? true : registry.canBeSaved(obj));
            }
            case 25: {
                float delta = (Float) obj;
                ScrollStateRef scroller = (ScrollStateRef) target;
                MutableIntState offset = scroller.valueState;
                // Fractional remainder accumulator from earlier calls is added in, so sub-pixel
                // scrolling accumulates over calls.
                float desired = offset.getIntValue() + delta + scroller.accumulator;
                // Clamps to the range 0 to maxValue; withinBounds records whether clamping left
                // the value unchanged.
                float coerced = RangesKt.coerceIn(desired, 0.0f, scroller.maxValueState.getIntValue());
                boolean withinBounds = desired == coerced;
                float applied = coerced - offset.getIntValue();
                // The offset only moves in whole units; for example, with applied 2.7 it moves by
                // 3, and accumulator is left at -0.3 for the next call.
                int rounded = Math.round(applied);
                offset.setIntValue(offset.getIntValue() + rounded);
                scroller.accumulator = applied - rounded;
                // When clamped, only the applied amount is reported as consumed; otherwise the
                // full delta is. For example, offset 95, max 100, delta 10 and accumulator 0 give
                // desired 105, coerced 100 and applied 5, so 5 is returned.
                return Float.valueOf(!withinBounds ? applied : delta);
            }
            case 26: {
                PositionTransform transform = (PositionTransform) target;
                PackedOffset position = (PackedOffset) obj;
                // Maps the packed position through the transform and wraps the packed result
                // again.
                long mapped = transform.mapPosition(transform.k, position.packed, transform.j);
                return new PackedOffset(mapped);
            }
            case 27: {
                TextFieldSelectionManagerRef manager = (TextFieldSelectionManagerRef) target;
                PointerInputChangeRef change = (PointerInputChangeRef) obj;
                long position = change.position;
                TextFieldStateRef fieldState = (TextFieldStateRef) manager.textFieldState;
                boolean handled = false;
                // Selection is updated only when the field has focus, non-empty text and a text
                // layout; only in that case is the pointer change consumed, so it is otherwise
                // left for other handlers.
                if (fieldState.getHasFocus() && fieldState.value().getText().length() != 0) {
                    TextLayoutResultProxyRef layout = fieldState.layoutResult;
                    if (layout != null && layout.layoutResult() != null) {
                        manager.updateSelection(fieldState.value(), position, false, SelectionAdjustmentRef.J);
                        handled = true;
                    }
                }
                if (handled) {
                    change.consume();
                }
                return Unit.INSTANCE;
            }
            case 28: {
                SemanticsValueNode node = (SemanticsValueNode) target;
                // Writes the node's stored value onto the semantics receiver.
                SemanticsPropertySetter.setValue((SemanticsPropertyReceiver) obj, node.value);
                return Unit.INSTANCE;
            }
            default: {
                FloatValueState source = (FloatValueState) target;
                ((List) obj).add((Float) source.currentValue());
                return true;
            }
        }
    }

    /**
     * kind and captured must match one of invoke's branches.
     */
    public LambdaHandler(Object captured, byte kind) {
        this.kind = kind;
        this.captured = captured;
    }

    /**
     * Always builds the mutex-unlock handler of kind 9; the second argument is not kept.
     */
    public LambdaHandler(Mutex lock, CancellableContinuationWithOwnerRef ignored) {
        this.kind = 9;
        this.captured = lock;
    }
}
