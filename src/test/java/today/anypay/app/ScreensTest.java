/*
 * Drives each screen through view clicks and typing under Robolectric, finding widgets by their
 * shown text, hint or content description rather than by id. Each test starts MainActivity with an
 * intent, waits for the expected view, then clicks through forms, dialogs and pickers.
 * createPayment is the shared path from a bare EVM address to the invoice screen. The static
 * helpers form a chain: find flattens the view tree through collect and returns the first shown
 * match, button, field and row narrow it by widget type, and click performs the click and then
 * runs the main looper so the next lookup sees the updated screen.
 */
package today.anypay.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import stubs.ServicesStandIn;
import unnamed.AppTestBase;
import unnamed.CameraStandIn;
import unnamed.QrScanner;

/** Every job started by clicking and typing on the screens, which show the view model's state. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTestBase {
    /**
     * Used as a bare VIEW link in createPayment and as the address the history entry must show.
     */
    static final String EVM_ADDRESS = "0x52908400098527886e0f7030069857d2e4169ee7";

    @Test
    public void viewIntentShowsRouteTiles() {
        MainActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("litecoin:ltc1qw508d6qejxtdg4y5r3zarvary0c5xw7kgmn4n9?amount=0.25")));
        // The long timeout covers loading routes from the services object before tiles appear.
        waitUntil(() -> find(activity, v -> v instanceof Button && text(v).startsWith("LTC on Litecoin")) != null, 30_000);
        Button tile = (Button) find(activity, v -> v instanceof Button && text(v).startsWith("LTC on Litecoin"));
        assertTrue(tile.isEnabled());
        // The fixed-chain form: the coin, the amount of the link and its fiat value line.
        tile.performClick();
        // The form's amount field is identified by its hint, which names the coin.
        waitUntil(() -> field(activity, "Amount (LTC)") != null, 5_000);
        // The link's amount query parameter prefills the field.
        assertEquals("0.25", field(activity, "Amount (LTC)").getText().toString());
        // A text starting with "$" is the fiat value line, which appears only after the amount is
        // converted.
        waitUntil(() -> find(activity, v -> v instanceof TextView && text(v).startsWith("$")) != null, 10_000);
        assertNotNull(button(activity, "Continue"));
    }

    @Test
    public void tokenFormCreatesPaymentAndShowsInvoice() {
        // true takes the too-small-amount error path before the real payment.
        MainActivity activity = createPayment(true);
        assertNotNull(button(activity, "Open in Lightning wallet"));
        assertNotNull(find(activity, v -> v instanceof TextView && text(v).startsWith("Lightning → USDC (Arbitrum One)")));
        assertNotNull(find(activity, v -> v instanceof TextView && text(v).equals("Waiting for your Lightning payment…")));
        // Done leaves the invoice; the Paste code button proves the start screen is back.
        click(activity, "Done");
        assertNotNull(button(activity, "Paste code"));
    }

    @Test
    public void settingsChangeTheDefaultCurrency() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        click(activity, "Settings");
        // USD is expected as the default before anything is changed.
        waitUntil(() -> find(activity, v -> v instanceof TextView && text(v).equals("USD")) != null, 10_000);
        assertNotNull(find(activity, v -> v instanceof TextView && text(v).equals("Default currency")));
        // Typing filters the list, so the EUR row may appear only after the search runs.
        field(activity, "Search currencies").setText("EUR");
        waitUntil(() -> row(activity, "EUR") != null, 10_000);
        // Clicks the row container, since the code's TextView itself has no listener.
        row(activity, "EUR").performClick();
        // The picked currency is saved and marked as the selected one.
        waitUntil(() -> {
            View row = row(activity, "EUR");
            // The row's ImageView with the "Selected" description marks the saved choice.
            return row != null && find(row, v -> v instanceof ImageView && "Selected".contentEquals(String.valueOf(v.getContentDescription()))) != null;
        }, 10_000);
        // Leaving and reopening Settings checks that the choice persists.
        click(activity, "Back");
        click(activity, "Settings");
        // An EUR text whose parent has no click listener is the current-default label, not a list
        // row as found by row().
        waitUntil(() -> find(activity, v -> v instanceof TextView && text(v).equals("EUR") && !((View) v.getParent()).hasOnClickListeners()) != null, 10_000);
    }

    @Test
    public void historyListsAndForgetsAnEntry() {
        // false skips the too-small path, so the history holds only the successful payment.
        MainActivity activity = createPayment(false);
        click(activity, "Done");
        click(activity, "Payment history");
        waitUntil(() -> find(activity, v -> v instanceof TextView && text(v).equals("USDC (Arbitrum One)")) != null, 5_000);
        assertNotNull(find(activity, v -> v instanceof TextView && text(v).equals(EVM_ADDRESS)));
        click(activity, "Forget");
        // The forget confirmation opens as a dialog, so it is read from ShadowDialog rather than
        // the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Dialog views live in their own window, so searches start at its decor view instead of
        // the activity content.
        View window = dialog.getWindow().getDecorView();
        assertNotNull(find(window, v -> v instanceof TextView && text(v).equals("Forget this payment key?")));
        ((Button) find(window, v -> v instanceof Button && text(v).equals("Forget"))).performClick();
        // The entry's title disappearing shows the entry was forgotten.
        waitUntil(() -> find(activity, v -> v instanceof TextView && text(v).equals("USDC (Arbitrum One)")) == null, 5_000);
        // Confirming also dismisses the dialog.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void checkoutLinkIsFollowedThroughItsPaymentKey() {
        // createCheckout returns the checkout's id, which checkoutLink turns into the link the
        // activity opens.
        String id = services.createCheckout("12.5", "USDC", "base");
        MainActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse(ServicesStandIn.checkoutLink(id))));
        waitUntil(() -> find(activity, v -> v instanceof Button && text(v).startsWith("Checkout")) != null, 30_000);
        click(activity, find(activity, v -> v instanceof Button && text(v).startsWith("Checkout")));
        waitUntil(() -> button(activity, "I've sent it") != null, 30_000);
        // Sending cannot be confirmed until the exact amount is acknowledged.
        assertTrue(!button(activity, "I've sent it").isEnabled());
        click(activity, find(activity, v -> v instanceof Button && text(v).startsWith("I will send exactly 12.5 USDC")));
        click(activity, "I've sent it");
        // The payment key is listed with its live status, its recovery key and the forget dialog.
        waitUntil(() -> find(activity, v -> v instanceof TextView && text(v).equals("Waiting for the checkout payment…")) != null, 10_000);
        click(activity, "Show recovery key");
        // The recovery key dialog opens after the click, so the test waits for it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10_000);
        View keyDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(keyDialog, v -> v instanceof TextView && text(v).equals("Recovery key")));
        ((Button) find(keyDialog, v -> v instanceof Button && text(v).equals("Close"))).performClick();
        // After Close, the newest dialog is the forget dialog opened here.
        click(activity, "Forget");
        View forgetDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The warning names the checkout's coin, USDC.
        assertNotNull(find(forgetDialog, v -> v instanceof TextView && text(v).startsWith("Any USDC left on it is lost")));
        ((Button) find(forgetDialog, v -> v instanceof Button && text(v).equals("Forget"))).performClick();
        // The recovery key button disappearing shows the payment key was removed.
        waitUntil(() -> button(activity, "Show recovery key") == null, 10_000);
    }

    @Test
    public void pasteAndCameraEntries() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("code", "litecoin:ltc1qw508d6qejxtdg4y5r3zarvary0c5xw7kgmn4n9?amount=0.25"));
        // Paste code reads the clipboard set above and loads its link's routes like a VIEW intent.
        click(activity, "Paste code");
        waitUntil(() -> find(activity, v -> v instanceof Button && text(v).startsWith("LTC on Litecoin")) != null, 30_000);
        // The permission is granted first, so Allow camera leads straight to the scanner.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.CAMERA");
        try {
            click(activity, "Allow camera");
            waitUntil(() -> button(activity, "Scan another code") != null, 5_000);
            assertTrue(CameraStandIn.isBound());
            // The rescan button stays disabled while a scan is running.
            assertTrue(!button(activity, "Scan another code").isEnabled());
        } finally {
            // Runs in finally, so the scanner is stopped even when an assertion fails.
            QrScanner.stop();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrImageWithoutCodeShowsTheMessage() throws Exception {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        click(activity, "QR image");
        ShadowActivity shadow = shadowOf(activity);
        // Clicking QR image starts a picker for result; the shadow records it instead of launching
        // it.
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // A single flat colour with no code in it.
        Bitmap blank = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.rgb(200, 220, 240));
        // The PNG's file Uri comes back as the picker's result data.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(pngOf(blank)));
        waitUntil(() -> find(activity, v -> v instanceof TextView && text(v).startsWith("No readable QR code was found")) != null, 30_000);
    }

    /** A bare EVM address, the USDC on Ethereum tile, Arbitrum One and 20 in the token form, Continue: the invoice screen. */
    static MainActivity createPayment(boolean tooSmallFirst) {
        // A bare address with no scheme used as the link.
        MainActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse(EVM_ADDRESS)));
        waitUntil(() -> find(activity, v -> v instanceof Button && text(v).startsWith("USDC on Ethereum")) != null, 30_000);
        click(activity, find(activity, v -> v instanceof Button && text(v).startsWith("USDC on Ethereum")));
        // The "EVM" label shows the address was read as an EVM one.
        waitUntil(() -> find(activity, v -> v instanceof TextView && text(v).equals("EVM")) != null, 5_000);
        // Ticked chips show the tile's coin and chain are preselected.
        assertNotNull(button(activity, "✓ USDC"));
        assertNotNull(button(activity, "✓ Ethereum"));
        click(activity, "Arbitrum One");
        waitUntil(() -> button(activity, "✓ Arbitrum One") != null, 5_000);
        // Continue stays disabled while the amount is empty.
        assertTrue(!button(activity, "Continue").isEnabled());
        if (tooSmallFirst) {
            // The core's error is shown; Retry goes back to the form.
            field(activity, "Amount (USDC)").setText("1");
            // Typing enables Continue, possibly after validation, so the test waits.
            waitUntil(() -> button(activity, "Continue").isEnabled(), 5_000);
            click(activity, "Continue");
            // The Retry button marks the error screen built from the core's message.
            waitUntil(() -> button(activity, "Retry") != null, 30_000);
            assertNotNull(find(activity, v -> v instanceof TextView && text(v).startsWith("The amount is too small")));
            click(activity, "Retry");
            waitUntil(() -> button(activity, "✓ Arbitrum One") != null, 5_000);
            // Retry keeps the amount entered before the error.
            assertEquals("1", field(activity, "Amount (USDC)").getText().toString());
        }
        field(activity, "Amount (USDC)").setText("20");
        waitUntil(() -> button(activity, "Continue").isEnabled(), 5_000);
        click(activity, "Continue");
        // Copy invoice marks the invoice screen.
        waitUntil(() -> button(activity, "Copy invoice") != null, 30_000);
        return activity;
    }

    static MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Either the start screen's Paste code or a sub-screen's Back shows the first layout has
        // been drawn.
        waitUntil(() -> button(activity, "Paste code") != null || button(activity, "Back") != null, 5_000);
        return activity;
    }

    static void click(Activity activity, String label) {
        Button b = button(activity, label);
        // The label is the assertion message, naming the missing button.
        assertNotNull(label, b);
        click(activity, b);
    }

    static void click(Activity activity, View view) {
        // performClick returns false when the view has no click listener, so a dead button fails
        // here.
        assertTrue(view.performClick());
        // The condition is already true, so waitUntil idles the looper once and returns, running
        // work the click posted.
        waitUntil(() -> true, 0);
    }

    static String text(View v) {
        // Callers check the type first; Button and EditText are both TextViews.
        return ((TextView) v).getText().toString();
    }

    static Button button(Activity activity, String label) {
        return (Button) find(activity, v -> v instanceof Button && text(v).equals(label));
    }

    static EditText field(Activity activity, String hint) {
        // String.valueOf turns a null hint into text, so fields without hints never match.
        return (EditText) find(activity, v -> v instanceof EditText && hint.contentEquals(String.valueOf(((EditText) v).getHint())));
    }

    /** The clickable row of the currency list whose code is the given one. */
    static View row(Activity activity, String code) {
        // Buttons are excluded, and the parent must be clickable, so the match is a list row's
        // code label.
        View key = find(activity, v -> v instanceof TextView && !(v instanceof Button) && text(v).equals(code) && ((View) v.getParent()).hasOnClickListeners());
        return key == null ? null : (View) key.getParent();
    }

    static View find(Activity activity, Predicate<View> p) {
        // Child 0 of the content frame is the layout the activity set.
        return find(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), p);
    }

    /**
     * The whole subtree is collected before matching; isShown skips hidden views and those under
     * hidden ancestors.
     */
    static View find(View v, Predicate<View> p) {
        List<View> all = new ArrayList<>();
        collect(v, all);
        for (View x : all) {
            if (p.test(x) && x.isShown()) return x;
        }
        return null;
    }

    static void collect(View v, List<View> out) {
        // Parents are added before their children, so find returns the earliest match in
        // depth-first order.
        out.add(v);
        if (v instanceof ViewGroup g) {
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
