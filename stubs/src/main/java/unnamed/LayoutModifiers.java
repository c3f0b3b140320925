// Stand-in: Modifier.padding(all), verticalScroll, rememberScrollState and PaddingValues(all).
package unnamed;

import androidx.compose.foundation.ScrollState;

public final class LayoutModifiers {
    private LayoutModifiers() {
    }

    public static UiModifier padding(UiModifier modifier, float all) {
        return Paddings.padding(modifier, all, all);
    }

    /** The ComposeView wraps the node's view in a ScrollView. */
    public static UiModifier verticalScroll(UiModifier modifier, Object state) {
        UiModifier m = new UiModifier();
        m.scroll = true;
        return (modifier == null ? ModifierRoot.INSTANCE : modifier).then(m);
    }

    public static ScrollState rememberScroll(ComposeContext c) {
        // Plain remember, unlike rememberScrollState, which saves the position across recreation.
        Object r = c.rememberedValue();
        if (r == Sentinels.EMPTY) {
            r = new ScrollState(0);
            c.updateRememberedValue(r);
        }
        return (ScrollState) r;
    }

    public static PaddingSet uniformPadding(float all) {
        return new PaddingSet(all, all, all, all);
    }
}
