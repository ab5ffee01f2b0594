package oracle.as.scheduler.async;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.naming.NamingException;

import oracle.as.scheduler.AsyncRequestBeanLocal;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.core.JndiUtil;

/**
 * Declares the local EJB reference that the constructor's JNDI lookup resolves.
 */
@EJBs(value= { @EJB(description="Reference to AsyncRequestBean",
                    name = "ess/AsyncRequestBean", 
                    beanInterface = AsyncRequestBeanLocal.class, 
                    beanName = "AsyncRequestBean") })
public class AsyncHelper {
    private AsyncRequestBeanLocal m_asyncBean;
    private RequestExecutionContext m_requestContext;

    /**
     * Creates a helper for an asynchronous request that reports the request's
     * status through the local AsyncRequestBean.
     * 
     * @param context The RequestExecutionContext of the request
     * @throws NamingException if EJB lookup fails
     */
    public AsyncHelper(RequestExecutionContext context) throws NamingException {
        m_requestContext = context;
        m_asyncBean = JndiUtil.getAsyncRequestEJB();
    }

    /**
     * Moves the request to the SUCCEEDED state.
     * 
     * @throws RuntimeServiceException in the event of a terminal internal error
     * @throws RequestNotFoundException if the request does not exist
     */
    public final void onSuccess()
        throws RuntimeServiceException, RequestNotFoundException {
        // Each state method passes the same context, so one helper serves only the request it was
        // built for.
        m_asyncBean.onSuccess(m_requestContext);
    }

    /**
     * Moves the request to the ERROR state with the specified state message.
     * 
     * @param errorMsg A meaningful message to be stored in the state message of the request
     * @throws RuntimeServiceException in the event of a terminal internal error
     * @throws RequestNotFoundException if the request does not exist
     */
    public final void onError(String errorMsg)
        throws RuntimeServiceException, RequestNotFoundException {
        m_asyncBean.onError(m_requestContext, errorMsg);
    }
    
    /**
     * Moves the request to the BIZERROR state with the specified state message.
     * 
     * @param errorMsg A meaningful message to be stored in the state message of the request
     * @throws RuntimeServiceException in the event of a terminal internal error
     * @throws RequestNotFoundException if the request does not exist
     */
    public final void onBizError(String errorMsg)
        throws RuntimeServiceException, RequestNotFoundException {
        m_asyncBean.onBizError(m_requestContext, errorMsg);
    }
    
    /**
     * Moves the request to the WARNING state with the specified state message.
     * 
     * @param warningMsg A meaningful message to be stored in the state message of the request
     * @throws RuntimeServiceException in the event of a terminal internal error
     * @throws RequestNotFoundException if the request does not exist
     */
    public final void onWarning(String warningMsg)
        throws RuntimeServiceException, RequestNotFoundException {
        m_asyncBean.onWarning(m_requestContext, warningMsg);
    }

    /**
     * Moves the request to the PAUSED state with the specified state message.
     * 
     * @param pausedState A meaningful state message to be stored in state message of the request
     * @throws RuntimeServiceException in the event of a terminal internal error
     * @throws RequestNotFoundException if the request does not exist
     */
    public final void onPause(String pausedState)
        throws RuntimeServiceException, RequestNotFoundException {
        // The message is stored as the request's state message together with the PAUSED state.
        m_asyncBean.onPause(m_requestContext, pausedState);
    
    }

    /**
     * Moves the request to the CANCELLED state.
     *
     * @throws RuntimeServiceException in the event of a terminal internal error
     * @throws RequestNotFoundException if the request does not exist    
     */
    public final void onCancel() throws RuntimeServiceException, RequestNotFoundException {
        m_asyncBean.onCancel(m_requestContext);
    }
    
    /**
     * Sets the request state to the supplied arguments.
     *
     * @param status The status to set the current request to
     * @param statusMessage A String message to associate with the status
     * @throws RuntimeServiceException in the event of a terminal internal error
     * @throws RequestNotFoundException if the request does not exist
     */ 
    public void setRequestStatus(AsyncStatus status, String statusMessage)
        throws RuntimeServiceException, RequestNotFoundException {
        // Sets any status directly, without going through the fixed-state methods above.
        m_asyncBean.setRequestStatus(m_requestContext, status, statusMessage);
    }
    
    /**
     * Checks if the request is being cancelled.
     * 
     * @return true if the request is being cancelled, false otherwise
     * @throws RuntimeServiceException in the event of a terminal internal error
     * @throws RequestNotFoundException if the request does not exist
     */
    public boolean checkInCancelling() throws RuntimeServiceException, RequestNotFoundException {
        // Lets long-running work poll for a cancel request and stop early.
        return m_asyncBean.checkInCancelling(m_requestContext);
    }
}
