// Stand-in: the restart lambda of ContentLayouts.dialogWindow.
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-runs dialogWindow with the captured arguments, setting bit 1 of changed; kind is ignored.
 */
public final class DialogWindowRestart implements Function2<Object, Object, Object> {
    private final Producer onDismiss;
    private final UiModifier modifier;
    private final DialogSettings settings;
    private final Function2 content;
    private final int changed;

    public DialogWindowRestart(Producer onDismiss, UiModifier modifier, DialogSettings settings, Function2 content, int changed, byte kind) {
        this.onDismiss = onDismiss;
        this.modifier = modifier;
        this.settings = settings;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        ContentLayouts.dialogWindow(onDismiss, modifier, settings, content, ComposeContext.of(composer), RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
