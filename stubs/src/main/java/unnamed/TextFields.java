// Stand-in: material3 OutlinedTextField reduced to label, value and onValueChange; emits a FIELD node shown as an EditText.
package unnamed;

public final class TextFields {
    private TextFields() {
    }

    /** onValueChange gets the new text (a String) each time the user edits the field. */
    public static void field(String label, String value, ValueCallback onValueChange, UiModifier modifier, ComposeContext c) {
        LayoutNode.emit(c, NodeFactories.FIELD, modifier, n -> {
            n.description = label;
            n.text = value == null ? "" : value;
            n.onValueChange = onValueChange;
        }, null);
    }
}
