// Stand-in: camera-pipe processing queue (its channel and deque).
package unnamed;

public class ProcessingQueueRef {
    public Object channel = new RequestChannelRef();
    public Object deque = new kotlin.collections.ArrayDeque<Object>();
}
