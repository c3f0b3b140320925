/*
 * Traversal callback whose behaviour depends on kind, which is fixed by the constructor used. Its
 * return value tells the tree walk whether to continue, skip a subtree or stop. Kind 0 checks
 * drag-and-drop nodes at the start of a session. Kind 1 looks for an event that was already
 * handled and reports it by clearing the shared boolean flag.
 */
package unnamed;

import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class DragTargetVisitor implements Function1 {
    public final Ref.BooleanRef target;
    public final byte kind;

    public DragTargetVisitor(ServiceBridge bridge, DragNode node, Ref.BooleanRef target) {
        kind = 0;
        this.target = target;
    }

    public DragTargetVisitor(Ref.BooleanRef target) {
        kind = 1;
        this.target = target;
    }

    @Override
    public final Object invoke(Object item) {
        byte currentKind = kind;
        Ref.BooleanRef flag = target;
        TraverseDescendantsAction result = TraverseDescendantsAction.ContinueTraversal;
        switch (currentKind) {
            case 0: {
                DragNode node = (DragNode) item;
                // Detached nodes are skipped along with their whole subtree; attached ones must no
                // longer hold a self reference.
                if (node.isAttached) {
                    if (node.selfReference != null) {
                        Failures.illegalState("DragAndDropTarget self reference must be null at the start of a drag and drop session");
                    }
                    node.selfReference = null;
                    flag.element = flag.element;
                } else {
                    result = TraverseDescendantsAction.SkipSubtreeAndContinueTraversal;
                }
                return result;
            }
            default: {
                // The first handled event clears the flag and cancels the rest of the walk.
                if (((DragEvent) item).handled) {
                    flag.element = false;
                    result = TraverseDescendantsAction.CancelTraversal;
                }
                return result;
            }
        }
    }
}
