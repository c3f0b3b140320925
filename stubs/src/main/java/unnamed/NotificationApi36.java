// Stand-in: NotificationCompat's API 36 builder helper (androidx.core).
package unnamed;

import android.app.Notification;

public final class NotificationApi36 {
    private NotificationApi36() {
    }

    /** Runs only on SDK 36 and later; the app builds against SDK 35, so there is nothing to set. */
    public static void applyOptions(Notification.Builder builder) {
    }
}
