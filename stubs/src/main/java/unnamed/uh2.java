// Stand-in: a position transform (fields j, k and its mapping d).
package unnamed;

public class uh2 {
    public Object j;
    public Object k;

    /** Maps a packed position; the identity here. */
    public long d(Object first, long position, Object second) {
        return position;
    }
}
