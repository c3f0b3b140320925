/*
 * Builds the activity's root screen. It collects the view model's screen, tiles, error, quote and
 * swaps flows, plus the tracker's status map, as Compose state. It also keeps the page, the picked
 * tile and the token config across recompositions. Inside a padded column it draws exactly one
 * branch. A loading, ready, success or error screen comes first. Otherwise page 1 shows settings
 * and page 2 history, and any other page shows the picked tile's form or the home list.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotIntStateKt;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.serialization.json.JsonObject;
import today.anypay.app.MainActivity;

/**
 * The activity's root content (kind 0): the view model's screen, or when it is idle one of the
 * app's pages (0 home with the route tiles, 1 settings, 2 history) or the form of a picked tile.
 */
public final class ContentLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public ContentLambda(MainActivity activity, byte kind) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ComposeContext c = ComposeContext.of(composer);
        MainActivity activity = this.activity;
        SwapViewModel vm = activity.getViewModel();
        // Each collectAsState read subscribes this composition, so a new value on any of these six
        // flows redraws the whole content.
        Screen screen = (Screen) c.collectAsState(vm.getScreen()).getValue();
        List tiles = (List) c.collectAsState(vm.getTiles()).getValue();
        String error = (String) c.collectAsState(vm.getError()).getValue();
        QuoteState quote = (QuoteState) c.collectAsState(vm.getQuote()).getValue();
        Map swaps = (Map) c.collectAsState(vm.getSwaps()).getValue();
        Map statuses = (Map) c.collectAsState((StateFlow) vm.getTracker().statusMap).getValue();
        // The page is also the "screen" QrImageDecoder sets back to 0 once an image's code is read.
        MutableIntState page = (MutableIntState) Screens.remember(c, () -> SnapshotIntStateKt.mutableIntStateOf(0));
        MutableState tile = Screens.state(c, null);
        // config and names start null and are filled by loadTokenConfig below; NetworkRowContent
        // treats a null map as having no networks.
        MutableState config = Screens.state(c, null);
        MutableState names = Screens.state(c, null);
        Screens.remember(c, () -> ScreenActions.loadTokenConfig(vm, config, names));
        Object[] home = Screens.homeState(activity, page, c);
        Map forms = (Map) Screens.remember(c, java.util.HashMap::new);
        Layouts.column(LayoutModifiers.padding(DimensionsKt.fullWidth, 16f), 12f, c, (Function2<Object, Object, Object>) (rc, ch) -> {
            ComposeContext cc = ComposeContext.of(rc);
            // Each branch opens a replace group with its own key, so Compose never reuses one
            // branch's remembered state for another.
            if (screen instanceof LoadingScreen) {
                cc.startReplaceGroup(0x7c01);
                PaymentScreens.loading((LoadingScreen) screen, cc);
            } else if (screen instanceof ReadyScreen) {
                cc.startReplaceGroup(0x7c02);
                PaymentScreens.checkout(activity, ((ReadyScreen) screen).getCheckout(), page, cc);
            } else if (screen instanceof SuccessScreen) {
                cc.startReplaceGroup(0x7c03);
                PaymentScreens.payment(activity, ((SuccessScreen) screen).getResult(), statuses, tile, cc);
            } else if (screen instanceof ErrorScreen) {
                cc.startReplaceGroup(0x7c04);
                PaymentScreens.error(vm, (ErrorScreen) screen, tile, cc);
            } else if (page.getIntValue() == 1) {
                cc.startReplaceGroup(0x7c05);
                SettingsScreen.show(activity, page, cc);
            } else if (page.getIntValue() == 2) {
                cc.startReplaceGroup(0x7c06);
                HistoryScreen.show(activity, statuses, page, cc);
            } else {
                // When no tile matches, selected returns null and the home list is drawn instead
                // of a form.
                JsonObject picked = Screens.selected(tiles, tile.getValue());
                if (picked != null) {
                    cc.startReplaceGroup(0x7c07);
                    Screens.form(activity, picked, forms, config, names, tile, cc);
                } else {
                    cc.startReplaceGroup(0x7c08);
                    Screens.home(activity, home, tiles, error, quote, swaps, statuses, page, tile, cc);
                }
            }
            // Every branch above opens exactly one replace group, so this single end always
            // balances it.
            cc.end(false);
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
