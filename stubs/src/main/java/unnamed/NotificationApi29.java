// Stand-in: NotificationCompat/ServiceCompat API 29+ and API 34+ helpers (androidx.core).
package unnamed;

import android.app.Notification;
import android.app.Service;

public final class NotificationApi29 {
    private NotificationApi29() {
    }

    public static void applyContextualActions(Notification.Builder builder) {
        builder.setAllowSystemGeneratedContextualActions(true);
    }

    public static void applyBubbleMetadata(Notification.Builder builder) {
        builder.setBubbleMetadata(null);
    }

    /**
     * The notification id is fixed at 1, whereas ServiceCompat.startForeground takes it as an
     * argument.
     */
    public static void startForegroundApi29(Service service, Notification notification, int serviceType) {
        service.startForeground(1, notification, serviceType);
    }

    public static void startForegroundApi34(Service service, Notification notification, int serviceType) {
        service.startForeground(1, notification, serviceType);
    }
}
