package oracle.as.scheduler.runtime;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Level;

import oracle.as.scheduler.Cause;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.State;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.util.Utils;

/**
 * Holder class for the error and warning parameters
 */
public class ErrorWarningInfo 
{
  /**
   * This form takes the detail text directly and never falls back to a throwable message.
   */
  public ErrorWarningInfo(
    State state,
    String message,
    String lobDetail)
  {
    m_message = buildMessageString(state, message, null);
    m_clobDetail = lobDetail;
  }

  /**
   * The message comes from the cause's description with a null locale. When the cause is null, an
   * empty message is used, so the throwable's own message becomes the fallback in
   * buildMessageString.
   */
  public ErrorWarningInfo(
    State newState,
    Cause newCause,
      Throwable runtimeThrowable)
  {
    String message = newCause != null ? newCause.getDescription(null) : "";
    m_message = buildMessageString(newState, message, runtimeThrowable);
    // The detail holds the full stack trace. It stays null when no throwable is given.
    m_clobDetail = getThrowableStackTrace(runtimeThrowable); 
  }

  public ErrorWarningInfo(
    State state,
    String message,
    Throwable runtimeThrowable)
  {
    m_message = buildMessageString(state, message, runtimeThrowable);
    m_clobDetail = getThrowableStackTrace(runtimeThrowable);
  }

  /**
   * Get the error / warning clob message currently associated with the request
   * @return  clob message
   */
  public String getClobDetail()
  {
    return m_clobDetail;
  }

  /**
   * Set the error / warning clob message to be associated with the request.
   * @param errWarnDetails Complete error / warning clob message to be set for this class
   */
  public void setClobDetail(String errWarnDetails)
  {
    m_clobDetail = errWarnDetails;
  }

  /**
   * Get the error / warnings message associated with the request
   * @return String of the error message
   */
  public String getMessage()
  {
    return m_message;
  }

  /**
   * Set the error and warning message associated with the request
   * @param message error message set for this attribute
   */
  public void setMessage(String message)
  {
    m_message = message;
  }


  /**
   * Builds "<state text>:<message>". The colon appears only when both parts are present. The
   * message is trimmed, and a blank message falls back to the throwable's message. For example, a
   * state with message "  " and a throwable with message "x" yields the state text followed by
   * ":x". With no state and no usable message the result is "".
   */
  private String buildMessageString(State state,
                                    String message,
                                    Throwable runtimeThrowable)
  {
    StringBuilder sb = new StringBuilder(2000);
    if (state != null)
      sb.append(state.toString(null));
    String msg = null;
    if (message != null)
    {
      msg = message.trim();
      if (msg.length() == 0)
        msg = null;
    }
    // The throwable's message is used untrimmed, unlike the caller's message.
    if ((msg == null) && (runtimeThrowable != null) && (runtimeThrowable.getMessage() != null))
      msg = runtimeThrowable.getMessage();
    if (msg != null)
    {
      if (sb.length() > 0)
        sb.append(":");
      sb.append(msg);
    }
    return sb.toString();

  }

  /**
   * Returns null for a null throwable, so callers can store "no detail" as null rather than "".
   */
  private String getThrowableStackTrace(Throwable thr)
  {
    String lobStr = null;
    if (null != thr)
    {
      StringWriter strWriter = new StringWriter();
      // Auto-flush is on, so every line printStackTrace writes reaches the StringWriter before
      // toString.
      PrintWriter printWriter = new PrintWriter(strWriter, true);
      thr.printStackTrace(printWriter);
      printWriter.flush();
      strWriter.flush();
      lobStr = strWriter.toString();
    }
    return lobStr;
  }

