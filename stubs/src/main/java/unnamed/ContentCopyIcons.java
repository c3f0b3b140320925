// Stand-in: merged statics: the cached ContentCopy and ArrowBack icons and the AndroidView holder lookup.
package unnamed;

public final class ContentCopyIcons {
    public static ImageVector filled;
    public static ImageVector arrowBackIcon;

    private ContentCopyIcons() {
    }

    /** The holder view of an AndroidView node (made by the ComposeView when it renders the node). */
    public static HostView viewHolderOf(HostNode node) {
        return node.holder;
    }
}
