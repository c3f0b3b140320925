// Stand-in: Compose's ComposeUiNode.Constructor (a node factory).
package unnamed;

import kotlin.jvm.functions.Function0;

public interface NodeConstructor extends Function0<Object> {
}
