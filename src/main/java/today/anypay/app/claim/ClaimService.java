/*
 * Foreground service that keeps the process alive while a claim job finishes a swap. It drives its
 * own LifecycleRegistry from the service callbacks so it can act as a LifecycleOwner. Each start
 * command builds an ongoing low-importance notification that opens MainActivity, enters the
 * foreground with the service type suited to the API level, then launches a ClaimJob with the
 * application's SwapTracker. That job runs in a lifecycle coroutine scope, which is cancelled when
 * onDestroy moves the lifecycle to DESTROYED.
 */
package today.anypay.app.claim;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import today.anypay.app.AnyPayApp;
import today.anypay.app.MainActivity;
import today.anypay.app.R;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwner;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;

import unnamed.ClaimJob;
import unnamed.ContentCopyIcons;
import unnamed.Flows;
import unnamed.LifecycleRegistry;
import unnamed.MergedList;
import unnamed.NotificationApi29;
import unnamed.NotificationApi36;
import unnamed.Preconditions;
import unnamed.ServiceBridge;
import unnamed.SwapTracker;
import unnamed.Unreachable;

public final class ClaimService extends Service implements LifecycleOwner {
    /**
     * Service callbacks feed lifecycle events into this registry by hand, because a plain Service
     * has no lifecycle of its own.
     */
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        // lifecycleRef is the Lifecycle that the coroutine scope in onStartCommand binds to.
        return lifecycleRegistry.lifecycleRef;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The null check rejects a null bind intent before the lifecycle moves.
        intent.getClass();

        LifecycleRegistry registry = this.lifecycleRegistry;
        registry.getClass();
        // Binding moves the lifecycle to STARTED, but null is returned, so no client can hold a
        // binder to this service.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);

