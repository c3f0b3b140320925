package unnamed;

public final class SuspendCallback extends ContinuationBase {

    public Object result;
    public int suspendFlags;
    public FlowSource flow;
    public long index;
    public FlowCollector collector;
    public FlowBlock block;

    public SuspendCallback(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this continuation as resumed before run is re-entered with it.
        suspendFlags |= Integer.MIN_VALUE;
        return SuspendUtil.run(null, null, null, 0, this);
    }
}
