// Stand-in: Compose's Updater (set one node property when it changed).
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class NodeUpdater {
    private NodeUpdater() {
    }

    public static void set(NodeSetter setter, ComposeContext c, Object value) {
        if (c.inserting || !Intrinsics.areEqual(c.rememberedValue(), value)) {
            c.updateRememberedValue(value);
            c.apply(value, setter);
        }
    }

    /** The inlined init/reconcile block; the stand-in nodes need none. */
    public static void applyChanges(ComposeContext c) {
    }
}
