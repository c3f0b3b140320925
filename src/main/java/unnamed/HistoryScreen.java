/*
 * Draws a scrolling history page: the history store's saved entries, then the wallets loaded by
 * ScreenActions.loadWallets. Each item shows a live status from statuses when one exists. Three
 * local states drive the page: the wallet list, the item waiting for a forget confirmation (a
 * HistoryEntry or an address string), and a recovery key to show. Setting either of the last two
 * opens its dialog on the next recomposition, and the dialog clears it when used or dismissed.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.serialization.json.JsonObject;
import today.anypay.app.AnyPayApp;
import today.anypay.app.MainActivity;

/**
 * Payment history: each entry with its live status, then the payment keys (temp wallets) with
 * their recovery keys. Forgetting either asks first ("Forget this payment key?").
 */
public final class HistoryScreen {
    private HistoryScreen() {
    }

    static void show(MainActivity activity, Map statuses, MutableIntState page, ComposeContext c) {
        SwapViewModel vm = activity.getViewModel();
        HistoryStore repository = ((AnyPayApp) activity.getApplication()).repository;
        // Collecting the store means any saved change, including forgetEntry's, redraws this list.
        List entries = (List) c.collectAsState((StateFlow) repository.store).getValue();
        MutableState wallets = Screens.state(c, Collections.emptyList());
        MutableState forgetting = Screens.state(c, null);
        MutableState recoveryKey = Screens.state(c, null);
        // wallets starts as an empty list, so the wallet section draws nothing until loadWallets
        // fills it.
        Screens.remember(c, () -> ScreenActions.loadWallets(vm, wallets));
        Layouts.column(LayoutModifiers.verticalScroll(DimensionsKt.fullWidth, null), 12f, c, (Function2<Object, Object, Object>) (rc, ch) -> {
            ComposeContext cc = ComposeContext.of(rc);
            // Page 0 is the home branch in ContentLambda.
            Screens.slotButton(16, "Back", () -> {
                page.setIntValue(0);
                return Unit.INSTANCE;
            }, cc);
            cc.startReplaceGroup(0x9a30);
            for (Object item : entries) {
                HistoryEntry entry = (HistoryEntry) item;
                // Each row is keyed by entry id, so a row's Compose state follows its entry when
                // the list changes.
                cc.startReplaceGroup(entry.id.hashCode());
                TextViews.text(entry.toName == null ? entry.to : entry.to + " (" + entry.toName + ")", Screens.type(cc).labelStyle, cc);
                InfoLines.note(entry.source, cc, 0);
                PaymentUpdate update = (PaymentUpdate) statuses.get(entry.id);
                // The live update wins, then the saved detail, then the saved status; for example,
                // an entry saved with default fields and no live update shows "waiting".
                InfoLines.note(update != null ? update.message : entry.statusDetail != null ? entry.statusDetail : entry.status, cc, 0);
                // Both branches open a group, with different keys, so the end just below always
                // closes the one that was opened.
                if (entry.tradeId == null) {
                    cc.startReplaceGroup(0x9a00);
                } else {
                    cc.startReplaceGroup(0x9a01);
                    Screens.button(19, true, () -> {
                        ScreenActions.openTrade(vm, activity, entry.tradeId);
                        return Unit.INSTANCE;
                    }, cc);
                }
                cc.end(false);
                Screens.button(9, true, () -> {
                    // The HistoryEntry itself is stored, which lets the confirm action below tell
                    // entries from wallet addresses by type.
                    forgetting.setValue(entry);
                    return Unit.INSTANCE;
                }, cc);
                cc.end(false);
            }
            cc.end(false);
            cc.startReplaceGroup(0x9a32);
            for (Object item : (List) wallets.getValue()) {
                String address = Screens.field(item, "address");
                // String.valueOf turns a null address into "null", so the hashCode call cannot
                // throw.
                cc.startReplaceGroup(String.valueOf(address).hashCode());
                TextViews.text(JsonReaderKt.addressLabel((JsonObject) item), Screens.type(cc).labelStyle, cc);
                InfoLines.note(address, cc, 0);
                PaymentUpdate update = (PaymentUpdate) statuses.get(address);
                // A wallet without a live update falls back to the status field of its own record.
                InfoLines.note(update != null ? update.message : String.valueOf(Screens.field(item, "status")), cc, 0);
                Screens.button(6, true, () -> {
                    // The fetched key lands in recoveryKey, which opens the key dialog further
                    // down.
                    ScreenActions.recoveryKey(vm, address, recoveryKey);
                    return Unit.INSTANCE;
                }, cc);
                Screens.button(9, true, () -> {
                    // A wallet is stored by its address string; the confirm branch treats any
                    // value that is not a HistoryEntry as such an address.
                    forgetting.setValue(address);
                    return Unit.INSTANCE;
                }, cc);
                cc.end(false);
            }
            cc.end(false);
            // forget is read once per recomposition and captured by the lambdas. The confirm
            // action can therefore clear forgetting first and still act on the item the dialog was
            // opened for.
            Object forget = forgetting.getValue();
            if (forget == null) {
                cc.startReplaceGroup(0x9a10);
            } else {
                cc.startReplaceGroup(0x9a11);
                Producer dismiss = () -> {
                    forgetting.setValue(null);
                    return Unit.INSTANCE;
                };
                ContentLayouts.dialog(dismiss, (Function2<Object, Object, Object>) (rc2, ch2) -> {
                    Screens.button(10, true, () -> {
                        forgetting.setValue(null);
                        if (forget instanceof HistoryEntry) {
                            forgetEntry(repository, (HistoryEntry) forget);
                        } else {
                            ScreenActions.forgetWallet(vm, (String) forget, wallets);
                        }
                        return Unit.INSTANCE;
                    }, ComposeContext.of(rc2));
                    return Unit.INSTANCE;
                }, ModifierRoot.INSTANCE, (Function2<Object, Object, Object>) (rc2, ch2) -> {
                    Screens.button(11, true, dismiss, ComposeContext.of(rc2));
                    return Unit.INSTANCE;
                }, null, new UiDispatcher((byte) 13), new UiDispatcher((byte) 14), Shapes.RECTANGLE, 0L, 0L, 0L, 0L, new DialogSettings(), cc, 0, 0);
            }
            cc.end(false);
            // A non-null key shows a dialog with the key text and a copy action; closing it sets
            // the state back to null.
            String key = (String) recoveryKey.getValue();
            if (key == null) {
                cc.startReplaceGroup(0x9a20);
            } else {
                cc.startReplaceGroup(0x9a21);
                Producer close = () -> {
                    recoveryKey.setValue(null);
                    return Unit.INSTANCE;
                };
                ContentLayouts.dialog(close, (Function2<Object, Object, Object>) (rc2, ch2) -> {
                    Screens.button(7, true, () -> {
                        Screens.copy(activity, key);
                        return Unit.INSTANCE;
                    }, ComposeContext.of(rc2));
                    return Unit.INSTANCE;
                }, ModifierRoot.INSTANCE, (Function2<Object, Object, Object>) (rc2, ch2) -> {
                    Screens.button(8, true, close, ComposeContext.of(rc2));
                    return Unit.INSTANCE;
                }, null, new UiDispatcher((byte) 15), (Function2<Object, Object, Object>) (rc2, ch2) -> {
                    TextViews.text(key, null, ComposeContext.of(rc2));
                    return Unit.INSTANCE;
                }, Shapes.RECTANGLE, 0L, 0L, 0L, 0L, new DialogSettings(), cc, 0, 0);
            }
            cc.end(false);
            return Unit.INSTANCE;
        });
    }

    /** Drops the entry from the saved history (under the store's lock, as status updates do). */
    static void forgetEntry(HistoryStore repository, HistoryEntry entry) {
        // Reading, filtering and saving must run as one step. Otherwise a list saved by another
        // writer between the read and saveHistory would be overwritten and its change lost.
        synchronized (repository) {
            List kept = new ArrayList();
            for (Object e : (List) ((MutableStateFlow) repository.store).getValue()) {
                // Entries are matched by id, so every entry sharing that id is dropped.
                if (!((HistoryEntry) e).id.equals(entry.id)) {
                    kept.add(e);
                }
            }
            repository.saveHistory(kept);
        }
    }
}
