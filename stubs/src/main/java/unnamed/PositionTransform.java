// Stand-in: a position transform (fields j, k and its mapping mapPosition).
package unnamed;

public class PositionTransform {
    public Object j;
    public Object k;

    /** Maps a packed position; the identity here. */
    public long mapPosition(Object first, long position, Object second) {
        return position;
    }
}
