package oracle.as.scheduler;

/** An asynchronous job that can be asked to stop its work. */
public interface AsyncCancellable
{
    /**
     * Asks the job to stop the work it started for this request.
     */
    void cancel(RequestExecutionContext context, RequestParameters parameters);
}
