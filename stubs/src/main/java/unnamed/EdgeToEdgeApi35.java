// Stand-in: androidx.activity.EdgeToEdgeApi35 (bar colours are ignored from API 35, only appearance is set).
package unnamed;

import android.view.View;
import android.view.Window;

/**
 * Sets no bar colours; otherwise matches the API 30 setup.
 */
public class EdgeToEdgeApi35 extends EdgeToEdgeApi30 {
    @Override
    public void setUp(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view,
            boolean statusBarIsDark, boolean navigationBarIsDark) {
        window.setDecorFitsSystemWindows(false);
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(navigationBarStyle.nightMode == 0);
        applyLightBars(window, statusBarIsDark, navigationBarIsDark);
    }
}
