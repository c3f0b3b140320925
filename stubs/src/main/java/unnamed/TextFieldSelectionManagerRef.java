// Stand-in: Compose foundation TextFieldSelectionManager (its text-field state and updateSelection).
package unnamed;

import androidx.compose.ui.text.input.TextFieldValue;

public class TextFieldSelectionManagerRef {
    /** the text-field state */
    public Object textFieldState;
    public TextFieldValue lastValue;
    public long lastPosition;

    /** updateSelection: records the value and position the selection was updated from. */
    public void updateSelection(TextFieldValue value, long position, boolean isStartOfSelection, SelectionAdjustmentRef adjustment) {
        // Only records; no new selection or onValueChange, unlike Compose.
        this.lastValue = value;
        this.lastPosition = position;
    }
}
