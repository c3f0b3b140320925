/*
 * Serves many unrelated roles. Each constructor chooses a role, records it in kind, and puts that
 * role's parts into the untyped fields state, store, pending and owner, which the methods cast
 * back to the types they expect. The animation methods compute per-dimension results from the
 * animations in owner and cache their output vectors lazily in the other fields. The history role
 * keeps a capped list of entries in a state flow and persists it as encrypted JSON. Other roles
 * queue handlers and calls, run calls on a lazily built executor, route pointer passes by dispatch
 * phase, cache view models, index codepoints from a table and expose socket streams.
 */
package unnamed;

import android.graphics.Typeface;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;

import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.unit.Density;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.channels.BufferOverflow;
import okhttp3.Call;
import okhttp3.internal._UtilJvmKt;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;
import androidx.lifecycle.viewmodel.internal.SynchronizedObject;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonConfiguration;
import kotlinx.serialization.json.JsonKt;
import kotlinx.serialization.modules.SerializersModule;

public final class HistoryStore implements AnimationSpec, ValueSource
{
    /**
     * Role tag set by each constructor; toString treats only 4, the socket role, specially.
     */
    public byte kind;
    /**
     * The meaning of these fields depends on kind. Examples are a Matcher, a DispatchQueue, a
     * cached value vector, a Json instance or a dispatch phase.
     */
    public Object state;
    public Object store;
    public Object pending;
    public Object owner;

    public HistoryStore(Matcher matcher, String text)
    {
        this.kind = 7;
        this.state = matcher;
        this.owner = text;
        this.store = new MatchGroups(this, (byte) 0);
    }

    public static void register(HistoryStore dispatcher, DispatchHandler handler)
    {
        // The getClass() calls serve as null checks, throwing NullPointerException before any
        // state changes.
        dispatcher.getClass();
        handler.getClass();
        // store is the handler set made by the kind 9 constructor, so a handler already in it is
        // ignored.
        if( ((LinkedHashSet)dispatcher.store).add(handler) )
        {
            DispatchQueue queue = (DispatchQueue)dispatcher.state;
            if( handler.dispatcher == null )
            {
                // The handler goes to the front of the queue's list, so the most recently
                // registered handler comes first. refresh runs only after the handler is linked to
                // this dispatcher.
                queue.handlers.addFirst(handler);
                handler.dispatcher = dispatcher;
                queue.refresh();
            }
            else
            {
                Checks.fail("Handler '", handler, "' is already registered with a dispatcher");
            }
        }
    }

    @Override
    public final long computeDuration(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity)
    {
        // The result is the longest per-dimension duration; for example, 200 ms and 300 ms give
        // 300 ms. A zero-size vector gives 0.
        int size = initialValue.getSize();
        long duration = 0;
        for(int i=0; i<size; ++i)
        {
            duration = Math.max(duration, ((Dimension)this.owner).get(i).getDurationNanos(initialValue.get(i), targetValue.get(i), initialVelocity.get(i)));
        }
        return duration;
    }

    @Override
    public final AnimationVector computeVelocity(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity)
    {
        // The vector is created once, shaped after initialVelocity, and cached in store. Every
        // call therefore overwrites and returns the same object, so a caller that keeps a result
        // must copy it before the next call.
        AnimationVector vector = (AnimationVector) this.store;
        if( vector == null )
        {
            vector = initialVelocity.newVector();
            this.store = vector;
        }
        // The loop length comes from the cached vector, so later calls assume the same dimension
        // count as the first.
        int size = vector.getSize();
        AnimationVector velocityVector;
        int i = 0;
        while( true )
        {
            velocityVector = (AnimationVector) this.store;
            if( i >= size )
            {
                break;
            }
            if( velocityVector == null )
            {
                Intrinsics.throwUninitializedPropertyAccessException("velocityVector");
                throw null;
            }

            // Each component is computed independently by the animation that owner holds for that
            // dimension.
            velocityVector.set(((Dimension)this.owner).get(i).getVelocityFromNanos(playTimeNanos, initialValue.get(i), targetValue.get(i), initialVelocity.get(i)), i);
            ++i;
        }

        if( velocityVector == null )
        {
            Intrinsics.throwUninitializedPropertyAccessException("velocityVector");
            throw null;
        }

        return velocityVector;
    }

