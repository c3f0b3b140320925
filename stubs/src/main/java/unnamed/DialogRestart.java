// Stand-in: the restart lambda of ContentLayouts.dialog.
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-runs dialog with the captured arguments on recomposition; only the first changed mask gets
 * bit 1 set, and both pass through updateChangedFlags.
 */
public final class DialogRestart implements Function2<Object, Object, Object> {
    private final Producer onDismiss;
    private final Function2 buttons, secondary, icon, title, text;
    private final UiModifier modifier;
    private final ShapeSpec shape;
    private final long container, iconColor, titleColor, textColor;
    private final DialogSettings settings;
    private final int changed, changed1;

    public DialogRestart(Producer onDismiss, Function2 buttons, UiModifier modifier, Function2 secondary, Function2 icon, Function2 title, Function2 text, ShapeSpec shape, long container, long iconColor, long titleColor, long textColor, DialogSettings settings, int changed, int changed1) {
        this.onDismiss = onDismiss;
        this.buttons = buttons;
        this.modifier = modifier;
        this.secondary = secondary;
        this.icon = icon;
        this.title = title;
        this.text = text;
        this.shape = shape;
        this.container = container;
        this.iconColor = iconColor;
        this.titleColor = titleColor;
        this.textColor = textColor;
        this.settings = settings;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        ContentLayouts.dialog(onDismiss, buttons, modifier, secondary, icon, title, text, shape, container, iconColor, titleColor, textColor, settings, ComposeContext.of(composer), RecomposeScopeImplKt.updateChangedFlags(changed | 1), RecomposeScopeImplKt.updateChangedFlags(changed1));
        return Unit.INSTANCE;
    }
}
