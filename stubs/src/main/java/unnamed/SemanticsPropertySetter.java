// Stand-in: a Compose SemanticsProperties setter (which property cannot be told).
package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function2;

public final class SemanticsPropertySetter {
    public static final SemanticsPropertyKey<Object> VALUE =
            new SemanticsPropertyKey<>("Value", (Function2<Object, Object, Object>) (parent, child) -> child);

    private SemanticsPropertySetter() {
    }

    public static void setValue(SemanticsPropertyReceiver receiver, Object value) {
        receiver.set(VALUE, value);
    }
}
