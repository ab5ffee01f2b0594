/*
 * Holds a request's id, resume flag, paused state, handle, execution stage state and enterprise
 * id, and converts them to and from two string forms. toString writes six fields joined by ", "
 * and fromString parses them back, including the stage state as its int value. toIdString writes
 * "uuid:-id-handle-enterpriseId" and fromIdString reads it back; when the enterprise id is missing
 * it is looked up through the privileged runtime service. The id form drops the resume flag,
 * paused state and stage state. If that lookup fails, a marker enterprise id is stored and
 * getEnterpriseId throws on it.
 */
package oracle.as.scheduler.rp;

import java.util.logging.Level;

import oracle.as.scheduler.RequestDetail;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.State;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.Factory;

/**
 * <P>
 * The Java implementation of the
 * <Code>oracle.as.scheduler.RequestExecutionContext</Code> interface.
 * 
 * @see oracle.as.scheduler.RequestExecutionContext
 */

public class RequestExecutionContextImpl implements RequestExecutionContext
{
  // Tracer
  // ------
  private static EssTracer s_tracer =
    EssTracer.getTracer(RequestExecutionContextImpl.class);

  // Attributes
  // ----------

  private long m_requestId = 0;
  /**
   * Always false for contexts built by fromIdString.
   */
  private boolean m_bResumed = false;
  private String m_pausedState = null;
  private String m_requestHandle = null;
  /**
   * Starts as UNKNOWN and changes only through setExecStageState; toString writes its value().
   */
  private State m_execStageState = State.UNKNOWN;
  private long m_enterpriseId;

  /**
   * Both string forms need the separators to stay out of the field values: a paused state or
   * handle containing ", " gives more than six parts, so fromString throws.
   */
  private static final String s_separator = ", ";
  private static final String s_idSeparator = "-";
  private static final String s_idPrefix = "uuid:";
  /**
   * Marker stored only by fromIdString when the enterprise id lookup fails.
   */
  private static long S_INVALID_ENTERPRISEID = -2;


  // Public Methods
  // ---------------

  public RequestExecutionContextImpl(long requestId, boolean resumed,
                                     String pausedState, String requestHandle, long enterpriseId)
  {
    m_requestId = requestId;
    m_bResumed = resumed;
    m_pausedState = pausedState;
    m_requestHandle = requestHandle;
    m_execStageState = State.UNKNOWN;
    m_enterpriseId = enterpriseId;
  }

  @Override
  public long getRequestId()
  {
    return m_requestId;
  }
  
  @Override
  public boolean isResumed()
  {
    return m_bResumed;
  }
  
  @Override
  public String getPausedState()
  { 
    return m_pausedState; 
  }

  @Override
  public String getRequestHandle()
  {
    return m_requestHandle;
  }

  @Override
  public State getExecStageState()
  {
    return m_execStageState;
  }

  public void setRequestHandle(String requestHandle)
  {
    m_requestHandle = requestHandle;
  }

  public void setExecStageState(State execStageState)
  {
    m_execStageState = execStageState;
  }

  @Override
  public long getEnterpriseId() {
    // A context holding the marker throws here instead of returning it.
    if (m_enterpriseId == S_INVALID_ENTERPRISEID)
      throw new IllegalArgumentException ("Enterprise Id is not valid.  Normally it is caused by invalid incoming RequestExecutionContext string format.");
    return m_enterpriseId;
  }
  public static RequestExecutionContext fromString(String contextString)
  {
    // toString appends a null paused state or handle as the text "null", so parsing gives the
    // string "null" back, not null. Boolean.valueOf yields false for anything but "true" in any
    // case, and Long.valueOf and Integer.valueOf throw NumberFormatException on non-numeric
    // fields.
    String[] split = contextString.split(s_separator);

    if (6 != split.length)
      throw new IllegalArgumentException(contextString + " is not a correct RequestExecuteContext.");

    long requestId = Long.valueOf(split[0]);
    boolean isResumed = Boolean.valueOf(split[1]);
    String pausedState = split[2];
    String requestHandle = split[3];
    int stateVal = Integer.valueOf(split[4]);
    long enterpriseId = Long.valueOf(split[5]);
    State execStageState = null;
    
    // UNKNOWN is matched directly; other values go through State.getState, and any failure there
    // falls back to UNKNOWN instead of failing the parse.
    if (stateVal == State.UNKNOWN.value())
    {
      execStageState = State.UNKNOWN;
    }
    else
    {
      try
      {
        // obviously state.value != stateVal for the following statement
        execStageState = State.getState(stateVal);
      }
      catch(Throwable e)
      {
        // illegal state while we attempt to deserialize.
        // just assign it as state.unknown
        execStageState = State.UNKNOWN;
      }
    }

    // The constructor always sets the stage state to UNKNOWN, so the parsed state must be applied
    // afterwards.
    RequestExecutionContext me =
      new RequestExecutionContextImpl(requestId, isResumed, pausedState,
                                      requestHandle, enterpriseId);
    ((RequestExecutionContextImpl)me).setExecStageState(execStageState);
    return me;
  }

