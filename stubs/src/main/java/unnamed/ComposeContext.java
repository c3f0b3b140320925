// Stand-in: the composer the app's composables are written against; a shim that hands every call on to the served androidx.compose.runtime.Composer.
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import java.util.WeakHashMap;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.StateFlow;

public class ComposeContext {
    private static final WeakHashMap<Composer, ComposeContext> wrappers = new WeakHashMap<>();

    /** The served composer; OWN code may hand it to served composables. */
    public final Composer real;
    /** Read as fields by the app's code: kept current after every call. */
    public boolean inserting;
    /**
     * Both fields are copies taken after each call here; a call made on real directly leaves them
     * stale until the next call, while Composer's getters read live state.
     */
    public long compoundKeyHash;

    protected ComposeContext(Composer real) {
        this.real = real;
        sync();
    }

    /** One wrapper per served composer; a ComposeContext is returned as it is. */
    public static ComposeContext of(Object composer) {
        if (composer instanceof ComposeContext) {
            ((ComposeContext) composer).sync();
            return (ComposeContext) composer;
        }
        Composer real = (Composer) composer;
        ComposeContext c = wrappers.get(real);
        if (c == null) {
            c = new ComposeContext(real);
            wrappers.put(real, c);
        }
        c.sync();
        return c;
    }

    private void sync() {
        inserting = real.getInserting();
        compoundKeyHash = real.getCompoundKeyHash();
    }

    public boolean changed(Object value) {
        boolean r = real.changed(value);
        sync();
        return r;
    }

    public boolean changedInt(int value) {
        boolean r = real.changed(value);
        sync();
        return r;
    }

    public boolean changedLong(long value) {
        boolean r = real.changed(value);
        sync();
        return r;
    }

    public boolean changedFloat(float value) {
        boolean r = real.changed(value);
        sync();
        return r;
    }

    public boolean changedInstance(Object value) {
        boolean r = real.changedInstance(value);
        sync();
        return r;
    }

    /** The served order is (changed, flags). */
    public boolean shouldExecute(int flags, boolean parametersChanged) {
        boolean r = real.shouldExecute(parametersChanged, flags);
        sync();
        return r;
    }

    public void skipToGroupEnd() {
        real.skipToGroupEnd();
        sync();
    }

    public ComposeContext startRestartGroup(int key) {
        real.startRestartGroup(key);
        sync();
        return this;
    }

    public RestartScope endRestartGroup() {
        ScopeUpdateScope scope = real.endRestartGroup();
        sync();
        return scope == null ? null : new RestartScope(scope);
    }

    public CompositionLocalMap currentLocalMap() {
        return real.getCurrentCompositionLocalMap();
    }

    public void startReusableNode() {
        real.startReusableNode();
        sync();
    }

    public void createNode(Function0 factory) {
        real.createNode(factory);
        sync();
    }

    public void useNode() {
        real.useNode();
        sync();
    }

    public void startReplaceGroup(int key) {
        real.startReplaceGroup(key);
        sync();
    }

    /** true closes a node (endNode), false a replace group (endReplaceGroup). */
    public void end(boolean isNode) {
        if (isNode) {
            real.endNode();
        } else {
            real.endReplaceGroup();
        }
        sync();
    }

    public Object consume(LocalKey key) {
        Object r = real.consume(key.local);
        sync();
        return r;
    }

    /** The served Composer.Empty reads as Sentinels.EMPTY. */
    public Object rememberedValue() {
        Object r = real.rememberedValue();
        sync();
        return r == Composer.Companion.getEmpty() ? Sentinels.EMPTY : r;
    }

    public void updateRememberedValue(Object value) {
        real.updateRememberedValue(value);
        sync();
    }

    /** Records setter.invoke(node, value) on the current node for the applier. */
    public void apply(Object value, Function2 setter) {
        real.apply(value, setter);
        sync();
    }

    /** For OWN screens: the served collectAsState of a StateFlow. */
    public State collectAsState(StateFlow flow) {
        State r = SnapshotStateKt.collectAsState(flow, EmptyCoroutineContext.INSTANCE, real, 0, 0);
        sync();
        return r;
    }
}
