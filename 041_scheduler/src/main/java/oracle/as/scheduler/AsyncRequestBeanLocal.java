package oracle.as.scheduler;

import oracle.as.scheduler.async.AsyncStatus;

/**
 * Where an asynchronous job reports its outcome: success, error, business error, warning, pause
 * or cancellation, or a status of its choosing; and where it asks whether it is being cancelled.
 */
public interface AsyncRequestBeanLocal
{
    /**
     * Each on* call reports one outcome for the request that the context names.
     */
    void onSuccess(RequestExecutionContext context) throws RuntimeServiceException, RequestNotFoundException;

    void onError(RequestExecutionContext context, String errorMessage)
        throws RuntimeServiceException, RequestNotFoundException;

    void onBizError(RequestExecutionContext context, String errorMessage)
        throws RuntimeServiceException, RequestNotFoundException;

    void onWarning(RequestExecutionContext context, String warningMessage)
        throws RuntimeServiceException, RequestNotFoundException;

    void onPause(RequestExecutionContext context, String pausedState)
        throws RuntimeServiceException, RequestNotFoundException;

    void onCancel(RequestExecutionContext context) throws RuntimeServiceException, RequestNotFoundException;

    /**
     * Reports a status chosen by the job, with a message, for outcomes the on* methods do not
     * cover.
     */
    void setRequestStatus(RequestExecutionContext context, AsyncStatus status, String statusMessage)
        throws RuntimeServiceException, RequestNotFoundException;

    /**
     * A job can poll this while it works, to learn that a cancel was asked and stop.
     */
    boolean checkInCancelling(RequestExecutionContext context) throws RuntimeServiceException, RequestNotFoundException;
}
