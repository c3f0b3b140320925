// Stand-in: CameraX target frame-rate resolution for new use cases.
package unnamed;

import android.util.Range;

import java.util.ArrayList;
import java.util.HashMap;

public final class TargetFpsResolver {
    private TargetFpsResolver() {
    }

    /** Each new use case gets its own target frame rate, or the given range when it has none. */
    public static HashMap resolve(ArrayList newUseCases, SessionModeValue sessionMode, FpsCapabilityProvider provider, Range fpsRange) {
        HashMap targets = new HashMap();
        for (Object useCase : newUseCases) {
            UseCaseHolder holder = (UseCaseHolder) useCase;
            FpsChoice choice = new FpsChoice();
            choice.first = holder.currentConfig.retrieveOption(UseCaseConfigBase.OPTION_TARGET_FPS, fpsRange);
            choice.second = holder.currentConfig.retrieveOption(UseCaseConfigBase.OPTION_STRICT_FPS, Boolean.FALSE);
            targets.put(useCase, choice);
        }
        return targets;
    }
}
