package oracle.as.scheduler.rp;

import oracle.as.scheduler.async.AsyncStatus;
import oracle.as.scheduler.async.UpdateAction;
import oracle.as.scheduler.util.ExceptionUtil;

// ---------------------------------------------------------------------------
/**
 * This class represents a consolidated view of an action which isn't strictly 
 * associated with a particular request.  Its primary function is to represent 
 * a union of results including execution results, result messages and details, 
 * and asynchronous update actions.
 *
 */
class WrapperAction
{
  public enum WrapperStatus
  {
    Unknown, Success, Cancel, Warn, BizError,
    SystemError, Pause, ManualRecovery, Discard, Suspend;

    private static final long serialVersionUID = 1L;
  }

  private WrapperStatus    m_status           = null;
  
  private String           m_message          = null;
  
  private String m_throwableStr = null;

  private Boolean m_handleAsynchronously = null;

  // -------------------------------------------------------------------------
  /**
   * Constructs an instance of this class.
   * 
   * @param   status    status
   */
  WrapperAction( WrapperStatus status )
  {
    this(status, null, (String) null);
  }


  // -------------------------------------------------------------------------
  /**
   * Constructs an instance of this class.
   * 
   * @param   status    status
   * @param   message   message
   */
  WrapperAction( WrapperStatus status, String message )
  {
    this(status, message, (String) null);
  }

  // -------------------------------------------------------------------------
  /**
   * Constructs an instance of this class.
   * 
   * @param   status    status
   * @param   message   message
   * @param   throwableStr serialized version of exception thrown (if any)
   */
  WrapperAction( WrapperStatus status, String message, String throwableStr )
  {
    m_status  = status;
    m_message = message;
    m_throwableStr = throwableStr;
  }

  // -------------------------------------------------------------------------
  /**
   * Constructs an instance of this class by converting the specified async 
   * action to an instance of this class.
   * 
   * @param   uaction   async action to convert to an instance of this class
   */
  WrapperAction( UpdateAction uaction )
  {
    // Status UPDATE becomes Discard, and any status with no case of its own becomes Unknown.
    m_status  = getWrapperStatus(uaction.getAsyncStatus());
    m_message = uaction.getMessage();
    
    final Throwable thr = uaction.getThrowable();
    
    if (thr!=null)
      m_throwableStr = ExceptionUtil.throwableToString(thr);
  }  

  // -------------------------------------------------------------------------
  /**
   * Constructs an instance of this class.
   * 
   * @param   status    status
   * @param   message   message
   * @param   throwable    exception thrown (if any)
   */
  WrapperAction( WrapperStatus status, String message, Throwable throwable )
  {
    m_status  = status;
    m_message = message;
    if (throwable!=null)
      m_throwableStr = ExceptionUtil.throwableToString(throwable);
  }

  void setHandleAsynchronously(boolean handleAsynchronously)
  {
    m_handleAsynchronously = handleAsynchronously;
  }

  // -------------------------------------------------------------------------
  /**
   * Returns the status.
   */
  WrapperStatus getStatus()
  {
    return (m_status);
  }
  
  String getMessage()
  {
    return (m_message);
  }

  String getThrowableStr()
  {
    return (m_throwableStr);
  }

  Boolean handleAsynchronously()
  {
    return (m_handleAsynchronously);
  }

  // -------------------------------------------------------------------------
  /**
   * Returns a string representation for debugging
   */
  String toTraceString()
  {
    final StringBuilder sb = new StringBuilder();

    sb.append(getClass().getName()).append(": ");
    sb.append("Status = ").append(m_status);
    sb.append(", result message = [").append(m_message).append("]");
    sb.append(",\ndetails = ").append(m_throwableStr).append("]");

    return(sb.toString());
  }

  // ---------------------------------------------------------------------
  /**
   * Utility to convert wrapper action status to async action status.
   *
   * @return AsyncStatus instance
   */
  static AsyncStatus getAsyncStatus(WrapperStatus status)
  {
    AsyncStatus aStatus = null;

    switch (status)
    {
    // Unknown has no async counterpart and maps to null; Discard has no case and also gives null,
    // so this is not a full inverse of getWrapperStatus.
    case Unknown:
      aStatus = null;
      break;
      
    case Success:
      aStatus = AsyncStatus.SUCCESS;
      break;
      
    case Cancel:
      aStatus = AsyncStatus.CANCEL;
      break;
      
    case Warn:
      aStatus = AsyncStatus.WARNING;
      break;
      
    case BizError:
      aStatus = AsyncStatus.BIZ_ERROR;
      break;
      
    case SystemError:
      aStatus = AsyncStatus.ERROR;
      break;
      
    case Pause:
      aStatus = AsyncStatus.PAUSE;
      break;
      
    case ManualRecovery:
      aStatus = AsyncStatus.ERROR_MANUAL_RECOVERY;
      break;
      
    case Suspend:
      aStatus = AsyncStatus.SUSPEND;
      break;      
    }

    return (aStatus);
  }

  // ---------------------------------------------------------------------
  /**
   * Utility to convert async action status to wrapper action status.
   *
   * @return WrapperStatus instance
   */
  static WrapperStatus getWrapperStatus(AsyncStatus astatus)
  {
    WrapperStatus status = null;

    // A null status throws NullPointerException at the switch before the default case can apply.
    switch (astatus)
    {
    default:
      status = WrapperStatus.Unknown;
      break;
      
    case SUCCESS:
      status = WrapperStatus.Success;
      break;
      
    case CANCEL:
      status = WrapperStatus.Cancel;
      break;
      
    case WARNING:
      status = WrapperStatus.Warn;
      break;
      
    case BIZ_ERROR:
      status = WrapperStatus.BizError;
      break;
      
    case ERROR:
      status = WrapperStatus.SystemError;
      break;
      
    case PAUSE:
      status = WrapperStatus.Pause;
      break;
      
    case ERROR_MANUAL_RECOVERY:
      status = WrapperStatus.ManualRecovery;
      break;
      
    case UPDATE:
      status = WrapperStatus.Discard;
      break;

    case SUSPEND:
      status = WrapperStatus.Suspend;
      break;        
    }

    return (status);
  }


}
