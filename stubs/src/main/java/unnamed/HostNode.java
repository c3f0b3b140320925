// Stand-in: the AndroidView interop node; its holder view hosts a plain Android view.
package unnamed;

public class HostNode extends LayoutNode {
    public final HostView holder;

    public HostNode(HostView holder) {
        super(HOST);
        this.holder = holder;
    }
}
