// Stand-in: androidx.activity.result.ActivityResultRegistry.LifecycleContainer.
package unnamed;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;

public class LifecycleContainer {
    public final Lifecycle lifecycle;
    public final ArrayList observers = new ArrayList();

    public LifecycleContainer(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }
}
