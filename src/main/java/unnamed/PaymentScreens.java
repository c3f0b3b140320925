/*
 * Holds the composables ContentLambda draws for the view model's non-idle screens. checkout shows
 * the checkout text and an acknowledgement chip that gates its confirm button. Confirming starts a
 * claim for the checkout address, resets the view model and switches to the history page. payment
 * shows the swap's details and live status, with buttons to copy or open the invoice, follow the
 * trade or a status note, and finish. error shows the message with retry and cancel.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import today.anypay.app.AnyPayApp;
import today.anypay.app.MainActivity;

/** The screens of the view model's phases: loading, checkout (ReadyScreen), payment (SuccessScreen) and error. */
public final class PaymentScreens {
    private PaymentScreens() {
    }

    static void loading(LoadingScreen screen, ComposeContext c) {
        TextViews.text(screen.getMessage(), null, c);
    }

    /** The checkout's warning; its confirm label is enabled once the acknowledgement is ticked, then the temp wallet is followed. */
    static void checkout(MainActivity activity, CheckoutInfo info, MutableIntState page, ComposeContext c) {
        SwapViewModel vm = activity.getViewModel();
        Layouts.column(LayoutModifiers.verticalScroll(DimensionsKt.fullWidth, null), 12f, c, (Function2<Object, Object, Object>) (rc, ch) -> {
            ComposeContext cc = ComposeContext.of(rc);
            TextViews.text(info.getTitle(), Screens.type(cc).title, cc);
            InfoLines.note(info.getDescription(), cc, 0);
            // Paragraphs are keyed by their text inside an outer group, so the loop's groups stay
            // separate from the fixed lines around them.
            cc.startReplaceGroup(0x7e30);
            for (String paragraph : info.getParagraphs()) {
                cc.startReplaceGroup(paragraph.hashCode());
                TextViews.text(paragraph, null, cc);
                cc.end(false);
            }
            cc.end(false);
            // Keying by the checkout address makes the acknowledgement state start unticked again
            // for a different checkout.
            cc.startReplaceGroup(info.getAddress().hashCode());
            MutableState acknowledged = Screens.state(cc, false);
            // ticked is read once per recomposition. The chip toggles from this value, and the
            // confirm button is enabled only while it is true.
            boolean ticked = (Boolean) acknowledged.getValue();
            ChipButtons.chip(info.getAcknowledgement(), ticked, () -> {
                acknowledged.setValue(!ticked);
                return Unit.INSTANCE;
            }, cc);
            Screens.textButton(info.getConfirmLabel(), ticked, () -> {
                // The claim starts before reset clears the screen. Setting page to 2 then makes
                // ContentLambda show history, where the address's live status appears.
                vm.getTracker().startClaim(info.getAddress(), null);
                vm.reset();
                page.setIntValue(2);
                return Unit.INSTANCE;
            }, cc);
            cc.end(false);
            // Only an over-limit checkout gets the extra reset button; the empty group in the
            // other branch keeps the following end balanced.
            if (info.getOverLimit()) {
                cc.startReplaceGroup(0x7e01);
                Screens.button(5, true, () -> {
                    vm.reset();
                    return Unit.INSTANCE;
                }, cc);
            } else {
                cc.startReplaceGroup(0x7e02);
            }
            cc.end(false);
            Screens.button(4, true, () -> {
                vm.reset();
                return Unit.INSTANCE;
            }, cc);
            return Unit.INSTANCE;
        });
    }

    /** The created swap: route, sats, invoice, hops, live status and the ways to pay and follow it. */
    static void payment(MainActivity activity, SwapResult result, Map statuses, MutableState tile, ComposeContext c) {
        SwapViewModel vm = activity.getViewModel();
        PaymentUpdate update = (PaymentUpdate) statuses.get(result.getId());
        String kind = result.getKind();
        // A legacy swap's id is its trade id. A twohop swap takes its trade id from the saved
        // history entry with the same id, and other kinds have none, so no trade button is shown.
        String tradeId = "legacy".equals(kind) ? result.getId() : null;
        if ("twohop".equals(kind)) {
            // The whole history is scanned; if several entries share the id, the last one's trade
            // id wins.
            for (Object e : (Iterable) ((kotlinx.coroutines.flow.StateFlow) ((AnyPayApp) activity.getApplication()).repository.store).getValue()) {
                if (((HistoryEntry) e).id.equals(result.getId())) {
                    tradeId = ((HistoryEntry) e).tradeId;
                }
            }
        }
        // This final copy lets the click lambda capture the trade id.
        String trade = tradeId;
        Layouts.column(LayoutModifiers.verticalScroll(DimensionsKt.fullWidth, null), 12f, c, (Function2<Object, Object, Object>) (rc, ch) -> {
            ComposeContext cc = ComposeContext.of(rc);
            Screens.slotButton(16, "Back", () -> Screens.back(vm), cc);
            TextViews.text(result.getRoute(), Screens.type(cc).title, cc);
            TextViews.text(result.getAmountSats() + " sats", Screens.type(cc).labelStyle, cc);
            TextViews.text(result.getInvoice(), null, cc);
            cc.startReplaceGroup(0x7e32);
            for (String hop : result.getHops()) {
                cc.startReplaceGroup(hop.hashCode());
                InfoLines.note(hop, cc, 0);
                cc.end(false);
            }
            cc.end(false);
            Screens.line(update == null ? null : update.message, Screens.type(cc).labelStyle, 0x7e10, cc);
            Screens.line(result.getSavedAddress() == null ? null : result.getSavedAddress().getLabel(), null, 0x7e12, cc);
            Screens.button(21, true, () -> {
                Screens.copy(activity, result.getInvoice());
                return Unit.INSTANCE;
            }, cc);
            Screens.button(16, true, () -> {
                // The lightning: scheme makes a payment URI, so the invoice opens in whatever app
                // handles that scheme.
                Screens.open(activity, "lightning:" + result.getInvoice());
                return Unit.INSTANCE;
            }, cc);
            if (trade == null) {
                cc.startReplaceGroup(0x7e20);
            } else {
                cc.startReplaceGroup(0x7e21);
                Screens.button(19, true, () -> {
                    ScreenActions.openTrade(vm, activity, trade);
                    return Unit.INSTANCE;
                }, cc);
            }
            cc.end(false);
            // A halted trade's note is the trade's page.
            if (update == null || update.note == null) {
                cc.startReplaceGroup(0x7e22);
            } else {
                cc.startReplaceGroup(0x7e23);
                Screens.button(22, true, () -> {
                    Screens.open(activity, update.note);
                    return Unit.INSTANCE;
                }, cc);
            }
            cc.end(false);
            // Clearing the picked tile as well as resetting makes ContentLambda fall back to the
            // home list instead of reopening the tile's form.
            Screens.button(23, true, () -> {
                vm.reset();
                tile.setValue(null);
                return Unit.INSTANCE;
            }, cc);
            return Unit.INSTANCE;
        });
    }

    /** The error message; Retry goes back to where the payment was started, Cancel to the start. */
    static void error(SwapViewModel vm, ErrorScreen screen, MutableState tile, ComposeContext c) {
        TextViews.text(screen.getMessage(), null, c);
        // Retry passes only the view model to Screens.back, while cancel resets it and clears the
        // picked tile, as the finish button does.
        Screens.button(24, true, () -> Screens.back(vm), c);
        Screens.button(4, true, () -> {
            vm.reset();
            tile.setValue(null);
            return Unit.INSTANCE;
        }, c);
    }
}
