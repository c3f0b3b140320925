// Stand-in: AlertDialog's body: the dialog card with a row of the dismiss and confirm buttons.
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Shows the dialog card, passing as its buttons a row with 8 dp spacing that holds the dismiss
 * button, then the confirm button, each skipped when null.
 */
public final class DialogBody implements Function2<Object, Object, Object> {
    public final Function2 icon, title, text, dismissButton, confirmButton;
    public final ShapeSpec shape;
    public final long containerColor, iconColor, titleColor, textColor;

    public DialogBody(Function2 icon, Function2 title, Function2 text, ShapeSpec shape, long containerColor, long iconColor, long titleColor, long textColor, Function2 dismissButton, Function2 confirmButton) {
        this.icon = icon;
        this.title = title;
        this.text = text;
        this.shape = shape;
        this.containerColor = containerColor;
        this.iconColor = iconColor;
        this.titleColor = titleColor;
        this.textColor = textColor;
        this.dismissButton = dismissButton;
        this.confirmButton = confirmButton;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ComposeContext c = ComposeContext.of(composer);
        Function2 buttons = new ComposableLambda(0x0b70, false, (Function2<Object, Object, Object>) (rc, ch) -> {
            Layouts.row(null, 8f, ComposeContext.of(rc), (Function2<Object, Object, Object>) (rc2, ch2) -> {
                ComposeContext c2 = ComposeContext.of(rc2);
                if (dismissButton != null) new ComposableLambda(0x0b71, false, dismissButton).invoke(c2, 0);
                if (confirmButton != null) new ComposableLambda(0x0b72, false, confirmButton).invoke(c2, 0);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        ContentLayouts.dialogCard(buttons, ModifierRoot.INSTANCE, icon, title, text, shape, containerColor, 16L, iconColor, titleColor, textColor, c, 0);
        return Unit.INSTANCE;
    }
}