    @Override
    public final AnimationVector computeValue(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity)
    {
        // Same caching as computeVelocity, but the vector lives in state and is shaped after
        // initialValue.
        AnimationVector vector = (AnimationVector) this.state;
        if( vector == null )
        {
            vector = initialValue.newVector();
            this.state = vector;
        }
        int size = vector.getSize();
        AnimationVector valueVector;
        int i = 0;
        while( true )
        {
            valueVector = (AnimationVector) this.state;
            if( i >= size )
            {
                break;
            }
            if( valueVector == null )
            {
                Intrinsics.throwUninitializedPropertyAccessException("valueVector");
                throw null;
            }

            valueVector.set(((Dimension)this.owner).get(i).getValueFromNanos(playTimeNanos, initialValue.get(i), targetValue.get(i), initialVelocity.get(i)), i);
            ++i;
        }

        if( valueVector == null )
        {
            Intrinsics.throwUninitializedPropertyAccessException("valueVector");
            throw null;
        }

        return valueVector;
    }

    @Override
    public final AnimationVector computeEndVelocity(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity)
    {
        // End velocities are cached in pending; they depend only on the start, target and initial
        // velocity, not on play time.
        AnimationVector vector = (AnimationVector) this.pending;
        if( vector == null )
        {
            vector = initialVelocity.newVector();
            this.pending = vector;
        }
        int size = vector.getSize();
        AnimationVector endVelocityVector;
        int i = 0;
        while( true )
        {
            endVelocityVector = (AnimationVector) this.pending;
            if( i >= size )
            {
                break;
            }
            if( endVelocityVector == null )
            {
                Intrinsics.throwUninitializedPropertyAccessException("endVelocityVector");
                throw null;
            }

            endVelocityVector.set(((Dimension)this.owner).get(i).getEndVelocity(initialValue.get(i), targetValue.get(i), initialVelocity.get(i)), i);
            ++i;
        }

        if( endVelocityVector == null )
        {
            Intrinsics.throwUninitializedPropertyAccessException("endVelocityVector");
            throw null;
        }

        return endVelocityVector;
    }

    @Override
    public final ReadOnlyFlow getFlow()
    {
        // Meaningful only for the socket role, whose constructor put a SourceReader in pending.
        return (SourceReader)this.pending;
    }

    public void enqueueNow(Request request)
    {
        // pending is the kind 9 request set; only a request not seen before is registered, with
        // priority -1.
        if( ((LinkedHashSet)this.pending).add(request) )
        {
            ((DispatchQueue)this.state).register(this, request, -1);
        }
    }

    public void dispatchLayout(LayoutPass pass, boolean consume)
    {
        ScrollState scroll = (ScrollState)this.pending;
        List changes = pass.changes;
        int size = changes.size();
        for(int idx=0; idx<size; ++idx)
        {
            // If any change is already consumed, the pass goes to endDispatch instead and nothing
            // new is dispatched here.
            if( ((PointerInputChange)changes.get(idx)).isConsumed() )
            {
                endDispatch(pass);
                return;
            }
        }

        Coordinates coordinates = (Coordinates)this.owner;
        if( coordinates != null )
        {
            // Dispatches at the root position of the local origin; the false flag sets this call
            // apart from the final dispatch in endDispatch.
            LayoutUtils.dispatchAt(pass, coordinates.toRoot(0L), new CallbackRunner(this, scroll, (byte) 27), false);
            // Consuming and placement only happen while the phase is still Dispatching after the
            // callback has run.
            if( ((DispatchPhase)this.state) == DispatchPhase.Dispatching )
            {
                if( consume )
                {
                    int count = changes.size();
                    for(int i=0; i<count; ++i)
                    {
                        ((PointerInputChange)changes.get(i)).consume();
                    }
                }

                Placement placement = pass.placement;
                if( placement != null )
                {
                    // Placement is disabled while the scroll state is blocking.
                    placement.enabled = !scroll.blocking;
                }
            }
        }
        else
        {
            Failures.illegalState("layoutCoordinates not set");
        }
    }