  // Rebuilds a context from the id string produced by toIdString(), e.g.
  // when it comes back in a web service message header.
  public static RequestExecutionContext fromIdString(String idString)
  {
    //the str pattern = "uuid:-requestId-requestHandle-enterpriseId".  Strings
    //without the trailing enterpriseId are still accepted; the enterpriseId
    //is then looked up from the request.
    String[] split = idString.split(s_idSeparator, 4);

    // The prefix, id and handle are required; the prefix part is never checked. "uuid:-42-h1"
    // gives three parts and takes the lookup path.
    if (split.length < 3)
      throw new IllegalArgumentException(idString + " is not a correct idString context");

    long requestId = Long.valueOf(split[1]);
    String requestHandle = split[2];
    long enterpriseId;

    if ( split.length > 3) {
      enterpriseId = Long.valueOf(split[3]);
    } else {
      //incoming to this parameter is not in the proper format.
      //Create a general warning, directing the user to the fix.
      s_tracer.log(Level.WARNING,
       "The incoming RequestExecutionContext id string format is not compatible with the" +
       " latest binary code version.  It maybe because the ESS async job generated or" +
       " modified the requestExecutionContext id string before triggering WS request. " +
       "  This usage may cause code breakage in the future release.   " +
       "The code should be fixed by using the following code pattern in your ESS job\n" +
       "   { \n" +
       "     ... ...\n" +
       "     String msgId = requestExecutionContext.toIdString();\n" +
       "     AddressingHelper.setOutgoingMessageId(requestContext, msgId);\n" +
       "     ... ...\n" +
       "   }"
       );
       
       //retrieve the enterprise id from the request details now.
       RuntimeService runtimeService = null;
       RuntimeServiceHandle handle = null;
       try
       {
         // Opens a handle only for the lookup. The finally block closes it whenever open()
         // succeeded, and a failed close is only traced.
         runtimeService = Factory.getPrivilegedRuntimeService();
         handle = runtimeService.open();
         RequestDetail detail = runtimeService.getRequestDetail(handle, requestId);
         enterpriseId = detail.getEnterpriseId();
       }
       catch(Exception e)
       {
         s_tracer.log(Level.WARNING, "Unable to retrieve enterprise id from request_history. ", e);
         // Any lookup failure is traced, not thrown; the marker defers the error until
         // getEnterpriseId is called.
         enterpriseId = S_INVALID_ENTERPRISEID;         
       }
       finally
       {
         if (handle != null)
         {
           try
           {
             runtimeService.close(handle);
           }
           catch(Exception e)
           {
             s_tracer.log(Level.WARNING, "failed to close the runtime service handle.");
           }
         }
       }     
    }

    // The resume flag is false, the paused state null and the stage state UNKNOWN, since the id
    // form does not carry them.
    RequestExecutionContext me =
      new RequestExecutionContextImpl(requestId, false, null,
                                      requestHandle, enterpriseId);
    return me;
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder(50);

    sb.append(m_requestId);
    sb.append(s_separator);
    sb.append(m_bResumed);
    sb.append(s_separator);
    sb.append(m_pausedState);
    sb.append(s_separator);
    sb.append(m_requestHandle);
    sb.append(s_separator);
    sb.append(m_execStageState.value());
    sb.append(s_separator);
    sb.append(m_enterpriseId);

    return sb.toString();
  }
  
  @Override
  public String toIdString()
  {
    StringBuilder sb = new StringBuilder(50);

    // Example: request 42, handle h1 and enterprise id 7 give "uuid:-42-h1-7", which fromIdString
    // reads back without a lookup.
    sb.append(s_idPrefix);
    sb.append(s_idSeparator);
    sb.append(m_requestId);
    sb.append(s_idSeparator);
    sb.append(m_requestHandle);
    sb.append(s_idSeparator);
    sb.append(m_enterpriseId);
   
    return sb.toString();
  }  
}
