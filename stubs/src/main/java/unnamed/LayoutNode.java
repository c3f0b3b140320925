// Stand-in: Compose's LayoutNode for the plain view stand-in: a node tree the ComposeView mirrors into Android views.
package unnamed;

import android.app.Dialog;
import android.view.View;
import java.util.ArrayList;
import java.util.function.Consumer;
import kotlin.jvm.functions.Function0;

public class LayoutNode {
    public static final int LAYOUT = 0, TEXT = 1, BUTTON = 2, FIELD = 4, ICON = 5, SPACER = 6, DIALOG = 7, HOST = 8;

    public final int role;
    public final ArrayList<LayoutNode> children = new ArrayList<>();
    public Object measurePolicy;
    public Object localMap;
    public int keyHash;
    public UiModifier modifier = ModifierRoot.INSTANCE;
    // Role properties, set through the composer's apply.
    public String text;
    public long color = 16L;
    public TextStyle style;
    public TextWeight weight;
    public Producer onClick;
    public boolean enabled = true;
    public ValueCallback onValueChange;
    public ImageVector icon;
    public String description;
    public Producer onDismiss;
    // The views the ComposeView made for this node (view may sit inside outer, a ScrollView).
    public View view;
    public View outer;
    public Dialog dialog;

    public LayoutNode(int role) {
        this.role = role;
    }

    /** Emits one node: create or reuse it, set modifier and properties, run the children inside it. */
    public static void emit(ComposeContext c, Function0 factory, UiModifier modifier, Consumer<LayoutNode> props, Runnable content) {
        c.startReusableNode();
        if (c.inserting) {
            c.createNode(factory);
        } else {
            c.useNode();
        }
        c.apply(modifier == null ? ModifierRoot.INSTANCE : modifier, UiSlots.setModifier);
        if (props != null) {
            c.apply(props, UiSlots.setProps);
        }
        if (content != null) {
            content.run();
        }
        c.end(true);
    }

    /** The texts of this node and its descendants, space-joined (a button's label). */
    public String joinedText() {
        StringBuilder b = new StringBuilder(text == null ? "" : text);
        for (LayoutNode child : children) {
            String t = child.joinedText();
            if (!t.isEmpty()) {
                b.append(b.length() > 0 ? " " : "").append(t);
            }
        }
        return b.toString();
    }
}
