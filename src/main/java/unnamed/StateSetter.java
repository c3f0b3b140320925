package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;

// A field's onValueChange: stores the new text in the state (kinds 1 and 2 do the same).
public final class StateSetter implements ValueCallback {
    public final MutableState state;

    /**
     * kind is accepted but not stored, so every instance behaves the same.
     */
    public StateSetter(MutableState state, byte kind) {
        this.state = state;
    }

    @Override
    public Object invoke(Object value) {
        // Any value is stored as given, including null.
        state.setValue(value);
        return Unit.INSTANCE;
    }
}
