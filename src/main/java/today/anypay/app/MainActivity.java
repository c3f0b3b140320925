/*
 * Single activity that hosts the Compose UI and feeds shared or opened text into SwapViewModel.
 * The constructor sets up the lazy view model and registers an activity-result launcher, which
 * must happen before the lifecycle reaches STARTED. onCreate sets up edge-to-edge system bars,
 * handles the launch intent on a fresh start only, and installs a ComposeView. Later intents
 * arrive through onNewIntent and take the same handleIntent path. Each onStart launches a
 * ScreenLoader in the view model's scope to reload screen data.
 */
package today.anypay.app;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.LinkedHashMap;

import androidx.lifecycle.ViewModelKt;

import unnamed.ActivityProducer;
import unnamed.ActivityResultRegistry;
import unnamed.ComponentActivity;
import unnamed.ComposableLambda;
import unnamed.ComposeLayouts;
import unnamed.ComposeView;
import unnamed.ContentLambda;
import unnamed.DarkThemeDetector;
import unnamed.EdgeToEdgeApi28;
import unnamed.EdgeToEdgeApi29;
import unnamed.EdgeToEdgeApi30;
import unnamed.EdgeToEdgeApi35;
import unnamed.EdgeToEdgeBase;
import unnamed.EdgeToEdgeController;
import unnamed.EdgeToEdgeState;
import unnamed.Flows;
import kotlin.reflect.KClass;
import androidx.lifecycle.Lifecycle;
import unnamed.LifecycleContainer;
import unnamed.ReflectionSupport;
import unnamed.ResultCallback;
import unnamed.ResultContract;
import unnamed.ResultLauncher;
import unnamed.ResultObserver;
import unnamed.ScreenLoader;
import unnamed.Strings;
import unnamed.SwapViewModel;
import unnamed.SystemBarStyle;
import unnamed.SystemBarsView;
import unnamed.ViewModelLazy;
import unnamed.ViewTreeLifecycleOwners;
import unnamed.ViewTreeSavedStateRegistryOwners;
import unnamed.ViewTreeViewModelStoreOwners;

public final class MainActivity extends ComponentActivity {

    public static final int requestCodeBase = 0;

    /**
     * The three ActivityProducer instances, distinguished by their byte argument, supply the
     * factory, store and creation extras that the lazy needs to resolve SwapViewModel.
     */
    public final ViewModelLazy viewModelLazy;
    public final ResultLauncher resultLauncher;

    public MainActivity() {
        super();
        // Lazily resolved view model for this activity
        ActivityProducer factoryProducer = new ActivityProducer(this, (byte) 0);
        KClass viewModelClass = ReflectionSupport.classReferenceOf(SwapViewModel.class);
        ActivityProducer storeProducer = new ActivityProducer(this, (byte) 1);
        ActivityProducer extrasProducer = new ActivityProducer(this, (byte) 2);
        ViewModelLazy lazy = new ViewModelLazy();
        lazy.viewModelClass = viewModelClass;
        lazy.storeProducer = storeProducer;
        lazy.factoryProducer = factoryProducer;
        lazy.extrasProducer = extrasProducer;
        viewModelLazy = lazy;

        // Register for an activity result; this must happen before the activity is started
        ResultCallback resultCallback = new ResultCallback((byte) 1);
        ResultContract resultContract = new ResultContract((byte) 0);
        ActivityResultRegistry registry = this.activityResultRegistry;
        // A per-activity counter makes each registration key unique; the first one here is
        // "activity_rq#0" and the counter then moves to 1.
        String key = "activity_rq#" + this.nextLocalRequestCode.getAndIncrement();
        LinkedHashMap containers = registry.keyToLifecycleContainers;
        Lifecycle lifecycle = this.lifecycleRegistry;
        // The constructor runs while the lifecycle is still INITIALIZED, so this passes;
        // registering from STARTED or RESUMED throws.
        if (lifecycle.getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
            String message = "LifecycleOwner " + this + " is attempting to register while current state is "
                    + lifecycle.getCurrentState() + ". LifecycleOwners must call register before they are STARTED.";
            throw new IllegalStateException(message);
        }
        registry.registerKey(key);
        // An existing container for the key is reused so its observers are kept, otherwise a new
        // one is bound to this activity's lifecycle.
        LifecycleContainer container = (LifecycleContainer) containers.get(key);
        if (container == null) {
            container = new LifecycleContainer(lifecycle);
        }
        // The observer ties the registry, key, contract and callback to the lifecycle, so results
        // are delivered through the lifecycle-bound observer.
        ResultObserver observer = new ResultObserver(registry, key, resultContract, resultCallback);
        container.lifecycle.addObserver(observer);
        container.observers.add(observer);
        // Storing the container under the key lets later registrations with the same key find and
        // extend it.
        containers.put(key, container);
        // The launcher holds the contract, which it launches through; the observer holds the callback.
        resultLauncher = new ResultLauncher(registry, key, resultContract, (byte) 0);
    }

    public SwapViewModel getViewModel() {
        // Each call goes through viewModelLazy.getValue, which resolves SwapViewModel from the
        // producers set in the constructor.
        return (SwapViewModel) viewModelLazy.getValue();
    }

