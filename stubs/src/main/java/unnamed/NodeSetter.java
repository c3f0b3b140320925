// Stand-in: a node property setter handed to the composer's apply (Compose's LayoutNode.(V) -> Unit).
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface NodeSetter extends Function2<LayoutNode, Object, Unit> {
}
