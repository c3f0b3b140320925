// Stand-in: Compose's ComposableLambdaImpl; runs its block inside its own restart group, so a block that skips only skips itself.
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class ComposableLambda implements Function2<Object, Object, Object>, Function3<Object, Object, Object, Object>, Function4<Object, Object, Object, Object, Object> {
    public final int key;
    public final boolean tracked;
    public Object block;

    public ComposableLambda(int key, boolean tracked, Object block) {
        this.key = key;
        this.tracked = tracked;
        this.block = block;
    }

    public void update(Object block) {
        // Unlike Compose, a new block does not invalidate the scopes that read this lambda.
        this.block = block;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ComposeContext c = ComposeContext.of(composer).startRestartGroup(key);
        // Unlike Compose, no read is tracked and the changed flags gain no bits for this lambda.
        Object r = ((Function2) block).invoke(c, changed);
        RestartScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = (Function2<Object, Object, Object>) (nc, ch) -> invoke(nc, (Integer) changed | 1);
        }
        return r;
    }

    @Override
    public Object invoke(Object p1, Object composer, Object changed) {
        ComposeContext c = ComposeContext.of(composer).startRestartGroup(key);
        Object r = ((Function3) block).invoke(p1, c, changed);
        RestartScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = (Function2<Object, Object, Object>) (nc, ch) -> invoke(p1, nc, (Integer) changed | 1);
        }
        return r;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object composer, Object changed) {
        ComposeContext c = ComposeContext.of(composer).startRestartGroup(key);
        Object r = ((Function4) block).invoke(p1, p2, c, changed);
        RestartScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = (Function2<Object, Object, Object>) (nc, ch) -> invoke(p1, p2, nc, (Integer) changed | 1);
        }
        return r;
    }
}
