package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.serialization.json.JsonObject;
import today.anypay.app.MainActivity;

/**
 * The screens' shared pieces (remembered state, labelled buttons, clipboard and links), the home
 * screen with its route tiles and swaps, and the token form (TokenBalanceScreen) of a picked tile.
 */
public final class Screens {
    static final String CAMERA = "android.permission.CAMERA";

    private Screens() {
    }

    /** remember { make() } in the current group. */
    public static Object remember(ComposeContext c, Supplier<Object> make) {
        // Sentinels.EMPTY marks a slot not yet written, so make runs only on the group's first
        // composition; a null it returns is stored and kept.
        Object value = c.rememberedValue();
        if (value == Sentinels.EMPTY) {
            value = make.get();
            c.updateRememberedValue(value);
        }
        return value;
    }

    public static MutableState state(ComposeContext c, Object initial) {
        // initial is read only on the first composition; later calls with another initial keep the
        // first state.
        return (MutableState) remember(c, () -> mutable(initial));
    }

    /** mutableStateOf(initial), compared by equality. */
    static MutableState mutable(Object initial) {
        // With structural equality, setting a value equal to the current one does not recompose
        // readers.
        return SnapshotStateKt.mutableStateOf(initial, SnapshotStateKt.structuralEqualityPolicy());
    }

    /** A full-width button labelled by an ActionButtonContent variant. */
    public static void button(int variant, boolean enabled, Producer onClick, ComposeContext c) {
        Buttons.button(onClick, DimensionsKt.fullWidth, enabled, null, null, null, null, null, new ComposableLambda(0x4b00 + variant, false, new ActionButtonContent((byte) variant)), c, 0, 504);
    }

    /** A full-width button showing a UiDispatcher slot (an icon or a text), then the label if one is given. */
    public static void slotButton(int variant, String label, Producer onClick, ComposeContext c) {
        Buttons.button(onClick, DimensionsKt.fullWidth, true, null, null, null, null, null, new ComposableLambda(0x4c00 + variant, false, (Function3<Object, Object, Object, Object>) (scope, rc, ch) -> {
            ComposeContext cc = ComposeContext.of(rc);
            new ComposableLambda(0x4d00 + variant, false, new UiDispatcher((byte) variant)).invoke(cc, 0);
            // A null label leaves an empty group, so the button shows the slot alone.
            line(label, null, 0x4e10, cc);
            return Unit.INSTANCE;
        }), c, 0, 504);
    }

    /** A full-width button labelled with a text from data (a tile's label, a checkout's confirm label). */
    public static void textButton(String label, boolean enabled, Producer onClick, ComposeContext c) {
        Buttons.button(onClick, DimensionsKt.fullWidth, enabled, null, null, null, null, null, new ComposableLambda(0x4e00, false, (Function3<Object, Object, Object, Object>) (scope, rc, ch) -> {
            TextViews.text(label, null, ComposeContext.of(rc));
            return Unit.INSTANCE;
        }), c, 0, 504);
    }

    /** A text shown only when there is one; the two branches are distinct groups. */
    public static void line(String text, TextStyle style, int key, ComposeContext c) {
        // Text and no text use key and key + 1, so switching replaces the group instead of reusing
        // it; callers therefore space keys two apart.
        if (text == null) {
            c.startReplaceGroup(key);
        } else {
            c.startReplaceGroup(key + 1);
            TextViews.text(text, style, c);
        }
        c.end(false);
    }

    public static TypeScale type(ComposeContext c) {
        return (TypeScale) c.consume(LocalTextStyle.key);
    }

    public static String field(Object record, String key) {
        return record instanceof JsonObject ? JsonReaderKt.stringOrNull((JsonObject) record, key) : null;
    }

