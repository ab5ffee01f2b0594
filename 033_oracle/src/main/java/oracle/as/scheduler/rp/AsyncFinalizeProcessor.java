package oracle.as.scheduler.rp;

import java.util.Map;
import java.util.logging.Level;

import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.async.AsyncStatus;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.RequestAux;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.util.Utils;

/**
 * Handles the finalize phase of an asynchronous request.
 */
class AsyncFinalizeProcessor {
  private static final String TRC_CLASS_NAME = 
    AsyncFinalizeProcessor.class.getName();

  private Helper m_helper;
  
  AsyncFinalizeProcessor(Helper helper)
    throws EssCoreException {
    m_helper = helper;
  }
  
  /**
   * Process the phase
   * @throws EssCoreException
   */
  WrapperAction processFinalizeRequest() throws EssCoreException {
    String methodName = "processFinalizeRequest";
    EssTracer tracer = m_helper.m_traceLogger;
    String trcmEnterExit = null;
    if (tracer.isLoggable(java.util.logging.Level.FINER))
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("request=").append
                 (Utils.reqIdStr(m_helper.m_context.getRequestId()));
      sbtr.append(" reqHandle=").append
                 (m_helper.m_context.getRequestHandle());
      trcmEnterExit = sbtr.toString();
      tracer.entering(TRC_CLASS_NAME, "processFinalizeRequest", trcmEnterExit);
    }
    
    long requestId = m_helper.m_context.getRequestId();
    // A null default means a missing RESULT_CODE yields a null code, which is reported as an
    // invalid result code.
    AsyncStatus resultCode = getResultCode(m_helper.m_processParams, 
                                           null);
    String resultMsg = 
      getResultMessage(m_helper.m_processParams,
                       null);
  
    AsyncStatus origResultCode = resultCode;
    // The subclass may replace the received code; origResultCode is kept only so the trace below
    // shows both the received and the effective value.
    resultCode = m_helper.getResultStatus(resultCode, resultMsg);
    if (null == resultCode)
    {
      return m_helper.invalidResultCode(origResultCode);
    }
  
    if (tracer.isLoggable(java.util.logging.Level.FINER))
    {
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append("Finalize for request ").append
                 (Utils.reqIdStr(requestId));
      sbtr.append("; reqHandle=").append
                 (m_helper.m_context.getRequestHandle());
      sbtr.append(", result=").append(resultCode);
      sbtr.append(", resultCode=").append(origResultCode);
      sbtr.append(", resultMessage=[").append(resultMsg).append("]");
  
      tracer.logp(java.util.logging.Level.FINER, TRC_CLASS_NAME,
                  "processFinalizeRequest", sbtr.toString());
    }

    String msg = null;
    WrapperAction.WrapperStatus status = null;

    /*
     * Get the result details, if any, and add to our returned messages
     */
    String details = m_helper.getResultDetails(requestId);
         
    // Each case maps one AsyncStatus to a wrapper status and asks the helper for the matching
    // message; SUCCESS carries no message.
    switch(resultCode) {
    case SUCCESS:
      status = WrapperAction.WrapperStatus.Success;
      break;
    case ERROR:
      status = WrapperAction.WrapperStatus.SystemError;
      msg = m_helper.getErrorExceptionMsg(requestId, resultCode, resultMsg);
      break;
    case BIZ_ERROR:
      status = WrapperAction.WrapperStatus.BizError;
      msg = m_helper.getBizErrorExceptionMsg(requestId, resultCode,resultMsg);
      break;
    case WARNING:
      status = WrapperAction.WrapperStatus.Warn;
      msg = m_helper.getWarningExceptionMsg(requestId, resultCode, resultMsg);
      break;
    case CANCEL:
      status = WrapperAction.WrapperStatus.Cancel;
      msg = m_helper.getCancelledExceptionMsg(requestId, resultCode,resultMsg);
      break;
    // PAUSE uses getPausedState, which returns the received message unchanged unless a subclass
    // overrides it; getPausedExceptionMsg is not called from this switch.
    case PAUSE:
      status = WrapperAction.WrapperStatus.Pause;
      msg = m_helper.getPausedState(resultMsg);
      break;
    case ERROR_MANUAL_RECOVERY:
      status = WrapperAction.WrapperStatus.ManualRecovery;
      msg = m_helper.getManualRecoveryMsg(requestId, resultCode, resultMsg);
      break;
    case SUSPEND:
      status = WrapperAction.WrapperStatus.Suspend;
      msg = m_helper.getSuspendExceptionMsg(requestId, resultCode,resultMsg);
      break;
    // Any other status leaves both status and msg null, and that null status is passed into the
    // returned WrapperAction.
    default:
    }

