// Stand-in: deferred initializer handed to kotlin.Lazy by ValueCreator (library role not identifiable).
package unnamed;

import kotlin.jvm.functions.Function0;

public final class HostThunk implements Function0<Object> {
    public final ValueHost host;
    public final byte kind;

    public HostThunk(ValueHost host, byte kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return host;
    }
}
