// Stand-in: androidx.activity.result.ActivityResultRegistry together with ComponentActivity's onLaunch.
package unnamed;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;

public class ActivityResultRegistry {
    public final ComponentActivity activity;
    public final HashMap rcToKey = new HashMap();
    public final HashMap keyToRc = new HashMap();
    /** Observers of the keys whose owner is STARTED; each carries its callback and contract. */
    public final HashMap keyToCallback = new HashMap();
    public final LinkedHashMap keyToLifecycleContainers = new LinkedHashMap();
    public final ArrayList launchedKeys = new ArrayList();
    public final HashMap parsedPendingResults = new HashMap();
    public final HashMap pendingResults = new HashMap();

    public ActivityResultRegistry(ComponentActivity activity) {
        this.activity = activity;
    }

    /** A known key keeps its request code; a new key takes an unused random code of at least 0x10000. */
    public void registerKey(String key) {
        if (keyToRc.get(key) != null) {
            return;
        }
        Random random = new Random();
        int requestCode = random.nextInt(2147418112) + 65536;
        while (rcToKey.containsKey(requestCode)) {
            requestCode = random.nextInt(2147418112) + 65536;
        }
        rcToKey.put(requestCode, key);
        keyToRc.put(key, requestCode);
    }

    public void unregister(String key) {
        if (!launchedKeys.contains(key)) {
            Object requestCode = keyToRc.remove(key);
            if (requestCode != null) {
                rcToKey.remove(requestCode);
            }
        }
        keyToCallback.remove(key);
        // Pending results are dropped without the warning that androidx logs for each one.
        parsedPendingResults.remove(key);
        pendingResults.remove(key);
        LifecycleContainer container = (LifecycleContainer) keyToLifecycleContainers.get(key);
        if (container != null) {
            for (Object observer : container.observers) {
                container.lifecycle.removeObserver((ResultObserver) observer);
            }
            container.observers.clear();
            keyToLifecycleContainers.remove(key);
        }
    }

    /**
     * A result known without asking (permission already granted) is delivered from the main
     * queue; a permission request goes to the activity, whose onRequestPermissionsResult brings
     * the answer back through dispatchResult.
     */
    public void onLaunch(int requestCode, ResultContract contract, Object input) {
        Object synchronousResult = contract.getSynchronousResult(activity, input);
        if (synchronousResult != null) {
            new Handler(Looper.getMainLooper()).post(() -> dispatchResult(requestCode, synchronousResult));
            return;
        }
        // RequestPermission goes to the activity's permission request.
        Intent intent = contract.createIntent(activity, input);
        // Intent-sender requests and the activity options bundle get no handling of their own
        // here, unlike ComponentActivity, which starts a sender with startIntentSenderForResult.
        if (!ResultContract.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            // Any other contract starts the activity for its result (onActivityResult -> dispatchResult).
            activity.startActivityForResult(intent, requestCode);
            return;
        }
        String[] permissions = intent.getStringArrayExtra(ResultContract.EXTRA_PERMISSIONS);
        activity.requestPermissions(permissions != null ? permissions : new String[0], requestCode);
    }

    public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = (String) rcToKey.get(requestCode);
        if (key == null) {
            return false;
        }
        ResultObserver observer = (ResultObserver) keyToCallback.get(key);
        if (observer != null && launchedKeys.contains(key)) {
            observer.callback.onActivityResult(observer.contract.parseResult(resultCode, data));
            launchedKeys.remove(key);
        } else {
            parsedPendingResults.remove(key);
            // Kept as an Instrumentation.ActivityResult in a map; androidx stores its own
            // ActivityResult in a Bundle.
            pendingResults.put(key, new Instrumentation.ActivityResult(resultCode, data));
        }
        return true;
    }

    public void dispatchResult(int requestCode, Object result) {
        String key = (String) rcToKey.get(requestCode);
        if (key == null) {
            return;
        }
        ResultObserver observer = (ResultObserver) keyToCallback.get(key);
        if (observer == null) {
            pendingResults.remove(key);
            parsedPendingResults.put(key, result);
        } else if (launchedKeys.remove(key)) {
            observer.callback.onActivityResult(result);
        }
    }
}
