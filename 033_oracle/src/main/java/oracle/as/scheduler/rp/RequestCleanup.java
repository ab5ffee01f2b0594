package oracle.as.scheduler.rp;

import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import oracle.as.scheduler.RequestMode;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.EssStoreAccessException;
import oracle.as.scheduler.extensions.ExtensionsFactory;
import oracle.as.scheduler.extensions.JobContextExtensions;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.RequestAux;
import oracle.as.scheduler.security.internal.SecurityExecutor;
import oracle.as.scheduler.security.internal.SecurityExecutorFactory;

/**
 *  Class performing cleanup steps for a request. This class currently can
 * only terminate the job context for a request (using terminateJobContext).
 *
 */
public class RequestCleanup
{
  /** Class full name. */
  private static final String TRC_CLASS_NAME  = RequestCleanup.class.getName();

  /** Trace logger name. Used to get the corresponding tracer. */
  private static final String TRC_LOGGER_NAME = RequestCleanup.class.getName();

  /** EssMessages instance used to return exceptions and trace messages. */
  private EssMessages m_messages = null;

  /** Tracer instance used to return trace the message. */
  private EssTracer m_tracer = null;

  /**
  * Creates a request cleanup helper.
  * 
  */
  public RequestCleanup()
  {
    m_messages = EssMessages.getInstance();
    m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    m_tracer.useIsLoggableCache(true);
  }

  // /////////////////////////////////////////////////
  // Public Methods
  // ////////////////////////////////////////////////

  /**
   * Perform cleanup operations for a request.
   *
   * @param requestId The request to cleanup.
   *
   * @return An {@code OperationStatus} code indicating manner of termination of this request.
   */
  public int requestCleanup(long requestId)
  {
    // Returns the integer code instead of the enum so callers outside this class can store or
    // compare a plain number.
    OperationStatus status;

    try
    {
      final Request request =
        SystemExecutableWrapper.getRequest(requestId, RequestAux.RequestInfo.ProcessRequest);
      terminateJobContext(request);
      status = OperationStatus.Processed;
    }
    catch (EssStoreAccessException e)
    {
      // Will retry later
      m_messages.warningRpTerminateJobContextExtErr(requestId, e);
      status = OperationStatus.ErrorRetry;
    }
    catch (Throwable e)
    {
      m_messages.warningRpTerminateJobContextExtErr(requestId, e);
      status = OperationStatus.Error;
    }

    return(status.value());
  }

  // /////////////////////////////////////////////////
  // Private Methods
  // ////////////////////////////////////////////////


  private void terminateJobContext(final Request request)
    throws EssCoreException
  {
    final long requestId = request.getRequestId();
    final RequestMode mode = request.getRequestMode();
    
    final String appName = request.getLogicalApplicationName();
    final String runAsUser = request.getRunAsUser();
    final Long tenantId = request.getEnterpriseId();
    final RequestParameters params = request.getRequestParameters();

    // The extension used depends on the request mode and parameters, so termination goes to the
    // same implementation that set the context up.
    final JobContextExtensions ext = ExtensionsFactory.getJobContextExtensions(m_messages, mode, params);

    // Termination runs as the request's tenant, run-as user and application, the same identity the
    // job itself used.
    final SecurityExecutor executor = getSecurityExecutor(tenantId, runAsUser, request.getSubmitterIdd(), appName);
    
    PrivilegedExceptionAction<Void> pea = new PrivilegedExceptionAction<Void>() {
        public Void run() throws Exception
        {          
          
          ext.terminateJobContext(requestId);
          
          return null;
        }
      };
    
    try
    {
      executor.execute(pea);
    }
    catch (PrivilegedActionException e)
    {
      final String msg = m_messages.exmRpTerminateJobContextExtErr(requestId, e);
      // The inner cause is unwrapped so callers see the extension's own exception instead of the
      // privileged-action wrapper.
      final Exception cause = e.getException();
      throw new EssCoreException(msg, cause);
    }
    catch (Throwable e)
    {
      final String msg = m_messages.exmRpTerminateJobContextExtErr(requestId, e);
      throw new EssCoreException(msg, e);
    }
  }


  private SecurityExecutor getSecurityExecutor(final Long tenantId, final String runAsUser, String iddName, String appName)
    throws EssCoreException
  {
    SecurityExecutor executor  = null;
    
    try
    {
      executor = SecurityExecutorFactory.getInstance().switchSecurityExecutor(tenantId, runAsUser, iddName,
                                                                              appName, false);
    }
    catch (RuntimeServiceException e)
    {
      throw new EssCoreException(e);
    }
    
    return executor;
  }
}
