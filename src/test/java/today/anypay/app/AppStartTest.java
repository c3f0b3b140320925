/*
 * Checks an ordinary start under Robolectric. The activity must reach RESUMED with the
 * application's core and tracker built, and a ComposeView and a SystemBarsView must be in its
 * window. Each home screen entry must be findable as a button, and the activity must return the
 * same view model after it is recreated.
 */
package today.anypay.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import androidx.lifecycle.Lifecycle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import unnamed.AppTestBase;
import unnamed.ComposeView;
import unnamed.SwapViewModel;
import unnamed.SystemBarsView;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {
    @Test
    public void startBuildsGraphAndShowsMainScreen() {
        // setup() drives create, start, postCreate, resume and visible, so the checks below see a
        // fully started activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        AnyPayApp app = (AnyPayApp) activity.getApplication();
        assertNotNull(app.core);
        assertNotNull(app.tracker);
        assertTrue(activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
        assertNotNull(find((ViewGroup) activity.getWindow().getDecorView(), ComposeView.class));
        // The home screen's entries.
        for (String label : new String[] {"Paste code", "Allow camera", "QR image", "Payment history", "Settings"}) {
            // The label doubles as the assertion message, so a failure names the missing entry.
            assertNotNull(label, ScreensTest.button(activity, label));
        }
        assertNotNull(find((ViewGroup) activity.getWindow().getDecorView(), SystemBarsView.class));
        SwapViewModel vm = activity.getViewModel();
        // recreate() tears down and rebuilds the activity as a configuration change does.
        controller.recreate();
        assertSame("the view model outlives a configuration change", vm, controller.get().getViewModel());
    }

    /**
     * Depth-first and pre-order: a view is tested before its children, and the first match in
     * child order wins; null when nothing in the tree has the type.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup g) {
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
