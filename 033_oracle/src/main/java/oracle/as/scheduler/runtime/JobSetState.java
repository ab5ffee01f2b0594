package oracle.as.scheduler.runtime;

import java.util.logging.Level;

import oracle.as.scheduler.Cause;
import oracle.as.scheduler.ErrorType;
import oracle.as.scheduler.State;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.util.Utils;

/**
 * The JobSetState determines the final job set state based on
 * individual child job states.  It also determines the cause 
 * of the job set state. 
 *
 *
 * @see Cause
 * @see ErrorType
 * @see State
 */
public class JobSetState 
{
  //---------------  Class Constants
  private static final String TRC_CLASS_NAME = JobSetState.class.getName();
  private static final String TRC_LOGGER_NAME = JobSetState.class.getName();

  //---------------  Instance Variables
  private RuntimeStore m_runtimeStore = null;
  private State m_finalState;
  private ErrorType m_finalErrorType = null;
  private EssTracer m_tracer = null;


  // ---------------  CONSTRUCTORS
  /**
   * Creates a new JobSetState with the final state initialized to RUNNING.
   */
  public JobSetState(RuntimeStore runtimeStore)
  {
    m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    m_tracer.useIsLoggableCache(true);

    m_runtimeStore = runtimeStore;

    // Initialize final state to RUNNING
    m_finalState = State.RUNNING;
  }

  
  // -----------------  INSTANCE METHODS  
  private EssTracer tracer()
  {
    return m_tracer;
  }
  
  /**
   * Starts as RUNNING from the constructor and stays so until a terminal child state is applied.
   */
  public State getFinalState()
  {
    return m_finalState;
  }
  
  /**
   * Replaces the state outright, bypassing the priority ladder in adjustFinalState; the error type
   * is not reset.
   */
  public void setFinalState(State finalState)
  {
    m_finalState = finalState;
  }

  public ErrorType getFinalErrorType()
  {
    return m_finalErrorType;
  }
  
  /**
   * Calculates the parent's current state based on the previously
   * adjusted final state and the childState.  This method is used
   * when the error type is unknown.
   * 
   * @param childState The newly acquired child job state.
   * @return <code>true</code> if the job is running; otherwise <code>false</code>.
   */
  public boolean adjustFinalState(State childState)
  {
    return adjustFinalState(childState, null);
  }

  /**
   * Calculates the parent's current state based on the previously
   * adjusted final state and the childState.  This method is used
   * when the error type is known.
   * 
   * @param childState The newly acquired child job state.
   * @param childErrorType The newly acquired child job error type.
   * @return <code>true</code> if the job is running; otherwise <code>false</code>.
   */
  public boolean adjustFinalState(State childState, ErrorType childErrorType)
  {
    boolean running = false;
    String methodName = "adjustFinalState";
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("childState: ").append(childState);
      sbtr.append(", childErrorType: ").append(childErrorType);
      sbtr.append(", finalState: ").append(m_finalState);
      tracer().entering(TRC_CLASS_NAME, "adjustFinalState", sbtr.toString());
    }

