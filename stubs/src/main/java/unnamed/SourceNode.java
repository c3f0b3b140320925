// Stand-in: Compose runtime slot-table Anchor as a child of a source group (type only).
package unnamed;

public class SourceNode {
}
