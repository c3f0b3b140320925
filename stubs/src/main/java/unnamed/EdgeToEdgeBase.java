// Stand-in: androidx.activity.EdgeToEdgeBase (no edge-to-edge before API 28 here).
package unnamed;

import android.view.View;
import android.view.Window;

/**
 * Both hooks do nothing here.
 */
public class EdgeToEdgeBase {
    public EdgeToEdgeBase() {
    }

    public void setUp(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view,
            boolean statusBarIsDark, boolean navigationBarIsDark) {
    }

    public void adjustWindow(Window window) {
    }
}