    // Priority order is CANCELLED > EXPIRED > ERROR > WARNING > SUCCEEDED; a child can only move
    // the final state up this ladder, so children may be fed in any order. CANCELLED always wins
    // and clears any error type gathered so far.
    if (childState == State.CANCELLED)
    {
      // This takes priority over all other job states
      m_finalState = childState;
      m_finalErrorType = null;
    }
    else if (childState == State.EXPIRED)
    {
      // This takes priority after CANCELLED state, before applying any errors
      if (m_finalState != State.CANCELLED)
      {
        // EXPIRED also drops the error type, so getFinalErrorType is non-null only while the final
        // state is ERROR.
        m_finalState = childState;
        m_finalErrorType = null;
      }
    }
    else if (childState == State.ERROR)
    {
      // This takes priority after CANCELLED and EXPIRED state
      if (m_finalState != State.CANCELLED  &&  m_finalState != State.EXPIRED)
      {
        m_finalState = childState;
        // The error type is merged with earlier ERROR children rather than replaced; a later
        // CANCELLED or EXPIRED child resets it to null.
        m_finalErrorType = determineAdjustedErrorType(childErrorType);
      }
    }
    else if (childState == State.WARNING)
    {
      // This takes priority after CANCELLED, EXPIRED, and ERROR state
      if (m_finalState != State.CANCELLED  &&  m_finalState != State.EXPIRED
          &&  m_finalState != State.ERROR)
      {
        // WARNING carries no error type, so an ERROR type gathered earlier cannot be overwritten
        // here because ERROR blocks this branch.
        m_finalState = childState;
      }
    }
    else if (childState == State.SUCCEEDED)
    {
      // This takes priority only if m_finalState is not CANCELLED, EXPIRED,
      // ERROR, or WARNING state
      if (m_finalState != State.CANCELLED  &&  m_finalState != State.EXPIRED
          &&  m_finalState != State.ERROR  &&  m_finalState != State.WARNING)
      {
        m_finalState = childState;
      }
    }
    else
    {
      // we are still running...
      running = true;
    }

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("childState: ").append(childState);
      sbtr.append(", finalState: ").append(m_finalState);
      sbtr.append(", finalErrorType: ").append(m_finalErrorType);
      sbtr.append(", running: ").append(running);
      tracer().exiting(TRC_CLASS_NAME, "adjustFinalState", sbtr.toString());
    }
    
    return running;
  }

  private ErrorType determineAdjustedErrorType(ErrorType childET)
  {
    ErrorType result = null;
    
    // Merge rule: first error keeps its own type, equal types stay, any business side gives
    // MIXED_BUSINESS, otherwise MIXED_NON_BUSINESS. Example: a BUSINESS then a different type
    // yields MIXED_BUSINESS.
    ErrorType currET = m_finalErrorType;
    if (null == currET)
    {
      result = childET;
    }
    else if (currET == childET)
    {
      result = currET;
    }
    else if (isBusiness(currET)  ||  childET == ErrorType.BUSINESS)
    {
      result = ErrorType.MIXED_BUSINESS;
    }
    else
    {
      result = ErrorType.MIXED_NON_BUSINESS;
    }
    
    return result;
  }
  
  /**
   * MIXED_BUSINESS counts as business so a mixed result stays MIXED_BUSINESS once any business
   * error was seen.
   */
  private boolean isBusiness(ErrorType et)
  {
    if (et == ErrorType.BUSINESS  ||  et == ErrorType.MIXED_BUSINESS)
    {
      return true;
    }
    
    return false;
  }

  /**
   * If the cause of the passed in request is null or NON_TERMINAL, this method
   * determines the cause of the job set request based on the final state. 
   * 
   * @param request the job set request
   * @return the JobSet cause, or null if not determined.
   */
  public Cause determineFinalCause(Request request)
  {
    String methodName = "determineFinalCause";
    Cause finalCause = null;
    Cause currCause = request.getCause();
    
    // A terminal cause already on the request is kept; this returns null then and the caller keeps
    // the current cause.
    if (null == currCause  ||  Cause.NON_TERMINAL == currCause)
    {
      switch (m_finalState)
      {
        case SUCCEEDED:
          finalCause = Cause.PROCESS_SUCCESS;
          break;
          
        case CANCELLED:
          finalCause = Cause.PROCESS_CANCEL;
          break;
          
        case WARNING:
          finalCause = Cause.PROCESS_WARNING;
          break;
          
        case ERROR:
          finalCause = Cause.PROCESS_ERROR;
          break;
          
        case EXPIRED:
          finalCause = Cause.REQUEST_EXPIRED;
          break;
          
        // RUNNING and other non-terminal states yield null.
        default:
          // finalCause stays null for non-terminal states
          break;        
      }
    }

    if (tracer().isLoggable(Level.FINER))
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("request=").append(Utils.reqIdStr(request.getRequestId()));
      sbtr.append(", reqType=").append(request.getRequestType());
      sbtr.append(", finalCause=").append(finalCause);
      sbtr.append(", finalState=").append(m_finalState);
      sbtr.append(", currCause=").append(currCause);
      tracer().exiting(TRC_CLASS_NAME, "determineFinalCause", sbtr.toString());
    }
    return finalCause;
  }

  
}
