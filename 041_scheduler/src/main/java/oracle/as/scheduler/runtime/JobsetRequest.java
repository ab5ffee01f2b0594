package oracle.as.scheduler.runtime;

import oracle.as.scheduler.ErrorType;
import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.State;

/**
 * Defines a jobset request
 */
public class JobsetRequest
{
  /* Jobset request id */
  private long m_requestID;

  /* Jobset definition name */
  private String m_definition;

  /* Jobset step id */
  private String m_stepID;

  /* Jobset priority override */
  private int m_priority = 0;

  /* New Request State */
  private State m_state = null;

  /* Process phase */
  private ProcessPhase m_processPhase = null;

  /* Error Type of the Request */
  private ErrorType m_errorType = null;

  /* Request Parent Id */
  private long m_parentID = 0;

  /* Parent Definition Name */
  private String m_parentDefinition = null;

  /* Request Type */
  private RequestType m_requestType = null;

  /* Select State Boolean*/
  private boolean m_selectState = true; /*this flag indicates that state column is required to be displayed*/

  /**
   * Initializes jobset request
   * @param requestID request id
   * @param definition job definition
   * @param stepID job step id
   * @param priority priority override
   */
  public JobsetRequest(long requestID, String definition, String stepID, int priority)
  {
    // This form leaves state, error type, process phase and request type null, parent id 0 and
    // select state true; only this form sets a priority override.
    m_requestID = requestID;
    m_definition = definition;
    m_stepID = stepID;
    m_priority = priority;
  }

  /**
   * Initializes jobset request
   */
  public JobsetRequest (long requestID, String definition, String stepID, State state,
                        ErrorType errorType, ProcessPhase processPhase,
                        long parentRequestID, String parentDefinitionName, RequestType requestType, boolean selectState)
  {
    // This form never sets the priority, so getPriority returns 0 for objects built here.
    this.m_requestID = requestID;
    this.m_definition = definition;
    this.m_stepID = stepID;
    this.m_state = state;
    this.m_errorType = errorType;
    this.m_processPhase = processPhase;
    // A parent id of 0 is also the value held when no parent is given, so 0 cannot be told apart
    // from an explicit parent id of 0.
    this.m_parentID = parentRequestID;
    this.m_parentDefinition = parentDefinitionName;
    this.m_requestType = requestType;
    this.m_selectState = selectState;
  }

  /**
   * Returns requestID
   */
  public long getRequestID()
  {
    return m_requestID;
  }

  /**
   * Returns request type
   */
  public RequestType getRequestType()
  {
    // Null unless the second constructor was used.
    return m_requestType;
  }

  /**
   * Returns job definition name
   */
  public String getDefinition()
  {
    return m_definition;
  }

  /**
   * Returns step id
   */
  public String getStepID()
  {
    return m_stepID;
  }

   /**
   * Returns priority override
   */
  public int getPriority()
  {
    // Always 0 for objects made by the second constructor.
    return m_priority;
  }

  /**
   * Returns new state
   */
  public State getState()
  {
    // May be null when the first constructor was used.
    return this.m_state;
  }

  /**
   * Returns new Error Type
   */
  public ErrorType getErrorType()
  {
    return this.m_errorType;
  }

  /**
   * Returns new Process Phase
   */
  public ProcessPhase getProcessPhase()
  {
    return m_processPhase;
  }

  /**
   * Returns Parent Request Id
   */
  public long getParentRequestID()
  {
    return this.m_parentID;
  }

  /**
   * Returns Parent definition Name
   */
  public String getParentDefinitionName()
  {
    return m_parentDefinition;
  }
  
  /**
   * Returns whether the state column is selected
   */
  public boolean isSelectState() 
  {
    // True unless the second constructor was given false.
    return this.m_selectState;
  }
}
