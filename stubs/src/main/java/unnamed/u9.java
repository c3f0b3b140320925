// Stand-in: Compose foundation TextFieldSelectionManager (its state k and updateSelection o).
package unnamed;

import androidx.compose.ui.text.input.TextFieldValue;

public class u9 {
    /** the text-field state */
    public Object k;
    public TextFieldValue lastValue;
    public long lastPosition;

    /** updateSelection: records the value and position the selection was updated from. */
    public void o(TextFieldValue value, long position, boolean isStartOfSelection, ac1 adjustment) {
        this.lastValue = value;
        this.lastPosition = position;
    }
}
