package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.BeforeClass;
import stubs.AndroidKeyStoreStandIn;
import stubs.ServicesStandIn;

/** Shared setup: the AndroidKeyStore stand-in and the outside-services stand-in, as the launcher sets them. */
public abstract class AppTestBase {
    protected static ServicesStandIn services;

    @BeforeClass
    public static void startServices() {
        AndroidKeyStoreStandIn.install();
        // The field is static, so one server runs per loaded copy of this class, and each sandbox
        // gets its own.
        if (services == null) {
            services = new ServicesStandIn();
            services.start();
        }
    }

    /** Each Robolectric sandbox loads its own copy of this class and server: point the app at this one. */
    @Before
    public void pointAppAtServices() {
        // System properties are shared by the whole process, so each test sets this sandbox's URL
        // again before it runs.
        System.setProperty("anypay.proxyUrl", services.proxyUrl());
    }

    /** The bitmap as a PNG file (deleted on exit), as the Uri of a picked image. */
    protected static Uri pngOf(Bitmap bitmap) throws IOException {
        File file = File.createTempFile("image", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Runs the main looper until the condition holds (work also runs on the script and IO threads). */
    protected static void waitUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // idle runs only tasks already due and never moves the clock, so delayed posts stay
            // pending.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in " + timeoutMs + " ms");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
