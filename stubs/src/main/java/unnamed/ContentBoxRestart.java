// Stand-in: the restart lambda of ContentLayouts.contentBox.
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentBoxRestart implements Function2<Object, Object, Object> {
    private final Function2 content;
    private final int changed;

    public ContentBoxRestart(Function2 content, int changed, byte kind) {
        this.content = content;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        ContentLayouts.contentBox(content, ComposeContext.of(composer), RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
