// Stand-in: holder of a deque (field l).
package unnamed;

public class ki {
    public Object l = new kotlin.collections.ArrayDeque<Object>();
}
