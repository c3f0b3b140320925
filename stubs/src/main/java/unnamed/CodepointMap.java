// Stand-in: emoji2 MetadataRepo.Node: the entries added for codepoint sequences.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CodepointMap {
    public final List<CodepointEntry> entries;

    public CodepointMap(int capacity) {
        this.entries = new ArrayList<>(capacity);
    }

    /**
     * Here start and end are ignored and entries form a flat list; emoji2's node keys a tree by
     * codepoint.
     */
    public void add(CodepointEntry entry, int start, int end) {
        entries.add(entry);
    }
}
