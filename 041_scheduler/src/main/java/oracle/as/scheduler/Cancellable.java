package oracle.as.scheduler;

/** A synchronous job that can be asked to stop while it runs. */
public interface Cancellable
{
    /**
     * Returns nothing, so the caller gets no sign of whether or when the job stopped.
     */
    void cancel();
}
