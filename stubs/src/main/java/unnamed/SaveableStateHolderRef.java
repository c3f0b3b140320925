// Stand-in: Compose SaveableStateHolderImpl (its parent registry).
package unnamed;

import androidx.compose.runtime.saveable.SaveableStateRegistry;

public class SaveableStateHolderRef {
    /** parentSaveableStateRegistry */
    public SaveableStateRegistry parentSaveableStateRegistry;
}
