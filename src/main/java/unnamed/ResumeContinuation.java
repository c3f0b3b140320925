package unnamed;

/**
 * Resumes the continuation with Unit when the job fails, ignoring the throwable.
 */
public final class ResumeContinuation extends JobListener {

    public final Continuation continuation;

    public ResumeContinuation(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean isCancelable() {
        return false;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        continuation.resumeWith(UnitValue.instance);
    }

}
