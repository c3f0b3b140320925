// Stand-in: camera-pipe processing queue (channel f, deque g).
package unnamed;

public class lf {
    public Object f = new sn();
    public Object g = new kotlin.collections.ArrayDeque<Object>();
}