  /**
   * Sets error and warning messages with the associated attributes values
   * @param rsh Runtime service handle
   * @param runtime Runtime object
   * @param requestId Request id for which update is performed
   * @param newState New request state                           
   * @param oldState Old request state                           
   * @param errorInfo Error info object that has the error message
   * @param essMessages ESS messages object                      
   */
  public static void setErrorWarningMessages(RuntimeServiceHandle rsh,
                                             RuntimeCore runtime,
                                             long requestId,
                                             State newState,
                                             State oldState,
                                             ErrorWarningInfo errorInfo,
                                             EssMessages essMessages)
  {
    // A null errorInfo makes this a no-op. newState and oldState are not used here.
    if (null != errorInfo)
    {
      UpdateRequest updateInfo  = new UpdateRequest();
      updateInfo.setErrorWarningInfo(errorInfo);
      try 
      {
        runtime.updateRequest(rsh, requestId, updateInfo);
      }
      catch (Exception exception)
      {
        String errm = "Failed to update error/warning fields for request " + Utils.reqIdStr(requestId) + ". "; // NOPMD - lit. str.
        if (exception.getMessage() != null)
          errm += "Exception: " + exception.getMessage(); // NOPMD - lit. str.
        essMessages.log(Level.WARNING, errm, exception);
      }
    }
  }

  /**
   * Sets error and warning messages with the associated attributes values
   * @param rsh Runtime service handle
   * @param runtime Runtime object
   * @param requestId Request id for which update is performed
   * @param newState New request state
   * @param oldState Old request state
   * @param newCause New cause for the new state
   * @param runtimeThrowable Exception object if any that lead to the state change
   * @param essMessages ESS messages object
   */
  public static void setErrorWarningMessages(RuntimeServiceHandle rsh,
                            RuntimeCore runtime,
                            long requestId,
                            State newState,
                            State oldState,
                            Cause newCause,
                            Throwable runtimeThrowable,
                            EssMessages essMessages)
  {
    // The message and detail are built from the cause and throwable. oldState is not consulted.
    ErrorWarningInfo info = new ErrorWarningInfo(newState, newCause, runtimeThrowable);
    UpdateRequest updateInfo  = new UpdateRequest();
    updateInfo.setErrorWarningInfo(info);
    try 
    {
      runtime.updateRequest(rsh, requestId, updateInfo);
    }
    catch (Exception exception)
    {
      String errm = "Failed to update error/warning fields for request " + Utils.reqIdStr(requestId) + ". "; // NOPMD - lit. str.
      if (exception.getMessage() != null)
        errm += "Exception: " + exception.getMessage(); // NOPMD - lit. str.
      essMessages.log(Level.WARNING, errm, exception);
    }
  }

  /**
   * Sets error and warning messages with the associated attributes values
   * @param rsh Runtime service handle
   * @param runtime Runtime object
   * @param requestId Request id for which update is performed
   * @param state New request state
   * @param message New request error,warning message value string
   * @param runtimeThrowable Exception object if any that lead to the state change
   * @param essMessages ESS messages object
   */
  public static void setErrorWarningMessages(RuntimeServiceHandle rsh,
                            RuntimeCore runtime,
                            long requestId,
    State state,
                            String message,
                            Throwable runtimeThrowable,
                            EssMessages essMessages)

  {
    ErrorWarningInfo info = new ErrorWarningInfo(state, message, runtimeThrowable);
    UpdateRequest updateInfo  = new UpdateRequest();
    updateInfo.setErrorWarningInfo(info);
    try 
    {
      runtime.updateRequest(rsh, requestId, updateInfo);
    }
    catch (Exception exception)
    {
      String errm = "Failed to update error/warning fields for request " + Utils.reqIdStr(requestId) + ". "; // NOPMD - lit. str.
      if (exception.getMessage() != null)
        errm += "Exception: " + exception.getMessage(); // NOPMD - lit. str.
      essMessages.log(Level.WARNING, errm, exception);
    }
  }

  /**
   * Based on the two state values returns if the error message is new or not
   * @param currentState Current request state
   * @param oldState Older request state
   * @return true for new error and warning result else false returned
   */
  public static boolean isValidErrorWarning(State currentState, State oldState)
  {
    boolean result = false;
    if (( (State.WARNING == currentState) && ((null == oldState) || (State.WARNING != oldState)) ) ||
       ( (State.ERROR == currentState) && ((null == oldState) || (State.ERROR != oldState)) ))
      result = true;
    return result;
  }

  private String m_message = null;
  private String m_clobDetail = null;
}
