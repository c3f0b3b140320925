package unnamed;

// The destination form's building blocks: a header, the amount field and a secondary line under it.
public final class BaseFlowMVI {
    private BaseFlowMVI() {
    }

    /** Title text, then the subtitle in the secondary colour. */
    public static void header(String title, String subtitle, ComposeContext c, int changed) {
        // The header is the title in the theme's title type, then a note line, so the subtitle
        // takes the note's secondary colour.
        TextViews.text(title, Screens.type(c).title, c);
        InfoLines.note(subtitle, c, 0);
    }

    /** The amount text field, labelled with the currency; each edit goes to onChange. */
    public static void amountField(SwapViewModel viewModel, String currency, String amount, ValueCallback onChange, ComposeContext c, int changed) {
        // The label carries the currency, e.g. currency "USD" gives "Amount (USD)"; the field
        // spans the full width.
        TextFields.field("Amount (" + currency + ")", amount, onChange, DimensionsKt.fullWidth, c);
    }

    /** One secondary line under the amount field showing the given value. */
    public static void balanceLine(SwapViewModel viewModel, String currency, String value, ComposeContext c, int changed) {
        InfoLines.note(value, c, 0);
    }
}
