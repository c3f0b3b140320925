// Stand-in: Compose LayoutCoordinates (offsets packed as x in the high and y in the low 32 bits).
package unnamed;

public class Coordinates {
    /** The local offset in root coordinates; a stand-in layout sits at the root origin. */
    public long toRoot(long local) {
        return local;
    }
}
