package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The scanner screen's camera scan: after "Allow camera" is granted, {@link #start} creates the QR
 * analyzer (TaggedHolder kind 12) with a consumer that hands the decoded text to
 * {@link SwapViewModel#refreshFor}, and binds it to the camera. The first code read ends the scan
 * (the analyzer is unbound), as the image path ends after one decode.
 */
public final class QrScanner {

    private QrScanner() {
    }

    /** Starts scanning with no extra callback. */
    public static TaggedHolder start(SwapViewModel viewModel) {
        return start(viewModel, null);
    }

    /**
     * Starts scanning: each code read is handed to viewModel.refreshFor, then scanning stops and
     * onFound (may be null, e.g. the screen leaving the scanner) runs with the text.
     */
    public static TaggedHolder start(SwapViewModel viewModel, Function1<String, Unit> onFound) {
        final TaggedHolder[] analyzer = new TaggedHolder[1];
        Function1<Object, Unit> consumer = text -> {
            // Blank text is not a code; keep scanning.
            if (text == null || Strings.isBlank((String) text)) {
                return Unit.INSTANCE;
            }
            CameraStandIn.unbind(analyzer[0]);
            viewModel.refreshFor((String) text);
            if (onFound != null) {
                onFound.invoke((String) text);
            }
            return Unit.INSTANCE;
        };
        analyzer[0] = new TaggedHolder(consumer);
        CameraStandIn.bind(analyzer[0]);
        return analyzer[0];
    }

    /** Stops scanning (the screen leaves the scanner or the permission is gone). */
    public static void stop() {
        CameraStandIn.unbindAll();
    }
}
