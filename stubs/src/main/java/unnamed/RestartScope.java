// Stand-in: the served ScopeUpdateScope as the app's code uses it (a restart block set after the group ends).
package unnamed;

import androidx.compose.runtime.ScopeUpdateScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RestartScope {
    /** A kotlin Function2 (composer, changed) run when the group recomposes; read when it runs. */
    public Object updateBlock;

    public RestartScope(ScopeUpdateScope scope) {
        scope.updateScope((composer, changed) -> {
            if (updateBlock != null) {
                ((Function2) updateBlock).invoke(ComposeContext.of(composer), changed);
            }
            return Unit.INSTANCE;
        });
    }
}