    @Override
    public final WriteOnlyFlow getWriter()
    {
        // Counterpart of getFlow: returns the SinkWriter made by the socket constructor.
        return (SinkWriter)this.store;
    }

    public void enqueueWithPriority(PendingCall call, int priority)
    {
        // Only 0 and 1 are accepted here; for example, 2 fails with "Unsupported priority value:
        // 2". -1 is what enqueueNow passes.
        if( priority != 1 && priority != 0 )
        {
            Failures.illegalArgument(Strings.concat("Unsupported priority value: ", priority));
            return;
        }

        // As in enqueueNow, a call already in the pending set is not registered again.
        if( ((LinkedHashSet)this.pending).add(call) )
        {
            ((DispatchQueue)this.state).register(this, call, priority);
        }
    }

    public synchronized ExecutorService getExecutor()
    {
        // The executor is created on first use and kept in owner; because the method is
        // synchronized, concurrent first calls build only one executor.
        ThreadPoolExecutor executor = (ThreadPoolExecutor)this.owner;
        if( executor == null )
        {
            // No core threads, an unbounded maximum and a SynchronousQueue mean each task goes
            // straight to an idle thread or a new one. Idle threads end after 60 seconds.
            executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue(), _UtilJvmKt.threadFactory(_UtilJvmKt.okHttpName + " Dispatcher", false));
            this.owner = executor;
        }

