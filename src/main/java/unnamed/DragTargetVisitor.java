package unnamed;

public final class DragTargetVisitor implements Invokable {
    public final TargetFlag target;
    public final byte kind;

    public DragTargetVisitor(ServiceBridge bridge, DragNode node, TargetFlag target) {
        kind = 0;
        this.target = target;
    }

    public DragTargetVisitor(TargetFlag target) {
        kind = 1;
        this.target = target;
    }

    /**
     * Kind 0 visits drag nodes: an attached node must hold no self reference when a session
     * starts, and a detached node skips its subtree. Kind 1 stops at the first handled event and
     * clears the flag.
     */
    @Override
    public final Object invoke(Object item) {
        byte currentKind = kind;
        TargetFlag flag = target;
        TraversalResult result = TraversalResult.ContinueTraversal;
        switch (currentKind) {
            case 0: {
                DragNode node = (DragNode) item;
                if (node.isAttached) {
                    if (node.selfReference != null) {
                        Errors.illegalState("DragAndDropTarget self reference must be null at the start of a drag and drop session");
                    }
                    node.selfReference = null;
                    flag.value = flag.value;
                } else {
                    result = TraversalResult.SkipSubtreeAndContinueTraversal;
                }
                return result;
            }
            default: {
                if (((DragEvent) item).handled) {
                    flag.value = false;
                    result = TraversalResult.CancelTraversal;
                }
                return result;
            }
        }
    }
}
