// Stand-in: Compose runtime GroupSourceInformation (children: nested groups and node anchors).
package unnamed;

import java.util.ArrayList;

public class SourceGroup {
    public ArrayList children;
}
