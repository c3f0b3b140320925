/*
 * Renders the settings page. The fiat settings are loaded once into remembered state. The switch
 * button and each currency row save through ScreenActions.saveSettings, which reloads the settings
 * into that same state, so the page recomposes with the new values. Typing into the search field
 * only changes the query; the next composition fetches the rows again when the query or the recent
 * currencies differ from the last request. Back returns to page 0.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import java.util.Collections;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import today.anypay.app.MainActivity;

/** Settings: fiat values on or off, the default currency picked through the currency search, and the about block. */
public final class SettingsScreen {
    private SettingsScreen() {
    }

    static void show(MainActivity activity, MutableIntState page, ComposeContext c) {
        SwapViewModel vm = activity.getViewModel();
        MutableState settings = Screens.state(c, null);
        MutableState query = Screens.state(c, "");
        MutableState rows = Screens.state(c, Collections.emptyList());
        // Holds the last "query|recent" key the rows were fetched for. It is a plain one-element
        // array, so writing it during composition does not cause another recomposition.
        Object[] asked = (Object[]) Screens.remember(c, () -> new Object[1]);
        // Remembering the launched Job means loadSettings starts only on the first composition of
        // this group, not on every recomposition.
        Screens.remember(c, () -> ScreenActions.loadSettings(vm, settings));
        Layouts.column(LayoutModifiers.verticalScroll(DimensionsKt.fullWidth, null), 12f, c, (Function2<Object, Object, Object>) (rc, ch) -> {
            ComposeContext cc = ComposeContext.of(rc);
            FiatSettings fiat = (FiatSettings) settings.getValue();
            Screens.slotButton(16, "Back", () -> {
                page.setIntValue(0);
                return Unit.INSTANCE;
            }, cc);
            // The click sends the negation of the value shown when composed: if fiat is on, it
            // saves enabled=false. The button stays disabled until the settings have loaded.
            boolean on = fiat != null && fiat.getEnabled();
            Buttons.button(() -> {
                ScreenActions.saveSettings(vm, !on, null, settings);
                return Unit.INSTANCE;
            }, DimensionsKt.fullWidth, fiat != null, null, null, null, null, null, new ComposableLambda(0x8a00, false, (Function3<Object, Object, Object, Object>) (scope, rc2, ch2) -> {
                ComposeContext c2 = ComposeContext.of(rc2);
                Screens.line(on ? "✓" : null, null, 0x8a02, c2);
                new ComposableLambda(0x8a04, false, new UiDispatcher((byte) 19)).invoke(c2, 0);
                return Unit.INSTANCE;
            }), cc, 0, 504);
            new ComposableLambda(0x8a06, false, new UiDispatcher((byte) 20)).invoke(cc, 0);
            new ComposableLambda(0x8a08, false, new UiDispatcher((byte) 21)).invoke(cc, 0);
            Screens.line(fiat == null ? null : fiat.getCurrency(), Screens.type(cc).title, 0x8a0a, cc);
            Layouts.row(DimensionsKt.fullWidth, 8f, cc, (Function2<Object, Object, Object>) (rc3, ch3) -> {
                ComposeContext c3 = ComposeContext.of(rc3);
                new ComposableLambda(0x8a0c, false, new UiDispatcher((byte) 18)).invoke(c3, 0);
                TextFields.field("Search currencies", (String) query.getValue(), text -> {
                    query.setValue(text);
                    return Unit.INSTANCE;
                }, new WeightModifier(1f, true), c3);
                return Unit.INSTANCE;
            });
            // The rows are asked for again when the query or the recent currencies change.
            if (fiat != null && !(query.getValue() + "|" + fiat.getRecent()).equals(asked[0])) {
                asked[0] = query.getValue() + "|" + fiat.getRecent();
                ScreenActions.searchCurrencies(vm, (String) query.getValue(), fiat.getRecent(), rows);
            }
            List all = (List) rows.getValue();
            // At most the first 20 results are shown; shorter lists show in full, and an empty
            // list shows no rows.
            List items = all.subList(0, Math.min(20, all.size()));
            // A picked code is saved as the currency with a null switch value. The save also notes
            // the code as a recent one, so the changed recent list makes the rows load again.
            Invokable pick = code -> ScreenActions.saveSettings(vm, null, (String) code, settings);
            cc.startReplaceGroup(0x8a0e);
            for (int i = 0; i < items.size(); i++) {
                // Each row is keyed by its pair's first element, so a row keeps its own group when
                // the list is reordered.
                cc.startReplaceGroup(((Pair) items.get(i)).getFirst().hashCode());
                new ComposableLambda(0x8a10, true, new SelectedItemRow(items, pick, fiat == null ? null : fiat.getCurrency())).invoke(null, i, cc, 0);
                cc.end(false);
            }
            cc.end(false);
            ColumnKt.render(0, cc);
            return Unit.INSTANCE;
        });
    }
}
