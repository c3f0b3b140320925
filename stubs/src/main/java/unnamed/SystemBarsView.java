// Stand-in: the hidden view enableEdgeToEdge keeps in the decor view to re-apply the bars on configuration changes.
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

public class SystemBarsView extends View {
    public final EdgeToEdgeController controller;

    public SystemBarsView(EdgeToEdgeController controller, Context context) {
        super(context);
        this.controller = controller;
    }

    /** A night-mode change flips the bar appearance, so the controller runs again. */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        controller.run();
    }
}
