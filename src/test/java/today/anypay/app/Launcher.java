/*
 * Runs the app for a person at a terminal. main runs the single test through JUnit, which starts
 * MainActivity, using a VIEW intent when a uri argument is given. The test then reads commands
 * from standard input one line at a time; after each one it lets the app settle and prints the
 * screen as text. screen and walk turn the view tree into lines while collecting click targets and
 * indexed fields, which target and type match against the user's words. step and host advance the
 * main looper with real time and play the system's part for services and activities the app
 * starts.
 */
package today.anypay.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import unnamed.AppTestBase;
import unnamed.CameraStandIn;
import unnamed.QrScanner;
import unnamed.SuccessScreen;

/**
 * The host's part outside tests: boots AnyPayApp and MainActivity in Robolectric with the services stand-in
 * and reads typed commands (see README "Start"). Run from the repo root; excluded from the test runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends AppTestBase {
    /**
     * Matches an invoice as a whole word: ln, then bc, tb or bcrt, then at least 20 lowercase
     * letters or digits.
     */
    private static final Pattern INVOICE = Pattern.compile("\\bln(bc|tb|bcrt)[0-9a-z]{20,}\\b");

    private ActivityController<MainActivity> controller;
    /**
     * Each entry pairs a label with its view, and the list is rebuilt on every screen() call, so
     * it describes the last screen computed.
     */
    private final List<Object[]> targets = new ArrayList<>(); // {label, view}
    /**
     * Fields are kept in tree order; the position is the number printed as <n ...> and accepted by
     * type.
     */
    private final List<EditText> fields = new ArrayList<>();
    /**
     * Holds one controller per service class, in start order; a repeat start goes to the existing
     * instance as a new startCommand.
     */
    private final Map<Class<? extends Service>, ServiceController<? extends Service>> running = new LinkedHashMap<>();
    /**
     * Incremented before each startCommand, so start ids begin at 1 and never repeat.
     */
    private int startId;
    /**
     * Wall time the looper was last advanced to; step idles the looper by the time passed since
     * then.
     */
    private long clock;
    private String before = ""; // the screen last shown

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("java.awt.headless", "true");
        // JUnitCore builds the test instance itself and passes no arguments, so the uri travels
        // through a system property.
        System.setProperty("anypay.launcher.uri", args.length > 0 ? args[0] : "");
        // The exit status is 0 only when the single test passed; failure traces go to standard
        // error.
        Result result = new JUnitCore().run(Launcher.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The grant is in place before the activity is built, so the app finds the camera
        // permission already given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA); // the user allows the camera
        String uri = System.getProperty("anypay.launcher.uri", "");
        // An empty property means a plain launcher start; otherwise the uri arrives as a VIEW
        // intent, as an opened link would.
        Intent start = uri.isEmpty() ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // The looper clock starts here, and step moves it forward by the real time that has
        // elapsed.
        clock = System.currentTimeMillis();
        controller = Robolectric.buildActivity(MainActivity.class, start).setup();
        System.out.println("services stand-in: " + System.getProperty("anypay.proxyUrl"));
        // Waits up to 8 s for the first screen to appear and hold still.
        settle(8000);
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The loop ends at end of input as well as on quit, and lines starting with # are skipped,
        // so a script file piped in can carry notes.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            // The first word is the command, and everything after it, spaces included, is one
            // argument.
            String[] w = line.split("\\s+", 2);
            String arg = w.length > 1 ? w[1] : "";
            if (w[0].equals("quit")) return;
            // A failing command is printed and the session goes on; for example, qr with no text
            // throws an index error that lands here.
            try {
                long ms = command(w[0], arg);
                if (ms > 0) settle(ms);
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            show();
            // A back press on the last screen can finish the activity, which leaves nothing to
            // drive.
            if (controller.get().isFinishing()) {
                System.out.println("(the app was closed)");
                return;
            }
        }
    }

    /** Runs one command; returns how long to let the app settle afterwards. */
    private long command(String cmd, String arg) throws Exception {
        MainActivity activity = controller.get();
        switch (cmd) {
            case "click": {
                // Resolved against the targets of the last screen() call.
                View v = target(arg);
                if (v == null || !v.isEnabled()) {
                    System.out.println("! nothing to click called \"" + arg + "\"" + (v == null ? "" : " (it is disabled)"));
                    return 0;
                }
                v.performClick();
                // Returned times are upper bounds for settle, which returns early once the screen
                // has changed and then held still.
                return 6000;
            }
            case "type": {
                String[] w = arg.split("\\s+", 2);
                EditText f = null;
                String text = w.length > 1 ? w[1] : "";
                // A number below the field count picks by index; an out-of-range number falls
                // through to label matching like any other word.
                if (w[0].matches("\\d+") && Integer.parseInt(w[0]) < fields.size()) {
                    f = fields.get(Integer.parseInt(w[0]));
                } else {
                    // The line must start with the hint plus a space, ignoring case, and the
                    // longest such hint wins. With hints Amount and Amount in USD, the line
                    // "amount in usd 5" picks the second field and types 5.
                    for (EditText e : fields) { // the longest field label the line starts with
                        String hint = e.getHint() == null ? "" : e.getHint().toString();
                        if (!hint.isEmpty() && (arg + " ").toLowerCase().startsWith(hint.toLowerCase() + " ")
                                && (f == null || hint.length() > f.getHint().length())) {
                            f = e;
                        }
                    }
                    // The text is what follows the hint, trimmed; it is empty when the hint was
                    // the whole line, because the space was added to the line before the
                    // startsWith check.
                    if (f != null) text = arg.substring(f.getHint().length()).trim();
                    // As a fallback, the first field whose hint starts with the first word is
                    // taken, and the text stays the rest of the line after that word; fields
                    // without a hint are skipped.
                    for (int k = 0; f == null && k < fields.size(); k++) { // else the field whose label starts with the first word
                        CharSequence hint = fields.get(k).getHint();
                        if (hint != null && hint.toString().toLowerCase().startsWith(w[0].toLowerCase())) f = fields.get(k);
                    }
                }
                if (f == null) {
                    System.out.println("! no field \"" + w[0] + "\"");
                    return 0;
                }
                // setText replaces the field's whole content.
                f.setText(text);
                return 6000;
            }
            case "intent":
                // Robolectric delivers the intent to the running activity through onNewIntent.
                controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(arg)));
                return 8000;
            case "share":
                controller.newIntent(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, arg));
                return 8000;
            case "image": {
                if (!new File(arg).isFile()) throw new IllegalArgumentException("no file " + arg);
                Uri picked = Uri.fromFile(new File(arg).getAbsoluteFile());
                // Reading the next for-result start removes it from the list, so anything that is
                // not a content pick is consumed here without an answer.
                ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
                if (pick != null && Intent.ACTION_GET_CONTENT.equals(pick.intent.getAction())) { // the screen's image pick
                    // Answers as a picker would: RESULT_OK with the file uri as data.
                    shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
                    return 8000;
                }
                System.out.println("(no image pick open: decoding it as the image pick does)");
                // Fresh state holders stand in for the screen's own; loading starts true, and the
                // wait below ends when readImage clears it.
                MutableState<Boolean> loading = SnapshotStateKt.mutableStateOf(true, SnapshotStateKt.structuralEqualityPolicy());
                MutableState<String> error = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                QrScanner.readImage(activity.getViewModel(), activity, picked,
                        SnapshotIntStateKt.mutableIntStateOf(1), loading, error);
                // After at most 30 s, a set error is printed.
                waitUntil(() -> !loading.getValue(), 30_000);
                if (error.getValue() != null) System.out.println("! " + error.getValue());
                return 8000;
            }
            case "camera":
                if (!CameraStandIn.deliverImageFile(arg)) System.out.println("! the scanner is not open");
                return 8000;
            case "qr": { // qr <file> <text>: writes a QR code image to use with image/camera
                String[] w = arg.split("\\s+", 2);
                // Encodes w[1] as a 360 by 360 pixel code written to the file w[0].
                BitMatrix m = new QRCodeWriter().encode(w[1], BarcodeFormat.QR_CODE, 360, 360);
                BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
                for (int y = 0; y < m.getHeight(); y++) {
                    // Set modules are drawn black and all others white.
                    for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
                }
                ImageIO.write(img, "png", new File(w[0]));
                System.out.println("wrote " + w[0]);
                return 0;
            }
            case "pay": {
                // The invoice on a SuccessScreen's result is preferred; otherwise the first match
                // of INVOICE in the screen text is used.
                String invoice = activity.getViewModel().getScreen().getValue() instanceof SuccessScreen s
                        ? s.getResult().getInvoice() : null;
                Matcher m = INVOICE.matcher(screen());
                if (invoice == null && m.find()) invoice = m.group();
                if (invoice == null) System.out.println("! no invoice on screen");
                else System.out.println("payer: " + services.payInvoice(invoice));
                return 10000;
            }
            case "back": {
                // An open dialog takes the back press before the activity, as on a device.
                Dialog d = dialog();
                if (d != null) d.onBackPressed();
                else activity.onBackPressed();
                return 6000;
            }
            case "wait":
                // Seconds with fractions are allowed, so 1.5 runs the looper for 1500 ms; no
                // settle follows.
                step(Math.round(Double.parseDouble(arg) * 1000));
                return 0;
            case "show":
                return 0;
            default:
                System.out.println("! commands: click <label>, type <field label or index> <text>, intent <uri>, share <text>,"
                        + " image <file>, camera <file>, qr <file> <text>, pay, back, wait <seconds>, show, quit");
                return 0;
        }
    }

    /** Runs the main looper with the clock following real time, for ms milliseconds. */
    private void step(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            long now = System.currentTimeMillis();
            // Idles by the wall time since the last advance, so the app's delays run at real
            // speed; max(0, ...) keeps a backward clock step from giving a negative duration.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - clock)));
            clock = now;
            // Service and activity starts are handled between advances, so whatever a callback
            // started is picked up on the next pass.
            host();
            // The short sleep lets background threads progress and keeps the loop from spinning.
            Thread.sleep(25);
        } while (System.currentTimeMillis() < end);
        // A final idle runs the tasks that fell due at the last advance.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The system's part: runs the services the app started, destroys those that stopped themselves, notes started activities. */
    private void host() throws ClassNotFoundException {
        // Services that stopped themselves are destroyed and dropped first, so a later start of
        // the same class builds a fresh instance.
        running.values().removeIf(s -> {
            if (!shadowOf(s.get()).isStoppedBySelf()) return false;
            System.out.println("service " + s.destroy().get().getClass().getSimpleName() + " stopped itself");
            return true;
        });
        // Drains the application's queue of started services, resolving each class from the
        // intent's component.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Class<? extends Service> c = Class.forName(i.getComponent().getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> s = running.get(c);
            // A further start of a running class goes to the same instance with the new intent, as
            // the system does.
            if (s != null) {
                s.withIntent(i).startCommand(0, ++startId);
                continue;
            }
            // A new service is created and then sent its first startCommand.
            running.put(c, s = Robolectric.buildService(c, i).create().startCommand(0, ++startId));
            Notification n = shadowOf(s.get()).getLastForegroundNotification();
            System.out.println("service " + c.getSimpleName() + " started"
                    + (n == null ? "" : ", notification \"" + n.extras.getCharSequence(Notification.EXTRA_TITLE) + "\""));
        }
        // The plain started list: `image` takes the pick from the for-result list, which this leaves alone.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // Prints the data uri, or the MIME type when the intent has none.
            System.out.println("opens: " + i.getAction() + " " + (i.getData() != null ? i.getData() : i.getType()));
        }
    }

    /** Lets the app work until the screen has changed and then stayed the same for 1.5 s (at most maxMs). */
    private void settle(long maxMs) throws Exception {
        long end = System.currentTimeMillis() + maxMs;
        // Starting from the last printed screen means a change made before this call still counts
        // as a change.
        String last = before;
        // Until the first change, now - since is hugely negative, so the loop waits the full
        // maxMs; for example, a click that changes nothing costs the whole 6 s.
        long since = Long.MAX_VALUE;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - since < 1500) {
            step(50);
            String now = screen();
            if (!now.equals(last)) {
                last = now;
                since = System.currentTimeMillis();
            }
        }
    }

    private void show() {
        System.out.println("----------------------------------------");
        // Records what was printed in before, the base for the next settle.
        System.out.print(before = screen());
        System.out.println("----------------------------------------");
        System.out.flush();
    }

    private Dialog dialog() {
        // Only the latest dialog counts, and only while it is showing.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The screen as text; also collects the click targets and fields (an open dialog's only). */
    private String screen() {
        // Cleared on every call, so targets and field indexes refer to this rendering only.
        targets.clear();
        fields.clear();
        StringBuilder out = new StringBuilder();
        List<String> lines = new ArrayList<>();
        walk(controller.get().getWindow().getDecorView(), lines);
        Dialog d = dialog();
        if (d != null) {
            // With a dialog open, the activity's click targets are dropped so clicks reach only
            // the dialog; the activity's lines still print above the dialog marker.
            targets.clear();
            lines.add("=== dialog ===");
            walk(d.getWindow().getDecorView(), lines);
        }
        for (String l : lines) out.append(l).append('\n');
        return out.toString();
    }

    private void walk(View v, List<String> lines) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // EditText and Button are both TextViews, so they must be tested before the plain TextView
        // case.
        if (v instanceof EditText e) {
            // The index is read before the add, so it equals the field's position in fields.
            lines.add("<" + fields.size() + " " + (e.getHint() == null ? "" : e.getHint()) + ": " + e.getText() + ">");
            fields.add(e);
        } else if (v instanceof Button b) {
            lines.add("[" + b.getText() + "]" + (b.isEnabled() ? "" : " (disabled)"));
            targets.add(new Object[] {b.getText().toString(), b});
        } else if (v instanceof TextView t) {
            // Text views with empty text add no line.
            if (t.getText().length() > 0) lines.add(t.getText().toString());
        } else if (v instanceof ImageView i) {
            // Only images with a content description are listed, and only clickable ones become
            // targets.
            if (i.getContentDescription() != null) {
                lines.add("(" + i.getContentDescription() + ")");
                if (i.hasOnClickListeners()) targets.add(new Object[] {i.getContentDescription().toString(), i});
            }
        } else if (v instanceof ViewGroup g) {
            List<String> inner = new ArrayList<>();
            // The group's own entries are inserted at from, ahead of its children's targets, so
            // within a matching pass a tile's text selects the tile before a child with the same
            // label.
            int from = targets.size();
            for (int k = 0; k < g.getChildCount(); k++) walk(g.getChildAt(k), inner);
            if (g.hasOnClickListeners()) { // a clickable tile: one line, clicked by any text in it
                // Every line in the tile, bracketed button lines included, becomes a label for the
                // whole tile.
                for (String s : inner) targets.add(from++, new Object[] {s, g});
                if (!inner.isEmpty()) lines.add("{" + String.join(" | ", inner) + "}");
            } else if (g instanceof LinearLayout l && l.getOrientation() == LinearLayout.HORIZONTAL && !inner.isEmpty()) {
                // The children of a horizontal row print on one line, three spaces apart.
                lines.add(String.join("   ", inner));
            } else {
                lines.addAll(inner);
            }
        }
    }

    /** The click target with this label: exact first, then the start of a label, then anywhere in one. */
    private View target(String label) {
        String want = label.toLowerCase();
        // The passes match by equality, then prefix, then substring, all ignoring case, and an
        // earlier pass beats list order. For example, pay hits a Pay button exactly before Payment
        // history could match by prefix.
        for (int pass = 0; pass < 3; pass++) {
            for (Object[] t : targets) {
                // Strips a leading [ and a trailing ] or ] (disabled), so tile labels taken from
                // button lines compare as the bare button text.
                String have = ((String) t[0]).toLowerCase().replaceAll("^\\[|\\]( \\(disabled\\))?$", "");
                if (pass == 0 ? have.equals(want) : pass == 1 ? have.startsWith(want) : have.contains(want)) return (View) t[1];
            }
        }
        // Null when no label contains the text.
        return null;
    }
}
