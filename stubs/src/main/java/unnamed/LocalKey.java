// Stand-in: a CompositionLocal key; wraps the served staticCompositionLocalOf with a default factory.
package unnamed;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public final class LocalKey {
    public final ProvidableCompositionLocal local;

    public LocalKey(Producer defaultFactory, byte kind) {
        this.local = CompositionLocalKt.staticCompositionLocalOf(defaultFactory::create);
    }
}
