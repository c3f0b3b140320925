// Stand-in: Compose UI's ComposeView, a plain ViewGroup that owns a served Composition over LayoutNodes and mirrors
// the node tree into LinearLayout, TextView, Button, EditText and ImageView (dialogs into android.app.Dialog).
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composition;
import androidx.compose.runtime.CompositionContext;
import androidx.compose.runtime.CompositionKt;
import androidx.compose.runtime.Recomposer;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class ComposeView extends LinearLayout {
    private final LayoutNode root = new LayoutNode(LayoutNode.LAYOUT);
    private Composition composition;
    private Function2 content;
    private CompositionContext parentContext;
    private Recomposer recomposer;
    private HashSet<LayoutNode> shownDialogs = new HashSet<>();
    private HashSet<LayoutNode> seenDialogs = new HashSet<>();

    public ComposeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setParentCompositionContext(CompositionContext parent) {
        parentContext = parent;
    }

    /** Composes content (a Function2 of composer and changed flags, e.g. a ComposableLambda) now, on the main thread. */
    public void setContent(Function2 content) {
        // Composes at once even while detached, unlike Compose UI's ComposeView, which stores the
        // content and creates the composition only once attached to a window.
        this.content = content;
        if (composition == null) {
            if (parentContext == null) {
                recomposer = UiRuntime.recomposer();
            }
            composition = CompositionKt.Composition(new NodeApplier(root, this), parentContext != null ? parentContext : recomposer);
        }
        composition.setContent((Function2<Composer, Integer, Unit>) (rc, changed) -> {
            content.invoke(ComposeContext.of(rc), changed);
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (composition == null && content != null) {
            setContent(content);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (composition != null) {
            composition.dispose();
            composition = null;
            if (recomposer != null) {
                recomposer.cancel();
                recomposer = null;
            }
            sync();
        }
    }

    /** Mirrors the node tree into views (called by the applier after each batch of changes). */
    void sync() {
        seenDialogs = new HashSet<>();
        reconcile(this, root.children, 0f, false);
        for (LayoutNode gone : shownDialogs) {
            if (!seenDialogs.contains(gone) && gone.dialog != null) {
                gone.dialog.dismiss();
                gone.dialog = null;
            }
        }
        shownDialogs = seenDialogs;
    }

    private int px(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /** A packed Compose colour (sRGB, ARGB in the high 32 bits) as an Android colour. */
    public static int argb(long color) {
        // Takes the high 32 bits as they stand, without the conversion Compose's toArgb applies to
        // colours outside sRGB.
        return (int) (color >>> 32);
    }

    private void reconcile(ViewGroup group, List<LayoutNode> nodes, float gap, boolean horizontal) {
        int index = 0;
        for (LayoutNode n : nodes) {
            if (n.role == LayoutNode.DIALOG) {
                showDialog(n);
                continue;
            }
            View outer = render(n);
            if (index >= group.getChildCount() || group.getChildAt(index) != outer) {
                if (outer.getParent() != null) {
                    ((ViewGroup) outer.getParent()).removeView(outer);
                }
                group.addView(outer, index);
            }
            UiModifier m = n.modifier;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    m.fillWidth ? LayoutParams.MATCH_PARENT : Float.isNaN(m.width) ? LayoutParams.WRAP_CONTENT : px(m.width),
                    Float.isNaN(m.height) ? LayoutParams.WRAP_CONTENT : px(m.height));
            if (!Float.isNaN(m.weight)) {
                lp.weight = m.weight;
                if (horizontal) {
                    lp.width = 0;
                }
            }
            if (index > 0 && horizontal) {
                lp.leftMargin = px(gap);
            } else if (index > 0) {
                lp.topMargin = px(gap);
            }
            // Every child of a horizontal layout is centred vertically here, while Compose's Row
            // aligns its children to the top by default.
            lp.gravity = horizontal ? Gravity.CENTER_VERTICAL : Gravity.NO_GRAVITY;
            outer.setLayoutParams(lp);
            index++;
        }
        while (group.getChildCount() > index) {
            group.removeViewAt(index);
        }
    }

    private View ensure(LayoutNode n, Supplier<View> make) {
        if (n.view == null) {
            n.view = make.get();
            // The scroll wrapper is chosen only when the view is first made, so a scroll modifier
            // added or removed later has no effect, unlike in Compose.
            if (n.modifier.scroll) {
                ScrollView scroll = new ScrollView(getContext());
                scroll.addView(n.view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                n.outer = scroll;
            }
        }
        return n.view;
    }

    /** Creates (once) and updates the node's view; returns the view to place in the parent. */
    private View render(LayoutNode n) {
        Context ctx = getContext();
        View v;
        switch (n.role) {
            case LayoutNode.TEXT: {
                TextView t = (TextView) ensure(n, () -> new TextView(ctx));
                setText(t, n.text);
                float size = n.style != null ? n.style.size : 16f;
                int weight = n.weight != null ? n.weight.weight : n.style != null ? n.style.weight.weight : 400;
                t.setTextSize(size);
                t.setTypeface(null, weight >= 600 ? Typeface.BOLD : Typeface.NORMAL);
                if (n.color != 16L) {
                    t.setTextColor(argb(n.color));
                }
                v = t;
                break;
            }
            case LayoutNode.BUTTON: {
                Button b = (Button) ensure(n, () -> new Button(ctx));
                setText(b, n.joinedText());
                b.setEnabled(n.enabled);
                b.setOnClickListener(x -> {
                    if (n.onClick != null) {
                        n.onClick.create();
                    }
                });
                v = b;
                break;
            }
            case LayoutNode.FIELD: {
                EditText e = (EditText) ensure(n, () -> {
                    EditText field = new EditText(ctx);
                    field.addTextChangedListener(new TextWatcher() {
                        public void beforeTextChanged(CharSequence s, int a, int b, int c) {
                        }

                        public void onTextChanged(CharSequence s, int a, int b, int c) {
                        }

                        public void afterTextChanged(Editable s) {
                            if (field.getTag() == null && n.onValueChange != null && !s.toString().equals(n.text)) {
                                n.onValueChange.invoke(s.toString());
                            }
                        }
                    });
                    return field;
                });
                e.setHint(n.description);
                if (!e.getText().toString().equals(n.text)) {
                    e.setTag(Boolean.TRUE);
                    e.setText(n.text);
                    e.setSelection(e.getText().length());
                    e.setTag(null);
                }
                v = e;
                break;
            }
            case LayoutNode.ICON: {
                ImageView i = (ImageView) ensure(n, () -> new ImageView(ctx));
                i.setContentDescription(n.description);
                if (n.icon != null && i.getTag() != n.icon) {
                    i.setTag(n.icon);
                    // An unspecified tint falls back to opaque black here, where Compose's Icon
                    // defaults to the current content colour.
                    i.setImageDrawable(new VectorIconDrawable(n.icon, n.color != 16L ? argb(n.color) : 0xFF000000));
                }
                i.setMinimumWidth(px(24));
                i.setMinimumHeight(px(24));
                v = i;
                break;
            }
            case LayoutNode.HOST: {
                HostView h = ((HostNode) n).holder;
                v = ensure(n, () -> h);
                if (h.hosted != null && h.hosted.getParent() == null) {
                    h.addView(h.hosted);
                }
                break;
            }
            case LayoutNode.SPACER:
                v = ensure(n, () -> new View(ctx));
                break;
            default: {
                LinearLayout l = (LinearLayout) ensure(n, () -> new LinearLayout(ctx));
                boolean horizontal = n.measurePolicy instanceof RowMeasurePolicy;
                l.setOrientation(horizontal ? HORIZONTAL : VERTICAL);
                float gap = n.measurePolicy instanceof ColumnMeasureRule ? ((ColumnMeasureRule) n.measurePolicy).spacing
                        : horizontal ? ((RowMeasurePolicy) n.measurePolicy).spacing : 0f;
                reconcile(l, n.children, gap, horizontal);
                v = l;
            }
        }
        UiModifier m = n.modifier;
        if (n.role != LayoutNode.BUTTON && n.role != LayoutNode.FIELD || m.left + m.top + m.right + m.bottom > 0) {
            v.setPadding(px(m.left), px(m.top), px(m.right), px(m.bottom));
        }
        if (m.background != 16L) {
            v.setBackgroundColor(argb(m.background));
        }
        if (n.role != LayoutNode.BUTTON) {
            if (m.onClick != null) {
                v.setOnClickListener(x -> {
                    if (n.modifier.onClick != null && n.modifier.clickEnabled) {
                        n.modifier.onClick.create();
                    }
                });
            } else if (v.hasOnClickListeners()) {
                v.setOnClickListener(null);
                v.setClickable(false);
            }
        }
        return n.outer != null ? n.outer : v;
    }

    private static void setText(TextView t, String text) {
        if (!Objects.equals(t.getText().toString(), text == null ? "" : text)) {
            t.setText(text);
        }
    }

    private void showDialog(LayoutNode n) {
        seenDialogs.add(n);
        if (n.dialog == null) {
            Dialog d = new Dialog(getContext());
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(VERTICAL);
            d.setContentView(box);
            d.setOnCancelListener(x -> {
                if (n.onDismiss != null) {
                    n.onDismiss.create();
                }
            });
            n.dialog = d;
            n.view = box;
        }
        reconcile((ViewGroup) n.view, n.children, 0f, false);
        if (!n.dialog.isShowing()) {
            n.dialog.show();
        }
    }
}
