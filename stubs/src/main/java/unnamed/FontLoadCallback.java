// Stand-in: emoji2 InitCallback that sets the loaded flag when the font metadata is in.
package unnamed;

import androidx.compose.runtime.MutableState;

public class FontLoadCallback {
    public final MutableState<Boolean> loaded;
    public final ServiceBridge owner;

    public FontLoadCallback(MutableState<Boolean> loaded, ServiceBridge owner) {
        this.loaded = loaded;
        this.owner = owner;
    }

    public void onInitialized() {
        loaded.setValue(true);
    }
}