        return null;
    }

    @Override
    public void onCreate() {
        LifecycleRegistry registry = this.lifecycleRegistry;
        registry.getClass();
        // ON_CREATE is dispatched before super.onCreate, so observers see CREATED as soon as the
        // service exists.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        LifecycleRegistry registry = this.lifecycleRegistry;
        registry.getClass();

        // ON_STOP comes before ON_DESTROY so observers see the states step down in order; reaching
        // DESTROYED cancels the lifecycle scope and with it the claim job.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);

        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        LifecycleRegistry registry = this.lifecycleRegistry;
        registry.getClass();
        // The deprecated onStart callback also moves the lifecycle to STARTED.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        super.onStart(intent, startId);
    }

    /**
     * Run as a foreground service with an ongoing notification, then start the claim job in the
     * lifecycle scope.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The channel is created on every start command; creating it again with the same id keeps
        // the importance the user has set.
        getSystemService(NotificationManager.class)
                .createNotificationChannel(new NotificationChannel("claims", "Payments in progress", NotificationManager.IMPORTANCE_LOW));
        // The tap intent reuses an existing MainActivity instead of stacking a new one; the
        // PendingIntent is immutable.
        PendingIntent openApp = PendingIntent.getActivity(
                this,
                0,
                new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                PendingIntent.FLAG_IMMUTABLE);

        // actions, persons, invisibleActions and people are filled nowhere in this method, so each
        // branch below that iterates them finds nothing.
        ArrayList actions = new ArrayList<>();
        ArrayList persons = new ArrayList<>();
        ArrayList invisibleActions = new ArrayList<>();
        Notification notification = new Notification();
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        ArrayList people = new ArrayList<>();
        notification.icon = R.drawable.ic_notification;
        // The 5120-character cap only cuts longer text; this 22-character title passes through
        // unchanged, and the body text is handled the same way.
        CharSequence title = "Finishing your payment".length() > 5120
                ? "Finishing your payment".subSequence(0, 5120)
                : "Finishing your payment";
        CharSequence text = "Zephyr completes the swap when your Lightning payment arrives.".length() > 5120
                ? "Zephyr completes the swap when your Lightning payment arrives.".subSequence(0, 5120)
                : "Zephyr completes the swap when your Lightning payment arrives.";
        // The ongoing flag feeds setOngoing below, so the user cannot swipe the notification away.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        Bundle extras = new Bundle();
        Notification.Builder builder = new Notification.Builder(this, "claims");
        // The builder copies fields from the Notification template. Only when, icon and the
        // ongoing flag were set, so the other copied values are the template's defaults, and
        // setOngoing receives true.
        builder.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView).setTicker(notification.tickerText, null)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0).setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0).setDefaults(notification.defaults)
                .setContentTitle(title).setContentText(text).setContentInfo(null).setContentIntent(openApp)
                .setDeleteIntent(notification.deleteIntent).setFullScreenIntent(null, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setNumber(0).setProgress(0, 0, false);
        builder.setLargeIcon((Icon) null);
        builder.setSubText(null).setUsesChronometer(false).setPriority(0);

        Iterator actionIterator = actions.iterator();
        if (actionIterator.hasNext()) {
            actionIterator.next().getClass();
            Unreachable.fail();
            return 0;
        }
        builder.setShowWhen(true);
        builder.setLocalOnly(false);
        builder.setGroup(null);
        builder.setSortKey(null);
        builder.setGroupSummary(false);
        builder.setCategory(null);
        builder.setColor(0);
        builder.setVisibility(0);
        builder.setPublicVersion(null);
        builder.setSound(notification.sound, notification.audioAttributes);
        // Below API 28, person URIs are merged ahead of the plain people strings. Both lists are
        // empty here, so people stays empty.
        if (Build.VERSION.SDK_INT < 28) {
            int size = persons.size();
            ArrayList personUris = new ArrayList<>(size);
            Iterator personIterator = persons.iterator();
            if (personIterator.hasNext()) {
                personIterator.next().getClass();
                Unreachable.fail();
                return 0;
            }
            int capacity = people.size() + personUris.size();
            MergedList merged = new MergedList(capacity);
            merged.addAll(personUris);
            merged.addAll(people);
            people = new ArrayList<>(merged);
        }
        // Each entry in people is added as a person string; with an empty list no person is added.
        if (!people.isEmpty()) {
            int size = people.size();
            int index = 0;
            while (index < size) {
                Object person = people.get(index);
                index++;
                builder.addPerson((String) person);
            }
        }
        Bundle carExtras;
        // With no invisible actions, carExtras is null, so setExtras below receives null and no
        // car extensions bundle is attached.
        if (invisibleActions.size() > 0) {
            carExtras = new Bundle();
            Bundle carBundle = carExtras.getBundle("android.car.EXTENSIONS");
            if (carBundle == null) {
                carBundle = new Bundle();
            }
            Bundle carBundleCopy = new Bundle(carBundle);
            Bundle invisibleBundle = new Bundle();
            if (invisibleActions.size() > 0) {
                Integer.toString(0);
                if (invisibleActions.get(0) == null) {
                    new Bundle();
                    throw null;
                }
                Unreachable.fail();
                return 0;
            }
            carBundle.putBundle("invisible_actions", invisibleBundle);
            carBundleCopy.putBundle("invisible_actions", invisibleBundle);
            carExtras.putBundle("android.car.EXTENSIONS", carBundle);
            extras.putBundle("android.car.EXTENSIONS", carBundleCopy);
        } else {
            carExtras = null;
        }
        builder.setExtras(carExtras);
        builder.setRemoteInputHistory((CharSequence[]) null);
        builder.setBadgeIconType(0);
        builder.setSettingsText(null);
        builder.setShortcutId(null);
        builder.setTimeoutAfter(0L);
        builder.setGroupAlertBehavior(0);
        // The channel id is non-empty, so per-notification sound, defaults, lights and vibration
        // are cleared, leaving alert behavior to the channel.
        if (!TextUtils.isEmpty("claims")) {
            builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
        }
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 28) {
            Iterator personIterator = persons.iterator();
            if (personIterator.hasNext()) {
                personIterator.next().getClass();
                Unreachable.fail();
                return 0;
            }
        }
        // From API 29 the notification goes through NotificationApi29's contextual-action and
        // bubble-metadata helpers, and from API 36 also through NotificationApi36.
        if (sdk >= 29) {
            NotificationApi29.applyContextualActions(builder);
            NotificationApi29.applyBubbleMetadata(builder);
        }
        if (sdk >= 36) {
            NotificationApi36.applyOptions(builder);
        }
        Notification builtNotification = builder.build();
        builtNotification.getClass();
        int serviceType;
        // The data-sync foreground service type is passed from API 29; older releases take no
        // type.
        if (sdk >= 29) {
            serviceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC;
        } else {
            serviceType = 0;
        }
        // API 34 and later enter the foreground through the API 34 helper and API 29 to 33 through
        // the API 29 helper, both with the service type. Older releases use notification id 1 and
        // no type.
        if (sdk >= 34) {
            NotificationApi29.startForegroundApi34(this, builtNotification, serviceType);
        } else if (sdk >= 29) {
            NotificationApi29.startForegroundApi29(this, builtNotification, serviceType);
        } else {
            startForeground(1, builtNotification);
        }

        Application application = getApplication();
        application.getClass();
        // The tracker comes from AnyPayApp, whose onCreate runs before any service starts; a null
        // tracker throws instead of starting a job.
        SwapTracker tracker = ((AnyPayApp) application).tracker;
        if (tracker == null) {
            Preconditions.throwUninitializedProperty("tracker");
            throw null;
        }
        // Obtain the lifecycle scope, creating and publishing it on first use
        Lifecycle lifecycle = lifecycleRegistry.lifecycleRef;
        AtomicReference scopeRef = lifecycle.getInternalScopeRef();
        LifecycleCoroutineScopeImpl scope;
        outer:
        while (true) {
            // A scope already published for this lifecycle is reused, so every start command
            // shares one scope.
            scope = (LifecycleCoroutineScopeImpl) scopeRef.get();
            if (scope != null) {
                break;
            }
            // A new scope pairs a SupervisorJob, so one failing child does not cancel the others,
            // with Main.immediate, so work already on the main thread runs without a dispatch.
            CompletableJob parent = SupervisorKt.SupervisorJob(null);
            MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
            CoroutineContext context = parent.plus(mainDispatcher.getImmediate());
            scope = new LifecycleCoroutineScopeImpl(lifecycle, context);
            AtomicReference reference = scopeRef;
            do {
                // The compare-and-set publishes at most one scope. If another caller wins, the
                // loop exits once the reference is non-null and the outer loop reads the winning
                // scope.
                if (reference.compareAndSet(null, scope)) {
                    // register() observes the lifecycle from Main.immediate (or cancels the scope
                    // when the lifecycle is already destroyed).
                    scope.register();
                    break outer;
                }
            } while (reference.get() == null);
        }
        // Every start command launches another ClaimJob with the tracker and this service in the
        // shared scope.
        Flows.launch(scope, null, null, new ClaimJob(tracker, this, null, (byte) 15), 3);
        // START_STICKY: the system restarts the service after killing it, passing a null intent.
        return START_STICKY;
    }
}
