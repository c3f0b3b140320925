// Stand-in: AlertDialogContent's column: icon, title and text slots (each in its own group), then the buttons.
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Shows icon, title, text and buttons in a column, each in its own group even when null; the
 * colour arguments are ignored.
 */
public final class DialogCardBody implements Function2<Object, Object, Object> {
    public final Function2 icon, title, text, buttons;

    public DialogCardBody(Function2 icon, Function2 title, Function2 text, long iconColor, long titleColor, long textColor, long buttonColor, Function2 buttons) {
        this.icon = icon;
        this.title = title;
        this.text = text;
        this.buttons = buttons;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ComposeContext c = ComposeContext.of(composer);
        Layouts.column(LayoutModifiers.padding(null, 24f), 16f, c, (Function2<Object, Object, Object>) (rc, ch) -> {
            ComposeContext c2 = ComposeContext.of(rc);
            Function2[] slots = {icon, title, text, buttons};
            for (int i = 0; i < slots.length; i++) {
                c2.startReplaceGroup(0x0dc0 + i);
                if (slots[i] != null) new ComposableLambda(0x0dd0 + i, false, slots[i]).invoke(c2, 0);
                c2.end(false);
            }
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
