// Stand-in: kotlinx ChannelFlowBuilder (private in kotlinx; the public route is channelFlow + buffer): constructor only.
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;

public class Channel {
    public final Object block;
    public final Object context;
    public final int capacity;
    public final BufferOverflow onBufferOverflow;

    public Channel(Object block, Object context, int capacity, BufferOverflow onBufferOverflow) {
        this.block = block;
        this.context = context;
        this.capacity = capacity;
        this.onBufferOverflow = onBufferOverflow;
    }
}
