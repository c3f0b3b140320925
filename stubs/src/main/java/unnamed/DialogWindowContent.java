// Stand-in: the dialog window content: emits a DIALOG node (shown in an android.app.Dialog) holding content.
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Emits a DIALOG node holding onDismiss and content; settings and kind are not read.
 */
public final class DialogWindowContent implements Function2<Object, Object, Object> {
    public final Producer onDismiss;
    public final UiModifier modifier;
    public final DialogSettings settings;
    public final Function2 content;

    public DialogWindowContent(Producer onDismiss, UiModifier modifier, DialogSettings settings, Function2 content, byte kind) {
        this.onDismiss = onDismiss;
        this.modifier = modifier;
        this.settings = settings;
        this.content = content;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ComposeContext c = ComposeContext.of(composer);
        LayoutNode.emit(c, NodeFactories.DIALOG, modifier, n -> n.onDismiss = onDismiss, () -> content.invoke(c, 0));
        return Unit.INSTANCE;
    }
}
