package oracle.as.scheduler;

import javax.ejb.Remote;

/**
 * An EJB job implementing this receives the request context and parameters when it is cancelled,
 * so it can release the work it started.
 */
@Remote
public interface RemoteCancellableExecutable extends RemoteExecutable
{
    /**
     * Allows an Executable job to clean up if/when it is cancelled.
     *
     * @param requestExecutionContext the RequestExecutionContext associated
     *        with the Executable job
     * @param parms a RequestParameters object containing the parameters to be
     *        passed to the Executable job
     */
    void cancel(RequestExecutionContext requestExecutionContext,
                RequestParameters parms);
}
