// Stand-in: holder of a deque (field deque).
package unnamed;

public class DequeHolder {
    public Object deque = new kotlin.collections.ArrayDeque<Object>();
}
