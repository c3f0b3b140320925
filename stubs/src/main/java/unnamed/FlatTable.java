// Stand-in: emoji2 MetadataList (the flatbuffers root table of the emoji metadata).
package unnamed;

import java.nio.ByteBuffer;

public class FlatTable extends TableView {
    public FlatTable(int position, ByteBuffer buffer) {
        super(position, buffer);
    }
}