        return executor;
    }

    public void finish(Call call)
    {
        TimeZone utc = _UtilJvmKt.UTC;
        boolean shutdown = getExecutor().isShutdown();
        ServiceBridge ready;
        synchronized(this)
        {
            // Every finished call must be in the in-flight deque; finishing an unknown or already
            // finished call throws IllegalStateException.
            if( !((ArrayDeque)this.pending).remove(call) )
            {
                throw new IllegalStateException("Call wasn't in-flight!");
            }

            if( shutdown || ((ArrayDeque)this.store).isEmpty() )
            {
                ((ArrayDeque)this.pending).isEmpty();
            }

            // After shutdown, all waiting calls in state are drained at once into the ready list.
            if( shutdown )
            {
                List readyCalls = CollectionsKt.toList((ArrayDeque)this.state);
                ((ArrayDeque)this.state).clear();
                ready = new ServiceBridge(readyCalls, (byte) 22);
            }
            else
            {
                ArrayList readyCalls = new ArrayList();
                Iterator iterator = ((ArrayDeque)this.state).iterator();
                iterator.getClass();
                if( iterator.hasNext() )
                {
                    if( iterator.next() != null )
                    {
                        throw new ClassCastException();
                    }

                    if( ((ArrayDeque)this.store).size() < 64 )
                    {
                        throw null;
                    }
                }

                ready = new ServiceBridge(readyCalls, (byte) 22);
            }
        }

        if( ((List)ready.target).size() > 0 )
        {
            if( ((List)ready.target).get(0) == null )
            {
                if( shutdown )
                {
                    throw null;
                }

                this.getExecutor();
                throw null;
            }
            else
            {
                Failures.unexpectedBranch();
            }
        }
    }

    public IntRange getMatchRange()
    {
        // The range excludes the end; for example, start 3 and end 7 give 3..6. Without a
        // successful match, Matcher.start throws IllegalStateException.
        Matcher matcher = (Matcher)this.state;
        return RangesKt.until(matcher.start(), matcher.end());
    }

    public AnimationVector computeVelocityAt(long playTimeNanos, AnimationVector initialValue, AnimationVector initialVelocity)
    {
        // As in computeVelocity, the vector is cached in store, but here it is shaped after
        // initialValue, which is otherwise only null-checked.
        AnimationVector vector = (AnimationVector) this.store;
        if( vector == null )
        {
            vector = initialValue.newVector();
            this.store = vector;
        }
        int size = vector.getSize();
        AnimationVector velocityVector;
        int i = 0;
        while( true )
        {
            velocityVector = (AnimationVector) this.store;
            if( i >= size )
            {
                break;
            }
            if( velocityVector == null )
            {
                Intrinsics.throwUninitializedPropertyAccessException("velocityVector");
                throw null;
            }

            CurveSegment curveSegment = (CurveSegment) this.owner;
            initialValue.getClass();
            float velocity = initialVelocity.get(i);
            // Play time is converted from nanoseconds to milliseconds; for example, 250000000 ns
            // gives 250.
            long time = playTimeNanos / 1000000;

            // Each dimension looks up, by its own initial velocity, a curve sample that gives a
            // duration, a distance and a starting velocity.
            CurveSample curveSample = curveSegment.table.sample(velocity);
            long duration = curveSample.duration;
            // The elapsed share of the sample's duration is passed to Fraction.at; for example,
            // 250 of 500 ms gives 0.5. A non-positive duration passes 1.
            float fraction = Fraction.at(duration > 0 ? (float)time / duration : 1F).value;
            // The velocity takes the direction of the sample's initial velocity and scales
            // distance per millisecond to distance per second. For example, fraction 0.8, distance
            // 400 and duration 500 give 640.
            velocityVector.set(Math.signum(curveSample.initialVelocity) * fraction * curveSample.distance / duration * 1000F, i);
            ++i;
        }

        if( velocityVector == null )
        {
            Intrinsics.throwUninitializedPropertyAccessException("velocityVector");
            throw null;
        }

        return velocityVector;
    }

    public ViewModel lookupInstance(KClass type, String key)
    {
        ViewModel result;
        // The whole lookup and creation run under this lock, so concurrent calls on this object
        // for one key create at most one model.
        SynchronizedObject lock = (SynchronizedObject)this.pending;
        synchronized(lock) {
            ViewModel instance = ((ViewModelStore)this.owner).get(key);
            // isInstance is false for a missing key, so both a missing model and a model of
            // another type lead to creation.
            if (type.isInstance(instance)) {
                ModelFactory factory = (ModelFactory) this.state;
                // An existing model served through a saved-state factory with a lifecycle is
                // attached to its registry before it is returned.
                if (factory instanceof SavedStateFactory) {
                    SavedStateFactory savedStateFactory = (SavedStateFactory) factory;
                    instance.getClass();
                    Lifecycle lifecycle = savedStateFactory.lifecycle;
                    if (lifecycle != null) {
                        TaggedHolder registry = savedStateFactory.registry;
                        registry.getClass();
                        SavedStateSupport.attach(instance, registry, lifecycle);
                    }
                }
                instance.getClass();
                result = instance;
            } else {
                // The creation extras copy the defaults from store and add the key under
                // VIEW_MODEL_KEY.
                MutableCreationExtras extras = new MutableCreationExtras((CreationExtras) this.store);
                CreationExtras.Key modelKey = ViewModelProvider.VIEW_MODEL_KEY;
                extras.set(modelKey, key);
                ModelFactory factory = (ModelFactory) this.state;
                factory.getClass();
                // Fall back to the older factory methods when the newer ones are not implemented
                try {
                    instance = factory.createWithExtras(type, extras);
                } catch (AbstractMethodError e) {
                    try {
                        Class modelClass = JvmClassMappingKt.getJavaClass(type);
                        modelClass.getClass();
                        instance = factory.createFromClass(modelClass, extras);
                    } catch (AbstractMethodError e1) {
                        Class modelClass = JvmClassMappingKt.getJavaClass(type);
                        modelClass.getClass();
                        instance = factory.createDefault(modelClass);
                    }
                }
                ViewModelStore cache = (ViewModelStore) this.owner;
                instance.getClass();
                // A model replaced under the same key is closed.
                // The served store's put clears it.
                cache.put(key, instance);
                result = instance;
            }
        }
        return result;
    }

    /**
     * Sorts the entries and keeps the first 50, e.g. 70 entries become 50. The result is also
     * written encrypted under the history key, which the TaggedHolder constructor reads back.
     * The sorted list (newest first) becomes the state's new value, whatever it held before.
     */
    public void saveHistory(List entries)
    {
        // When there are fewer than 50 entries, all are kept. Sorting happens before the cut, so
        // the comparator decides which entries survive.
        List sorted = CollectionsKt.take(CollectionsKt.sortedWith(entries, new EntryComparator((byte) 10)), 50);
        MutableStateFlow stateHolder = (MutableStateFlow)this.store;
        stateHolder.getClass();
        // The flow is updated before the write, so observers see the new list even if the
        // encrypted write throws.
        stateHolder.setValue(sorted);
        TaggedHolder holder = (TaggedHolder)this.owner;
        Json json = (Json)this.state;
        SerializersModule jsonFormat = json.getSerializersModule();
        holder.putEncryptedString("anypay-android-history", json.encodeToString(BuiltinSerializersKt.ListSerializer(HistoryEntry.Companion.serializer()), (List<HistoryEntry>) sorted));
    }

    public void endDispatch(LayoutPass pass)
    {
        // Only an active session gets the closing dispatch, which the true flag marks as final.
        if( ((DispatchPhase)this.state) == DispatchPhase.Dispatching)
        {
            Coordinates coordinates = (Coordinates)this.owner;
            if( coordinates == null )
            {
                // If illegalState returns, the return below skips the reset and the phase stays
                // Dispatching.
                Failures.illegalState("layoutCoordinates not set");
                return;
            }

            long position = coordinates.toRoot(0L);
            LambdaHandler handler = new LambdaHandler((ScrollState) this.pending, (byte) 13);
            LayoutUtils.dispatchAt(pass, position, handler, true);
        }

        // Any other phase, Unknown included, is set to NotDispatching.
        this.state = DispatchPhase.NotDispatching;
    }

    @Override
    public String toString()
    {
        switch(this.kind)
        {
            case 4:
            {
                // The socket role describes itself through its socket; every other kind uses
                // Object.toString.
                String text = ((Socket)this.owner).toString();
                text.getClass();
                return text;
            }
            default:
            {
                return super.toString();
            }
        }
    }

    public synchronized void putFirst(HistoryEntry entry)
    {
        // Reads the current list from the state flow in store. The method is synchronized so that
        // concurrent puts do not both start from the same old list.
        Iterable value = (Iterable)((MutableStateFlow)this.store).getValue();
        ArrayList list = new ArrayList();
        for (Object item : value)
        {
            // Entries with the new entry's id are dropped, so an update replaces an entry instead
            // of duplicating it. For example, [A(id 1), B(id 2)] plus A'(id 1) becomes [A', B]
            // before saveHistory sorts and caps it.
            if (!Intrinsics.areEqual(((HistoryEntry) item).id, entry.id)) {
                list.add(item);
            }
        }

        this.saveHistory(CollectionsKt.plus((java.util.Collection) CollectionsKt.listOf(entry), (Iterable) list));
    }

    /**
     * Fills all four fields directly and keeps kind as given.
     */
    public HistoryStore(Object owner, Object state, Object store, ComposableLambda pending, byte kind)
    {
        this.kind = kind;
        this.owner = owner;
        this.state = state;
        this.store = store;
        this.pending = pending;
    }

    public HistoryStore(TaggedHolder holder)
    {
        super();
        this.kind = 6;
        this.owner = holder;

        Json json = Json.Default;
        json.getClass();
        JsonConfiguration config = json.getConfiguration();
        // Unknown keys are ignored, so stored entries that carry extra fields still decode.
        kotlin.jvm.functions.Function1<kotlinx.serialization.json.JsonBuilder, kotlin.Unit> historyConfig = builder -> { builder.setIgnoreUnknownKeys(true); return kotlin.Unit.INSTANCE; };

        SerializersModule jsonFormat = json.getSerializersModule();
        Json historyJson = JsonKt.Json(Objects.requireNonNull(json), historyConfig);
        this.state = historyJson;
        List list = CollectionsKt.emptyList();
        try {
            String saved = holder.getEncryptedString("anypay-android-history");
            // When no value is saved, or decoding gives null, the list stays empty.
            if (saved != null) {
                List restored = (List) historyJson.decodeFromString(BuiltinSerializersKt.ListSerializer(HistoryEntry.Companion.serializer()), saved);
                if (restored != null) {
                    list = restored;
                }
            }
        } catch (Exception e) {
            // Keep the empty list when the saved history cannot be read
        }
        // store and pending share one MutableStateFlow, which putFirst and saveHistory update.
        this.store = StateFlowKt.MutableStateFlow(list);
        this.pending = this.store;
    }

    /**
     * Only owner is set; the other fields start null, which lets the animation methods create
     * their vectors on first use.
     */
    public HistoryStore(Object owner, byte kind)
    {
        this.kind = kind;
        this.owner = owner;
    }

    public HistoryStore(byte kind)
    {
        this.kind = kind;
        // Only kind 5 gets the three deques that finish works on: state holds the waiting calls
        // and pending the in-flight ones. Other kinds leave all three null.
        switch( this.kind )
        {
            case 5:
            {
                this.state = new ArrayDeque();
                this.store = new ArrayDeque();
                this.pending = new ArrayDeque();
                return;
            }
            default:
            {
                return;
            }
        }
    }

    public HistoryStore(Density density)
    {
        // The CurveSegment built from the density is what computeVelocityAt reads from owner.
        this(new CurveSegment(density, (byte) 12), (byte) 12);
    }

    public HistoryStore(ScrollState scrollState)
    {
        super();
        this.kind = 10;
        this.pending = scrollState;
        // The phase starts as Unknown, which is neither Dispatching nor NotDispatching, so
        // dispatchLayout skips consuming until the phase becomes Dispatching.
        this.state = DispatchPhase.Unknown;
    }

    public HistoryStore(Socket socket) throws IOException
    {
        super();
        this.kind = 4;
        this.owner = socket;
        // The reader and writer are bound to this object; getFlow and getWriter hand them out.
        this.state = new AtomicInteger();
        this.store = new SinkWriter(this);
        this.pending = new SourceReader(this);
    }

    public HistoryStore(Host host)
    {
        this.kind = 9;
        this.owner = host;
        // state is the queue shared by register, enqueueNow, enqueueWithPriority and tryStart.
        // store collects handlers and pending collects requests and calls, so duplicates can be
        // ignored.
        this.state = new DispatchQueue();
        new LinkedHashSet();
        this.store = new LinkedHashSet();
        this.pending = new LinkedHashSet();
    }

    public HistoryStore(Typeface typeface, FlatTable table)
    {
        super();

        this.kind = 8;
        this.pending = typeface;
        this.owner = table;
        this.store = new CodepointMap(1024);
        // Field 6 of the table is a vector. Its slot holds a relative offset to the vector, whose
        // first int is the element count; an offset of 0 means the field is absent, which gives 0
        // entries.
        int listOffset = table.offset(6);
        int count = 0;
        if( listOffset != 0 )
        {
            int vectorStart = listOffset + table.position;
            vectorStart = table.buffer.getInt(vectorStart) + vectorStart;
            count = table.buffer.getInt(vectorStart);
        }

        // Two chars per entry hold any codepoint, including surrogate pairs
        this.state = new char[count * 2];
        listOffset = table.offset(6);
        count = 0;
        if( listOffset != 0 )
        {
            int vectorStart = table.position + listOffset;
            vectorStart = table.buffer.getInt(vectorStart) + vectorStart;
            count = table.buffer.getInt(vectorStart);
        }

        // The count is read again with the same steps, so the loop matches the array size.
        for(int i=0; i<count; ++i)
        {
            CodepointEntry codepointEntry = new CodepointEntry(this, i);
            TableView item = codepointEntry.getItem();
            int fieldOffset = item.offset(4);
            int codepoint = 0;
            if( fieldOffset != 0 )
            {
                // Field 4 holds the entry's codepoint, or 0 when the field is absent.
                codepoint = item.buffer.getInt(fieldOffset + item.position);
            }

            // Entry i writes at index 2i; for example, entry 3 starts at index 6. A codepoint
            // below the supplementary range fills one char and leaves the second as 0.
            Character.toChars(codepoint, (char[]) this.state, 2 * i);
            item = codepointEntry.getItem();
            fieldOffset = item.offset(16);
            int length = 0;
            if( fieldOffset != 0 )
            {
                int vectorStart = fieldOffset + item.position;
                vectorStart = item.buffer.getInt(vectorStart) + vectorStart;
                length = item.buffer.getInt(vectorStart);
            }

            // Field 16 must be a non-empty vector. Its length is read again for the map, and add
            // receives 0 and length - 1, for example 0 and 1 for length 2.
            Preconditions.check("invalid metadata codepoint length", length > 0);

            CodepointMap map = (CodepointMap) this.store;

            item = codepointEntry.getItem();
            fieldOffset = item.offset(16);
            length = 0;
            if( fieldOffset != 0 )
            {
                int vectorStart = fieldOffset + item.position;
                vectorStart = item.buffer.getInt(vectorStart) + vectorStart;
                length = item.buffer.getInt(vectorStart);
            }

            map.add(codepointEntry, 0, length - 1);
        }
    }

    public HistoryStore(ServiceClient client, ServiceScope scope, ServiceConfig config, TaggedHolder holder)
    {
        super();
        this.kind = 3;
        // All four collaborators are required; getClass() throws NullPointerException for any null
        // one.
        client.getClass();
        scope.getClass();
        config.getClass();
        holder.getClass();
        this.owner = client;
        this.state = scope;
        this.store = config;
        this.pending = holder;
    }

    public HistoryStore(SourceRepository repository, StateStore stateStore, MessageParser parser)
    {
        super();
        this.kind = 2;
        repository.getClass();
        stateStore.getClass();
        parser.getClass();
        this.owner = repository;
        this.state = stateStore;
        this.store = parser;
        // The runner is bound to this object and handed to the channel kept in pending.
        CoroutineRunner runner = new CoroutineRunner(this, null, (byte) 10);
        BufferOverflow onBufferOverflow = BufferOverflow.SUSPEND;
        EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
        this.pending = new Channel(runner, context, -2, onBufferOverflow);
    }

    public void tryStart(Request request, Callback callback)
    {
        DispatchQueue queue = (DispatchQueue) this.state;
        // Starts only when no priority is active; otherwise the call does nothing.
        if( queue.activePriority == 0 )
        {
            DispatchHandler handler = queue.findHandler(-1);
            queue.activeHandler = handler;
            queue.activePriority = -1;
            queue.activeRequest = request;
            // Without a callback, nothing is notified. With one, a found handler is told first,
            // and the wrapper is stored only if no event is held yet.
            if( callback != null )
            {
                if( handler != null )
                {
                    handler.onStarted(callback);
                }

                queue.events.compareAndSet(null, new CallbackWrapper(callback));
            }
        }
    }

    public HistoryStore(ViewModelStore modelStore, ModelFactory factory, CreationExtras defaultExtras)
    {
        super();
        this.kind = 14;
        // factory and defaultExtras must not be null, but modelStore is stored unchecked. The lock
        // in pending guards lookupInstance.
        factory.getClass();
        defaultExtras.getClass();
        this.owner = modelStore;
        this.state = factory;
        this.store = defaultExtras;
        this.pending = new SynchronizedObject();
    }
}