    if ( tracer.isLoggable(java.util.logging.Level.FINEST) ) {
      StringBuilder sb = new StringBuilder();
      sb.append("WrapperStatus = ").append(status);
      sb.append("Result message  = [").append(msg).append("]");
      sb.append("Result details = [").append(details).append("]");
      
      tracer.logp(java.util.logging.Level.FINEST, TRC_CLASS_NAME,
                  "processFinalizeRequest", sb.toString());
    }

    if (tracer.isLoggable(java.util.logging.Level.FINER))
    {
      tracer.exiting(TRC_CLASS_NAME, "processFinalizeRequest", trcmEnterExit);
    }
    return new WrapperAction(status, msg, details);
  }
  
  /**
   * Retrieves response {@code resultCode} from {@code params}. If the
   * result code is not found in the {@code params} Map, then
   * {@code dfltStatus} is used instead.
   * 
   * @param params parameters containing result code
   * @param dfltStatus value to use if param is not found
   * 
   * @return the resultCode as an AsyncStatus
   * @throws IllegalArgumentException if the result code value is not defined 
   *         in AsyncStatus
   */
  private final AsyncStatus getResultCode(
    Map<EndpointProcessor.ExecuteParam, String> params, 
    String              dfltStatus
    )
  {
    String resultCodeStr =
      getExecuteParam(params, EndpointProcessor.ExecuteParam.RESULT_CODE, 
                      dfltStatus);
    
    // AsyncStatus.valueOf matches the exact constant name, so "success" or " SUCCESS" throws
    // IllegalArgumentException instead of returning a status.
    return null == resultCodeStr ? null : AsyncStatus.valueOf(resultCodeStr);
  }
  
  /**
   * Retrieves response {@code resultMessage} from {@code params}.
   * 
   * @param params parameters containing result message
   * @param dfltMessage value to return if param is not found in params map
   * 
   * @return the result message
   */
  private final String getResultMessage
    (Map<EndpointProcessor.ExecuteParam, String> params,
     String            dfltMessage
    )
  {
    return getExecuteParam(params, EndpointProcessor.ExecuteParam.RESULT_MESSAGE, 
                           dfltMessage);
  }

  /**
   * Retrieves response {@code paramName} from {@code params}. If {@code
   * paramName} is not found in {@code params}, then {@code dfltValue} will be
   * returned.
   * 
   * @param params parameters containing response
   * @param paramName parameter to retrieve
   * @param dfltValue value to return if param is not found in {@code params}
   * Map
   * 
   * @return the parameter value
   */
  private String getExecuteParam
    (Map<EndpointProcessor.ExecuteParam, String> params,
     EndpointProcessor.ExecuteParam paramName, 
     String          dfltValue
    )
  {
    // The default is returned when params is null or has no entry for the key; a key mapped to
    // null returns null, not the default.
    String value = dfltValue;
    if ( null != params )
    if ( params.containsKey(paramName) )  value = params.get(paramName);
    return value;
  }
  

  /**
   * Abstract helper class for the finalize phase handlers.
   * Subclasses may transform the result status and supply the
   * messages returned for each result code.
   */
  abstract static
  class Helper {
    EssMessages m_essMsgBundle;
    long m_requestId;
    RequestExecutionContext m_context; 
    RequestParameters m_requestParams;
    Map<EndpointProcessor.ExecuteParam, String> m_processParams;
    EssTracer m_traceLogger;
    
    Helper(RequestExecutionContext context, 
           RequestParameters        requestParams,
           Map<EndpointProcessor.ExecuteParam, String>   processParams,
           EssTracer                traceLogger,
           EssMessages              essMsgBundle)
      throws EssCoreException {
      m_context = context;
      m_requestParams = requestParams;
      m_processParams = processParams;
      m_traceLogger = traceLogger;
      m_essMsgBundle = essMsgBundle;
    }

    /**
     * Transform the results status. 
     * @param resultCode the received result code
     * @param resultMsg the received result message
     * @return the result status to process
     */
    AsyncStatus getResultStatus(AsyncStatus resultCode, String resultMsg)
    {
      // A missing result code stays null; processFinalizeRequest reports it as invalid.
      return resultCode;
    }
    
    String getPausedState(String resultMsg) throws EssCoreException {
      return resultMsg;
    }
    
    /**
     * Get request from runtime store
     * @param requestId
     * @return Request
     * @throws EssCoreException
     */
    final Request getRequest(long requestId) throws EssCoreException {
      // Both lookup failures are logged at WARNING and rethrown as a single EssCoreException
      // carrying the finalize-stage message.
      try {
        return getRequest(requestId, m_essMsgBundle);
      }
      catch (RuntimeServiceException e)
      {
        String msg = 
          "Error retrieving request information for request {0}";
        throw _handleFinalizeException(requestId, msg, e, m_essMsgBundle);
      }
      catch (RequestNotFoundException e)
      {
        String msg = "Request {0} not found";
        throw _handleFinalizeException(requestId, msg, e, m_essMsgBundle);
      }
    }
    
    /**
     * Get request from runtime store
     * @param requestId
     * @throws RuntimeServiceException
     * @throws RequestNotFoundException
     */
    static final Request 
    getRequest(long          requestId,
               EssMessages   msgBundle) 
      throws RuntimeServiceException, RequestNotFoundException {
      RuntimeServiceHandle rsh = null;
      RuntimeStore runtimeStore = null;
      
      // Nothing in this method ever sets rollback to true, so the handle is closed without a
      // rollback after both a successful read and a failure.
      boolean rollback = false;
      try
      {
        runtimeStore = Factory.getRuntimeStore();
        rsh = runtimeStore.openInternal();
        return 
          runtimeStore.getRuntimeCore().getRequest
          (rsh, requestId, RequestAux.RequestInfo.ProcessRequest);
      }
      catch (EssCoreException e)
      {
        throw new RuntimeServiceException(e.getMessage(), e);
      }
      finally 
      {
        // do close even if nothing is thrown.
        try {runtimeStore.close(rsh, rollback);} catch(Exception e){}
      }
    }
    
    /**
     * Log the exception and return an EssCoreException with
     * error message saying something went wrong during the finalize phase.
     * @param requestId
     * @param msg
     * @param e
     * @param msgBundle
     * @return the exception to throw
     */
    private static EssCoreException 
    _handleFinalizeException(long requestId, String msg, Throwable e, 
                             EssMessages msgBundle)
    {
      msgBundle.logMessage(java.util.logging.Level.WARNING, msg,
                                 new Object[]{Utils.reqIdStr(requestId)}, e);
      String exm = msgBundle.exmRpFinalizeStageErr(requestId, e);
      return new EssCoreException(exm, e);
    }
    
    /**
     * Builds a SystemError WrapperAction for an invalid result code.
     * @param resultCode
     * @return the action
     */
    protected WrapperAction invalidResultCode(AsyncStatus resultCode)
    {
      // A null code is reported as an empty string so the message formatter always receives a
      // non-null value.
      String sval = null == resultCode ? "" : resultCode.toString();
      String exm =
        m_essMsgBundle.
        exmRpInvalidExecutionResultCode(m_context.getRequestId(), sval);
      WrapperAction action = 
        new WrapperAction(WrapperAction.WrapperStatus.SystemError, exm);
  
      // The record is logged at FINE but only when FINEST is enabled, so it appears only at the
      // finer setting.
      if (m_traceLogger.isLoggable(java.util.logging.Level.FINEST))
      {
        String methodName = "invalidResultCode";
        m_traceLogger.logp(Level.FINE, TRC_CLASS_NAME, methodName, exm);
      }
      return action;
    }
    
    /**
     * Abstract methods to handle the scenario of warning, errors from
     * the response of the last execute.
     * @param requestId
     * @param resultCode
     * @param resultMsg
     * @return
     */
    abstract String getWarningExceptionMsg(long requestId, 
                                           AsyncStatus resultCode,
                                           String resultMsg);

    abstract String getErrorExceptionMsg(long requestId, 
                                         AsyncStatus resultCode,
                                         String resultMsg);  

    abstract String getBizErrorExceptionMsg(long requestId, 
                                            AsyncStatus resultCode,
                                            String resultMsg);  
    
    abstract String getCancelledExceptionMsg(long requestId, 
                                             AsyncStatus resultCode,
                                             String resultMsg);  
    
    abstract String getPausedExceptionMsg(long requestId, 
                                          AsyncStatus resultCode,
                                          String resultMsg);  

    abstract String getSuspendExceptionMsg(long requestId, 
                                           AsyncStatus resultCode,
                                           String resultMsg);  
    
    /**
     * Returns the result details from the process parameters.
     * @param requestId
     * @return the result details, or null
     */
    String getResultDetails(long requestId)
    {
      return m_processParams.get(EndpointProcessor.ExecuteParam.RESULT_DETAILS);
    }
    
    /**
     * Forming a formatted error message for WrapperAction ManualRecovery
     * @param requestId
     * @param resultCode
     * @param resultMsg
     * @return
     */
    String getManualRecoveryMsg(long requestId, 
                                AsyncStatus resultCode,
                                String resultMsg)
    {
      // No separator is appended before resultMsg, so the text follows the colon directly, e.g.
      // "...following error:timeout".
      StringBuilder sb = new StringBuilder(50);
      sb.append("Request ").append(requestId);
      sb.append(" must be manually recovered due to the following error:");
      sb.append(resultMsg);
      return sb.toString();
    }
  }  
}