    /**
     * ACTION_SEND reads the shared EXTRA_TEXT and ACTION_VIEW reads the data URI string. A null
     * intent, a null action or any other action leaves rawInput null, so nothing happens.
     */
    public void handleIntent(Intent intent) {
        String rawInput = null;
        String intentAction = intent != null ? intent.getAction() : null;
        if (intentAction != null) {
            switch (intentAction) {
                case Intent.ACTION_SEND:
                    rawInput = intent.getStringExtra(Intent.EXTRA_TEXT);
                    break;
                case Intent.ACTION_VIEW:
                    rawInput = intent.getDataString();
                    break;
            }
        }
        // Blank input is ignored. Otherwise the view model is reset before refreshFor, so the
        // lookup for the new input starts from cleared state.
        if (rawInput != null && !Strings.isBlank(rawInput)) {
            getViewModel().reset();
            getViewModel().refreshFor(rawInput);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dark style uses zero scrim colors and the light style uses the shared light and dark
        // scrims; both decide darkness through a DarkThemeDetector.
        SystemBarStyle dark = new SystemBarStyle(0, 0, new DarkThemeDetector((byte) 23));
        SystemBarStyle light = new SystemBarStyle(
                EdgeToEdgeState.lightScrim,
                EdgeToEdgeState.darkScrim,
                new DarkThemeDetector((byte) 23));
        View windowDecorView = getWindow().getDecorView();
        EdgeToEdgeBase impl = EdgeToEdgeState.impl;
        // The implementation is chosen once per process and cached in EdgeToEdgeState.impl. For
        // example, SDK 33 fails the 35 check, passes the 30 check and gets EdgeToEdgeApi30.
        if (impl == null) {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 35) {
                impl = new EdgeToEdgeApi35();
            } else if (sdk >= 30) {
                impl = new EdgeToEdgeApi30();
            } else if (sdk >= 29) {
                impl = new EdgeToEdgeApi29();
            } else if (sdk >= 28) {
                impl = new EdgeToEdgeApi28();
            } else {
                impl = new EdgeToEdgeBase();
            }
            EdgeToEdgeState.impl = impl;
        }
        EdgeToEdgeController controller = new EdgeToEdgeController(impl, dark, light, this, windowDecorView);
        ViewGroup decorGroup = (ViewGroup) windowDecorView;
        // Attach the system bars view once; skip if one is already present
        int index = 0;
        while (true) {
            // Reaching the end of the children without a tagged view means none was attached yet.
            // A hidden, non-drawing SystemBarsView tagged with impl is added so later passes see
            // the tag and stop.
            if (index >= decorGroup.getChildCount()) {
                Context context = decorGroup.getContext();
                View barsView = new SystemBarsView(controller, context);
                barsView.setTag(impl);
                barsView.setVisibility(View.GONE);
                barsView.setWillNotDraw(true);
                decorGroup.addView(barsView);
                break;
            }
            View child = decorGroup.getChildAt(index);
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }
            // A child tagged with an EdgeToEdgeBase marks an earlier attachment, so a recreated
            // activity does not add a second bars view.
            if (child.getTag() instanceof EdgeToEdgeBase) {
                break;
            }
            index++;
        }
        // The controller applies the chosen bar styles through impl, and adjustWindow then lets
        // impl set window attributes for its API level.
        controller.run();
        Window window = getWindow();
        impl.adjustWindow(window);
        // A non-null bundle means the activity is being recreated, and its launch intent was
        // already handled the first time, so it is not handled again.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
        // ContentLambda supplies the screen content, with this activity as its receiver.
        ComposableLambda content = new ComposableLambda(
                520121126, true, new ContentLambda(this, (byte) 0));
        // The first child of the content frame is reused when it is already a ComposeView, so
        // recreation swaps the content instead of adding a second view.
        View existingComposeView = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView composeView = existingComposeView instanceof ComposeView
                ? (ComposeView) existingComposeView : null;
        if (composeView != null) {
            composeView.setParentCompositionContext(null);
            composeView.setContent(content);
        } else {
            ComposeView newComposeView = new ComposeView(this);
            newComposeView.setParentCompositionContext(null);
            newComposeView.setContent(content);
            View decorView = getWindow().getDecorView();
            // Each view-tree owner is set on the decor view only when none is present, before
            // setContentView, so the composition can find a lifecycle, a view model store and a
            // saved-state registry.
            if (ViewTreeLifecycleOwners.get(decorView) == null) {
                decorView.setTag(R.id.view_tree_lifecycle_owner, this);
            }
            if (ViewTreeViewModelStoreOwners.get(decorView) == null) {
                decorView.setTag(R.id.view_tree_view_model_store_owner, this);
            }
            if (ViewTreeSavedStateRegistryOwners.get(decorView) == null) {
                decorView.setTag(R.id.view_tree_saved_state_registry_owner, this);
            }
            setContentView(newComposeView, ComposeLayouts.defaultLayoutParams);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Dereferencing the intent makes a null argument fail here with a NullPointerException.
        intent.getClass();
        super.onNewIntent(intent);
        // An intent re-delivered to this instance is parsed like a launch intent. The notification
        // intent from ClaimService carries no action, so getAction is null and it only brings the
        // screen forward.
        handleIntent(intent);
    }

    /**
     * Reload the screen data each time the activity starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The loader runs in the view model's scope, which outlives a configuration change. Every
        // start, including a return from the background, launches a new ScreenLoader with false as
        // its first argument.
        SwapViewModel sharedViewModel = getViewModel();
        Flows.launch(ViewModelKt.getViewModelScope(sharedViewModel),
                null, null, new ScreenLoader(false, sharedViewModel, null), 3);
    }
}
