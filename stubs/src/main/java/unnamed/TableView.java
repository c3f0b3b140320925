// Stand-in: flatbuffers Table (emoji2 metadata is flatbuffers; not served).
package unnamed;

import java.nio.ByteBuffer;

public class TableView {
    public int position;
    public ByteBuffer buffer;

    public TableView(int position, ByteBuffer buffer) {
        this.position = position;
        this.buffer = buffer;
    }

    /** flatbuffers __offset: the field's offset from the vtable, or 0 when the field is absent. */
    public int offset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }
}
