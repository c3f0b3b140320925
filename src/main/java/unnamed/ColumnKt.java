/*
 * Draws the about block as a column of two fixed composable pieces spaced 4 apart. The body is
 * skipped when the changed flags say nothing needs redrawing. The restart scope gets an update
 * block, so Compose can call render again later with the same changed value.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// The settings "about" block: app name and version (UiDispatcher 22 and 23), restarted through UiDispatcher(int).
public final class ColumnKt {
    private ColumnKt() {
    }

    public static void render(int changed, ComposeContext c) {
        c.startRestartGroup(-1208418603);
        if (c.shouldExecute(changed & 1, changed != 0)) {
            Layouts.column(null, 4f, c, (Function2<Object, Object, Object>) (rc, ch) -> {
                ComposeContext cc = ComposeContext.of(rc);
                new ComposableLambda(-1208418602, false, new UiDispatcher((byte) 22)).invoke(cc, 6);
                new ComposableLambda(-1208418601, false, new UiDispatcher((byte) 23)).invoke(cc, 6);
                return Unit.INSTANCE;
            });
        } else {
            c.skipToGroupEnd();
        }
        RestartScope scope = c.endRestartGroup();
        if (scope != null) {
            // This block is set only when Compose returns a scope; a null scope means this group
            // never needs a restart.
            scope.updateBlock = new UiDispatcher(changed);
        }
    }
}
