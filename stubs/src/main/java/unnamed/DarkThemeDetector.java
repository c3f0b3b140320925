// Stand-in: the default detectDarkMode lambda of SystemBarStyle.auto (kind 23).
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

import kotlin.jvm.functions.Function1;

public class DarkThemeDetector implements Function1 {
    public final byte kind;

    public DarkThemeDetector(byte kind) {
        this.kind = kind;
    }

    /** True when the resources' configuration is in night mode. */
    @Override
    public Object invoke(Object resources) {
        int uiMode = ((Resources) resources).getConfiguration().uiMode;
        return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
