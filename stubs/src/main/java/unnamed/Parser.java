// Stand-in: parser built once by DefaultInstances from a default-value factory (library role not identifiable).
package unnamed;

import kotlin.jvm.functions.Function0;

public final class Parser {
    public final Function0 factory;
    public final byte kind;

    public Parser(Function0 factory, byte kind) {
        this.factory = factory;
        this.kind = kind;
    }
}
