// Stand-in: emoji2 TypefaceEmojiRasterizer: entry index of the metadata list held by the store.
package unnamed;

public class CodepointEntry {
    public final HistoryStore store;
    public final int index;

    public CodepointEntry(HistoryStore store, int index) {
        this.store = store;
        this.index = index;
    }

    /** The entry's metadata item: element index of the list vector (field 6) of the store's table. */
    public TableView getItem() {
        FlatTable table = (FlatTable) store.owner;
        int vector = table.position + table.offset(6);
        vector += table.buffer.getInt(vector);
        int element = vector + 4 + index * 4;
        return new TableView(element + table.buffer.getInt(element), table.buffer);
    }
}
