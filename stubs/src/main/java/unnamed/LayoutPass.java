// Stand-in: Compose PointerEvent as the interop filter sees it (its changes and the motion event placement).
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class LayoutPass {
    public final List changes = new ArrayList();
    public Placement placement;
}
