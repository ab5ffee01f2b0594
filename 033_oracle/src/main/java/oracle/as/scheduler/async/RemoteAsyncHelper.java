package oracle.as.scheduler.async;

import javax.naming.Context;
import javax.naming.NamingException;

import oracle.as.scheduler.AsyncRequestBeanRemote;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.SchedulerException;
import oracle.as.scheduler.request.RemoteConnector;

/**
 * Reports the status of an asynchronous request through a remote
 * AsyncRequestBean obtained via RemoteConnector.
 */
public class RemoteAsyncHelper extends RemoteConnector {
    /**
     * Remote counterpart of AsyncHelper; subclasses RemoteConnector to reuse its EJB lookup
     * methods.
     */
    private AsyncRequestBeanRemote m_asyncBean;
    private RequestExecutionContext m_requestContext;
    private RequestParameters m_requestParams;

    /**
     * Creates a helper whose remote AsyncRequestBean is located using the
     * given request parameters.
     * 
     * @param context The RequestExecutionContext of the request
     * @param params The RequestParameters of the request
     * @throws NamingException if EJB lookup fails
     * @throws SchedulerException in the event of a failure
     */
    public RemoteAsyncHelper(RequestExecutionContext context, RequestParameters params) throws NamingException, SchedulerException {
        m_requestContext = context;
        // The request parameters are kept but are used only to locate the bean.
        m_requestParams = params;
        // The lookup uses only the request parameters and the default bean name.
        m_asyncBean = getAsyncRequestEJB(m_requestParams);
    }
    
    /**
     * Creates a helper whose remote AsyncRequestBean is located using the
     * given request parameters and lookup name.
     * 
     * @param context The RequestExecutionContext of the request
     * @param params The RequestParameters of the request
     * @param asyncReqBeanMapName String of the asyncRequestBean lookup name
     * @throws NamingException if EJB lookup fails
     * @throws SchedulerException in the event of a failure
     */
    public RemoteAsyncHelper(RequestExecutionContext context, RequestParameters params, String asyncReqBeanMapName) throws NamingException, SchedulerException {
        m_requestContext = context;
        m_requestParams = params;
        // The lookup name given here overrides the default one.
        m_asyncBean = getAsyncRequestEJB(m_requestParams, asyncReqBeanMapName);
    }
    
    /**
     * Creates a helper whose remote AsyncRequestBean is located using the
     * given request parameters and credentials for the remote invocation.
     * 
     * @param context The RequestExecutionContext of the request
     * @param params The RequestParameters of the request
     * @param username String of the user name for the authentication of the remote invocation. 
     * @param password char[] of the password to authenticate the remote invocation. 
     * @throws NamingException if EJB lookup fails
     * @throws SchedulerException in the event of a failure
     */
    public RemoteAsyncHelper(RequestExecutionContext context, RequestParameters params, String username, char[] password) throws NamingException, SchedulerException {
        m_requestContext = context;
        m_requestParams = params;
        // The credentials are passed only to the lookup; the password array is not kept or cleared
        // here.
        m_asyncBean = getAsyncRequestEJB(m_requestParams,username,password);
    }
    
    /**
     * Creates a helper whose remote AsyncRequestBean is looked up in the
     * given JNDI context.
     * 
     * @param context The RequestExecutionContext of the request
     * @param params The RequestParameters of the request
     * @param jndiContext Context of the remote JNDI
     * @throws NamingException if EJB lookup fails
     * @throws SchedulerException in the event of a failure
     */
    public RemoteAsyncHelper(RequestExecutionContext context, RequestParameters params, Context jndiContext) throws NamingException, SchedulerException {
        m_requestContext = context;
        m_requestParams = params;
        // The params are stored but not used for the lookup; the given context alone locates the
        // bean.
        m_asyncBean = getAsyncRequestEJB(jndiContext);
    }
    
    /**
     * Creates a helper whose remote AsyncRequestBean is looked up in the
     * given JNDI context under the given name.
     * 
     * @param context The RequestExecutionContext of the request
     * @param params The RequestParameters of the request
     * @param jndiContext Context of the remote JNDI
     * @param jndiMapName String of the asyncRequestBean lookup name
     * @throws NamingException if EJB lookup fails
     * @throws SchedulerException in the event of a failure
     */
    public RemoteAsyncHelper(RequestExecutionContext context, RequestParameters params, Context jndiContext, String jndiMapName) throws NamingException, SchedulerException {
        m_requestContext = context;
        m_requestParams = params;
        // Both the context and the name are taken from the caller, so the request parameters play
        // no part in the lookup.
        m_asyncBean = getAsyncRequestEJB(jndiContext, jndiMapName);
    }
 
    /**
     * Moves the request to the SUCCEEDED state.
     * 
     * @throws RuntimeServiceException in the event of a terminal internal error
     * @throws RequestNotFoundException if the request does not exist
     */
    public final void onSuccess()
        throws RuntimeServiceException, RequestNotFoundException {
        // Each call is a remote invocation, so network or container failures surface as the bean's
        // declared exceptions.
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
        m_asyncBean.onPause(m_requestContext, pausedState);
    
    }

    /**
     * Moves the request to the CANCELLED state.
     *
     * @throws RuntimeServiceException in the event of a terminal internal error
     * @throws RequestNotFoundException if the request does not exist    
     */
    public final void onCancel() throws RuntimeServiceException, RequestNotFoundException {
        // The remote helper has no checkInCancelling; only the local AsyncHelper offers it.
        m_asyncBean.onCancel(m_requestContext);
    }
    
    /**
     * Sets the request status to the supplied arguments.
     *
     * @param status The status to set the current request to
     * @param statusMessage A String message to associate with the status
     * @throws RuntimeServiceException in the event of a terminal internal error
     * @throws RequestNotFoundException if the request does not exist
     */ 
    public void setRequestStatus(AsyncStatus status, String statusMessage)
        throws RuntimeServiceException, RequestNotFoundException {
        // Sets any status directly, bypassing the fixed-state methods above.
        m_asyncBean.setRequestStatus(m_requestContext, status, statusMessage);
    }
}
