// Stand-in: the restart lambda of ContentLayouts.dialogCard.
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-runs dialogCard with the captured arguments on recomposition, setting bit 1 of the changed
 * flags before passing them through updateChangedFlags.
 */
public final class DialogCardRestart implements Function2<Object, Object, Object> {
    private final Function2 buttons, icon, title, text;
    private final UiModifier modifier;
    private final ShapeSpec shape;
    private final long container, buttonColor, iconColor, titleColor, textColor;
    private final int changed;

    public DialogCardRestart(Function2 buttons, UiModifier modifier, Function2 icon, Function2 title, Function2 text, ShapeSpec shape, long container, long buttonColor, long iconColor, long titleColor, long textColor, int changed) {
        this.buttons = buttons;
        this.modifier = modifier;
        this.icon = icon;
        this.title = title;
        this.text = text;
        this.shape = shape;
        this.container = container;
        this.buttonColor = buttonColor;
        this.iconColor = iconColor;
        this.titleColor = titleColor;
        this.textColor = textColor;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        ContentLayouts.dialogCard(buttons, modifier, icon, title, text, shape, container, buttonColor, iconColor, titleColor, textColor, ComposeContext.of(composer), RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