    public static void copy(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("AnyPay", text));
    }

    public static void open(Context context, String uri) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            // No app handles the link; nothing to open.
        }
    }

    /** Back on a screen of the view model: the previous screen, or the start when there is none. */
    public static Object back(SwapViewModel vm) {
        // goBack returns false when there is no earlier screen; reset then starts over.
        if (!vm.goBack()) {
            vm.reset();
        }
        return Unit.INSTANCE;
    }

    /** The clipboard's text, as a payment code for the view model (as the activity does with a shared text). */
    static void paste(MainActivity activity, MutableState tile) {
        ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // Only the first clip item is read; coerceToText also turns a non-text item into text.
        CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).coerceToText(activity);
        if (text != null && !Strings.isBlank(text.toString())) {
            // The open form is closed and the view model reset before the code is read, so its
            // routes start from a clean screen.
            tile.setValue(null);
            activity.getViewModel().reset();
            activity.getViewModel().refreshFor(text.toString().trim());
        }
    }

    /** rememberLauncherForActivityResult(GetContent()): the picked image's Uri goes to onPicked. */
    static ResultLauncher imagePicker(MainActivity activity, Consumer<Uri> onPicked) {
        ActivityResultRegistry registry = activity.activityResultRegistry;
        // The counter makes each picker's key unique, so two registrations never share a callback.
        String key = "activity_rq#" + activity.nextLocalRequestCode.getAndIncrement();
        ResultContract contract = new ResultContract((byte) 1);
        registry.registerKey(key);
        registry.keyToCallback.put(key, new ResultObserver(registry, key, contract, new ResultCallback((byte) 2) {
            @Override
            public void onActivityResult(Object result) {
                // A cancelled pick gives no Uri and is ignored.
                if (result instanceof Uri) {
                    onPicked.accept((Uri) result);
                }
            }
        }));
        return new ResultLauncher(registry, key, contract, (byte) 0);
    }

    /** A tile's identity: its id and address. */
    static String key(Object tile) {
        // Absent fields join as "null", e.g. id "a" with no address gives "anull".
        return field(tile, "id") + field(tile, "address");
    }

    /** The tile of the form, as in the current tiles (same key), or null. */
    static JsonObject selected(List tiles, Object picked) {
        for (Object t : tiles) {
            if (picked != null && key(t).equals(key(picked))) {
                return (JsonObject) t;
            }
        }
        return null;
    }

    /**
     * The home screen's state, remembered at the root so it lasts while other pages show: the image
     * error, loading and scanning flags, the permission re-read tick and the image picker.
     */
    static Object[] homeState(MainActivity activity, MutableIntState page, ComposeContext c) {
        // Built once at the root, so the observer below is added only once and the picker keeps
        // one registration.
        return (Object[]) remember(c, () -> {
            SwapViewModel vm = activity.getViewModel();
            MutableState imageError = mutable(null);
            MutableState loading = mutable(false);
            MutableIntState tick = SnapshotIntStateKt.mutableIntStateOf(0);
            // The permission answer comes back through the system dialog; the screen reads it again on resume.
            activity.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    // The bump changes state read in home, so the permission is checked again
                    // after the system dialog closes.
                    tick.setIntValue(tick.getIntValue() + 1);
                }
            });
            ResultLauncher images = imagePicker(activity, uri -> QrScanner.readImage(vm, activity, uri, page, loading, imageError));
            // home reads these by position: 0 image error, 1 loading, 2 scanning, 3 tick, 4
            // picker.
            return new Object[] {imageError, loading, mutable(false), tick, images};
        });
    }

    /** The home screen: errors, route tiles, swaps, then paste, camera, QR image, history and settings. */
    static void home(MainActivity activity, Object[] state, List tiles, String error, QuoteState quote, Map swaps, Map statuses, MutableIntState page, MutableState tile, ComposeContext c) {
        SwapViewModel vm = activity.getViewModel();
        MutableState imageError = (MutableState) state[0];
        MutableState loading = (MutableState) state[1];
        MutableState scanning = (MutableState) state[2];
        MutableIntState tick = (MutableIntState) state[3];
        ResultLauncher images = (ResultLauncher) state[4];
        Producer scan = () -> {
            scanning.setValue(true);
            // Runs when a code is read: scanning ends and any open form is closed.
            QrScanner.start(vm, text -> {
                scanning.setValue(false);
                tile.setValue(null);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        };
        Layouts.column(LayoutModifiers.verticalScroll(DimensionsKt.fullWidth, null), 12f, c, (Function2<Object, Object, Object>) (rc, ch) -> {
            ComposeContext cc = ComposeContext.of(rc);
            line(error, null, 0x5a00, cc);
            line(quote.getError(), null, 0x5a02, cc);
            // Each list sits in a group of its own, so rows coming and going never meet the groups after it.
            cc.startReplaceGroup(0x5a20);
            for (Object t : tiles) {
                // Each tile's group is keyed by its id and address, so its state follows the tile
                // when tiles move.
                cc.startReplaceGroup(key(t).hashCode());
                String label = field(t, "label");
                boolean usable = field(t, "error") == null && !"none".equals(field(t, "kind"));
                textButton(label != null ? label : field(t, "title"), usable, () -> {
                    if ("checkout".equals(field(t, "kind"))) {
                        ScreenActions.readCheckout(vm, field(t, "checkoutId"));
                    } else {
                        tile.setValue(t);
                    }
                    return Unit.INSTANCE;
                }, cc);
                cc.end(false);
            }
            cc.end(false);
            cc.startReplaceGroup(0x5a22);
            for (Object s : swaps.values()) {
                SwapResult r = (SwapResult) s;
                // Keyed by swap id, so rows keep their state when swaps are added or removed.
                cc.startReplaceGroup(r.getId().hashCode());
                textButton(r.getRoute(), true, () -> {
                    vm.setScreen(new SuccessScreen(r), false);
                    return Unit.INSTANCE;
                }, cc);
                PaymentUpdate u = (PaymentUpdate) statuses.get(r.getId());
                line(u == null ? null : u.message, null, 0x5a04, cc);
                line(r.getSavedAddress() == null ? null : r.getSavedAddress().getLabel(), null, 0x5a06, cc);
                cc.end(false);
            }
            cc.end(false);
            button(26, true, () -> {
                paste(activity, tile);
                return Unit.INSTANCE;
            }, cc);
            // The camera: asked for through the activity's permission launcher, then scanning.
            boolean granted = tick.getIntValue() >= 0 && activity.checkSelfPermission(CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                cc.startReplaceGroup(0x5a10);
                button(25, true, () -> {
                    // The answer arrives later; the check below passes only if access was already
                    // there, and the tick bump re-checks on the next composition.
                    activity.resultLauncher.launch(CAMERA);
                    if (activity.checkSelfPermission(CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        scan.create();
                    }
                    tick.setIntValue(tick.getIntValue() + 1);
                    return Unit.INSTANCE;
                }, cc);
            } else {
                cc.startReplaceGroup(0x5a11);
                button(12, !(Boolean) scanning.getValue(), scan, cc);
            }
            cc.end(false);
            slotButton(26, null, () -> {
                imageError.setValue(null);
                loading.setValue(true);
                images.launch("image/*");
                return Unit.INSTANCE;
            }, cc);
            line((String) imageError.getValue(), null, 0x5a12, cc);
            button(15, true, () -> {
                // Page 2 is history and page 1 settings; the settings screen returns to page 0.
                page.setIntValue(2);
                return Unit.INSTANCE;
            }, cc);
            slotButton(25, "Settings", () -> {
                page.setIntValue(1);
                return Unit.INSTANCE;
            }, cc);
            return Unit.INSTANCE;
        });
    }

    /**
     * The form of a picked tile: for a token the EVM token config knows on the tile's network, the
     * token form (TokenBalanceScreen kind 0, token and network can be changed); otherwise the
     * fixed-chain form (kind 1) with the tile's route as its note and the amount's fiat value. The
     * form's fields live in forms (kept at the root), so they are still there after an error's Retry.
     */
    static void form(MainActivity activity, JsonObject t, Map forms, MutableState config, MutableState names, MutableState tile, ComposeContext c) {
        SwapViewModel vm = activity.getViewModel();
        String currency = field(t, "currency");
        String address = field(t, "address");
        String key = key(t);
        // token, network, typed amount, fiat value, the amount and quote the fiat value was asked for
        Object[] fields = (Object[]) forms.computeIfAbsent(key, k -> new Object[] {
                mutable(currency), mutable(field(t, "network")), mutable(field(t, "amount") == null ? "" : field(t, "amount")), mutable(null), null});
        MutableState typed = (MutableState) fields[2];
        slotButton(16, "Back", () -> {
            tile.setValue(null);
            return Unit.INSTANCE;
        }, c);
        Map tokens = (Map) config.getValue();
        List networks = tokens == null ? null : (List) tokens.get(currency);
        // Until the config loads, every tile gets the fixed-chain form.
        boolean evm = networks != null && networks.contains(field(t, "network"));
        // The outer group differs by form kind and the inner by tile, so a change of either
        // replaces the form's remembered state.
        c.startReplaceGroup(evm ? 0x6b01 : 0x6b02);
        c.startReplaceGroup(key.hashCode());
        if (evm) {
            DelayUtils.rememberLambda(0x6b10, new TokenBalanceScreen(address, vm, config, (MutableState) fields[0], (MutableState) fields[1], names, typed), c).invoke(ModifierRoot.INSTANCE, c, 0);
        } else {
            MutableState fiat = (MutableState) fields[3];
            String value = (String) typed.getValue();
            List asked = List.of(value, vm.getQuote().getValue());
            // The fiat value is asked for again when the typed amount or the quote (rates, currency, fiat switch) changed.
            if (!asked.equals(fields[4])) {
                fields[4] = asked;
                // A blank amount clears the fiat value without calling the core.
                if (Strings.isBlank(value)) {
                    fiat.setValue(null);
                } else {
                    ScreenActions.convert(vm, value, currency, fiat);
                }
            }
            DelayUtils.rememberLambda(0x6b20, new TokenBalanceScreen(currency, field(t, "networkName"), field(t, "route"), vm, address, typed, fiat), c).invoke(ModifierRoot.INSTANCE, c, 0);
        }
        c.end(false);
        c.end(false);
    }
}
