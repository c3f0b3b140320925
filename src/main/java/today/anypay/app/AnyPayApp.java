/*
 * Application class that builds the app-wide object graph at process start and keeps it in public
 * fields for other components. onCreate wires a script engine host into a ServiceBridge and
 * creates the history store. It passes both, with the application scope, to a SwapTracker, which
 * ClaimService later reads back from the application. Finally it launches RuntimeCreator as a
 * coroutine in that scope instead of running it inline.
 */
package today.anypay.app;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import unnamed.ContentCopyIcons;
import unnamed.Flows;
import unnamed.HistoryStore;
import unnamed.Preconditions;
import unnamed.TaggedHolder;
import unnamed.UiDispatcher;
import unnamed.RuntimeCreator;
import unnamed.ScriptEngineHost;
import unnamed.ScriptSource;
import unnamed.ServiceBridge;
import unnamed.SwapTracker;

public final class AnyPayApp extends Application {

    public static final int startupFlags = 0;

    public final CoroutineScope scope;
    /**
     * core, tracker and repository stay null until onCreate assigns them, and readers such as
     * ClaimService check tracker before use.
     */
    public ServiceBridge core;
    public SwapTracker tracker;
    public HistoryStore repository;

    public AnyPayApp() {
        // The scope combines a supervisor job with the main dispatcher, and it exists before
        // onCreate so that onCreate can hand it to SwapTracker.
        this.scope = CoroutineScopeKt.CoroutineScope(
                SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));
    }

    /**
     * Build the component graph, then start background initialization in the app scope.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // One TaggedHolder wraps the application and is shared by the script engine host and the
        // history store.
        TaggedHolder app = new TaggedHolder(this);
        ScriptSource source = new ScriptSource(this, (byte) 5);
        UiDispatcher nativeBridge = new UiDispatcher((byte) 7);
        ScriptEngineHost engine = new ScriptEngineHost(app, source, nativeBridge);
        core = new ServiceBridge(engine, (byte) 13);
        repository = new HistoryStore(app);
        // core was assigned just above, so this lateinit-style check passes and the tracker gets a
        // non-null bridge.
        if (core == null) {
            Intrinsics.throwUninitializedProperty("core");
            throw null;
        }
        // The tracker gets the application, the bridge, the repository and the supervisor scope,
        // so a failing child job does not cancel its siblings.
        tracker = new SwapTracker(this, core, repository, scope);

        // The work runs in the application scope on the main dispatcher, so it is dispatched after
        // onCreate returns rather than inside it.
        Flows.launch(scope, null, null, new RuntimeCreator(this, null, (byte) 1), 3);
    }
}
