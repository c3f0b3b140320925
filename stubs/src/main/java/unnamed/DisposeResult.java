// Stand-in: the onDispose{} results of Compose DisposableEffects, one class by kind (kind 10 dismisses a dialog).
package unnamed;

import android.app.Dialog;

import androidx.compose.runtime.DisposableEffectResult;

public final class DisposeResult implements DisposableEffectResult {
    public final Object captured;
    public final byte kind;

    public DisposeResult(Object captured, byte kind) {
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public void dispose() {
        if (this.kind == 10) {
            ((Dialog) this.captured).dismiss();
        }
    }
}
