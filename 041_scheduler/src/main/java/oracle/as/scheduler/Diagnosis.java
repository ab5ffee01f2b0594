/*
 * Holds a snapshot of why a scheduler request is in its current state: the request id, its state
 * and diagnostic code, plus details such as scheduled time, processor, groups, work assignment,
 * related request ids, async settings and flags. It turns that snapshot into localized messages or
 * into open-MBean composite data. Instances are created with a constructor and then filled one
 * field at a time through setField, keyed by DiagnosisField, and from(CompositeData) rebuilds one
 * by the same path. getDiagnosisMessages picks a resource-bundle key from the code, the state and
 * the fields, and formats each message through addDiagMsg; getSpecificDiagnosisMessages and
 * toString(Locale, TimeZone) build on it. The static block builds the CompositeType once, and
 * toCompositeData and from depend on s_itemNames, the item types and the value arrays all listing
 * items in the same order.
 */
package oracle.as.scheduler;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.core.WAHelper;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.localization.Messages;
import oracle.as.scheduler.logging.ResourceBundleHelper;
import oracle.as.scheduler.util.Utils;
import oracle.as.scheduler.xml.XMLUtil;

/**
 * Serializable, so instances can travel by Java serialization; the CompositeData form further down
 * is a separate path used for the management layer.
 */
public class Diagnosis implements Serializable
{
  /**
   * Fixed version id for Java serialization; changing it makes previously serialized instances
   * fail to deserialize with InvalidClassException.
   */
  static final long serialVersionUID = 8448983679640589123L;

  /** Name of the resource bundle used to display Diagnosis information. */
  private static final String BUNDLE_NAME = Messages.class.getName();

  /**
   * Used only by toString(); a fixed \n rather than the platform separator, so the dump looks the
   * same on every platform.
   */
  private static final String NEWLINE = "\n";

  /**
   * Set by both constructors and by setField(RequestId). toCompositeData always writes it, and
   * from() requires it, because unboxing a missing value fails.
   */
  private long m_requestId;
  /**
   * May be null; getDiagnosisMessages compares it with State.RUNNING to add the .RUNNING key
   * suffix, and toCompositeData writes its string form or null.
   */
  private State m_state;

  /**
   * Reason codes for a diagnosis, each paired with a stable integer. The constant name is what
   * gets serialized and what forms message keys, so renaming a constant changes both the composite
   * data and the bundle keys it needs.
   */
  public enum DiagnosticCode
  {
    /**
     * fromString returns this for names that match no constant, so from() accepts code names it
     * does not recognise instead of failing.
     */
    UNKNOWN(0),
    RETRY_DELAY(1),
    NO_ACTIVE_SERVER(2),
    REQUESTED_PROCESSOR_NOT_ACTIVE(3),
    NO_APPLICATION(4),
    NO_BOUND_WORK_ASSIGNMENT(5),
    INACTIVE_WORK_ASSIGNMENT_WAIT(6),
    FUTURE_START(7),
    PROCESSOR_WAIT(8),
    NO_LOADED_WORK_ASSIGNMENT(9),
    BLOCKED(10),
    PROCESSOR_STOPPED(11),
    PROCESSOR_FAILED(12),
    DISPATCHER_STOPPED(13),
    DISPATCHER_FAILED(14),
    PREPROCESS_DELAY(15),
    POSTPROCESS_DELAY(16),
    DEFERRED(17),
    PARENT_NOT_PAUSED(18),
    PAUSED(19),
    THROTTLED(20),
    TERMINAL(21),
    DISABLED_WORK_ASSIGNMENT(22),
    TIMED_OUT(23),
    WAIT_QUEUE_MISSING(24),
    ASYNC_WAIT_COMPLETION(25),
    SERVER_PRE_QUIESCE(26),
    SERVER_QUIESCE(27);

    /**
     * Integer form of the code, exposed through value(); it plays no part in the name-based string
     * forms or the message keys.
     */
    private int m_value = 0;

    private DiagnosticCode(int value)
    {
      m_value = value;
    }

    public int value()
    {
      return m_value;
    }

    /**
     * Reverse of value(): maps 1 through 27 to their constants, and any other integer throws
     * IllegalArgumentException. It overloads the built-in valueOf(String), which fromString calls.
     */
    public static DiagnosticCode valueOf(int value)
    {
      switch (value)
      {
        case 1:
          return RETRY_DELAY;
        case 2:
          return NO_ACTIVE_SERVER;
        case 3:
          return REQUESTED_PROCESSOR_NOT_ACTIVE;
        case 4:
          return NO_APPLICATION;
        case 5:
          return NO_BOUND_WORK_ASSIGNMENT;
        case 6:
          return INACTIVE_WORK_ASSIGNMENT_WAIT;
        case 7:
          return FUTURE_START;
        case 8:
          return PROCESSOR_WAIT;
        case 9:
          return NO_LOADED_WORK_ASSIGNMENT;
        case 10:
          return BLOCKED;
        case 11:
          return PROCESSOR_STOPPED;
        case 12:
          return PROCESSOR_FAILED;
        case 13:
          return DISPATCHER_STOPPED;
        case 14:
          return DISPATCHER_FAILED;
        case 15:
          return PREPROCESS_DELAY;
        case 16:
          return POSTPROCESS_DELAY;
        case 17:
          return DEFERRED;
        case 18:
          return PARENT_NOT_PAUSED;
        case 19:
          return PAUSED;
        case 20:
          return THROTTLED;
        case 21:
          return TERMINAL;
        case 22:
          return DISABLED_WORK_ASSIGNMENT;
        case 23:
          return TIMED_OUT;
        case 24:
          return WAIT_QUEUE_MISSING;
        case 25:
          return ASYNC_WAIT_COMPLETION;
        case 26:
          return SERVER_PRE_QUIESCE;
        case 27:
          return SERVER_QUIESCE;
        default:
          throw new java.lang.IllegalArgumentException("Unknown diagnostic code: " + value);
      }
    }

    /**
     * Name-based lookup that never throws. Null gives null, and an exact constant name such as
     * "PAUSED" gives PAUSED. Any other text, including a different case such as "paused", gives
     * UNKNOWN, because the built-in valueOf throws and the catch replaces the result.
     */
    public static DiagnosticCode fromString(String diagnosticCodeStr)
    {
      DiagnosticCode diagnosticCode = null;
      try
      {
        if (null != diagnosticCodeStr)
        {
          diagnosticCode = DiagnosticCode.valueOf(diagnosticCodeStr);
        }
      }
      catch (Throwable e)
      {
        // Throwable is caught, so any failure of the lookup maps to UNKNOWN rather than reaching
        // the caller.
        diagnosticCode = UNKNOWN;
      }
      return diagnosticCode;
    }

    /**
     * Bundle name and key prefix for the localized display name; the keys take the form
     * <DiagnosticCode class name>.<constant name>.
     */
    private final static String BUNDLE_NAME = Messages.class.getName();
    private final static String CLASS_NAME = DiagnosticCode.class.getName();

    /**
     * Looks up the localized name of this code and falls back to the default locale when none is
     * given. ResourceBundle.getBundle and getString throw MissingResourceException when the bundle
     * or the key is missing, so every constant needs an entry.
     */
    public String toString(Locale locale)
    {
      if (null == locale)
      {
        locale = Locale.getDefault();
      }
      ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
      if (null != bundle)
        return bundle.getString(CLASS_NAME + "." + toString());
      else
        return toString();
    }
  }
  
  /**
   * Kind of asynchronous execution a request uses; it is read together with the async limit in the
   * THROTTLED message, and the constant name is what composite data carries.
   */
  public enum AsyncExecutionType
  {
    UNKNOWN(0),
    PLSQL(1),
    ASYNC_JAVA(2);

    private int m_value = 0;

    private AsyncExecutionType(int value)
    {
      m_value = value;
    }

    public int value()
    {
      return m_value;
    }

    /**
     * Maps 0, 1 and 2 to their constants; any other integer throws IllegalArgumentException.
     */
    public static AsyncExecutionType valueOf(int value)
    {
      switch (value)
      {
        case 0:
          return UNKNOWN;
        case 1:
          return PLSQL;
        case 2:
          return ASYNC_JAVA;
        default:
          throw new java.lang.IllegalArgumentException("Unknown async execution type: " + value);
      }
    }

    /**
     * Same contract as DiagnosticCode.fromString: null gives null, an unknown name gives UNKNOWN,
     * and nothing is thrown. from() passes UNKNOWN itself when the item is null, so a rebuilt
     * diagnosis never gets a null type from that path.
     */
    public static AsyncExecutionType fromString(String asyncExecTypeStr)
    {
      AsyncExecutionType asyncExecType = null;
      try
      {
        if (null != asyncExecTypeStr)
        {
          asyncExecType = AsyncExecutionType.valueOf(asyncExecTypeStr);
        }
      }
      catch (Throwable e)
      {
        asyncExecType = UNKNOWN;
      }
      return asyncExecType;
    }

    private final static String BUNDLE_NAME = Messages.class.getName();
    private final static String CLASS_NAME = DiagnosticCode.class.getName();

    /**
     * Localized name lookup in the Messages bundle, using the default locale when none is given; a
     * missing key throws MissingResourceException.
     */
    public String toString(Locale locale)
    {
      if (null == locale)
      {
        locale = Locale.getDefault();
      }
      ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
      if (null != bundle)
        return bundle.getString(CLASS_NAME + "." +  toString());
      else
        return toString();
    }

  }

  // Used internally, these are CompositeData item names
  protected enum DiagnosisField
  {
    RequestId("requestId"),
    State("state"),
    DiagnosticCode("diagnosticCode"),
    ScheduledTime("scheduledTime"),
    RequestedProcessor("requestedProcessor"),
    IsolationGroup("isolationGroup"),
    ProcessGroup("processGroup"),
    Application("application"),
    WorkAssignment("workAssignment"),
    Workshift("workshift"),
    ParentRequestId("parentRequestId"),
    BlockingRequestId("blockingRequestId"),
    SubRequestId("subRequestId"),
    AsyncExecType("asyncExecType"),
    AsyncLimit("asyncLimit"),
    HasDisabledUpdateEvents("hasDisabledUpdateEvents"),
    HasContentImportError("hasContentImportError"),
    ProcessPhase("processPhase"),
    SqlDbJobStatus("sqlDbJobStatus"),
    SqlDbJobName("sqlDbJobName"),
    HasManualRecoverRequest("hasManualRecoverRequest"),
    HasManualAsyncComplete("hasManualAsyncComplete");

    /**
     * Item name used in the CompositeData form. s_itemNames is built from these names and from()
     * looks values up by them, so editing one breaks the reading of data written with the old
     * name.
     */
    private String m_serialStr = null;

    DiagnosisField(String serialStr)
    {
      m_serialStr = serialStr;
    }

    String getSerialStr()
    {
      return m_serialStr;
    }
  }

  /**
   * Null when the diagnosis has no code. In that case getDiagnosisMessages emits no code message
   * and getSpecificDiagnosisMessages returns an empty list.
   */
  private DiagnosticCode        m_diagnosticCode = null;
  /**
   * Stored as a private clone through setField, so later changes to the caller's Calendar do not
   * reach it. It is formatted in the requested time zone for the delay and future-start messages.
   */
  private Calendar              m_scheduledTime = null;
  private String                m_requestedProcessor = null;
  private String                m_processGroup = null;
  private String                m_isolationGroup = null;
  private String                m_application = null;
  /**
   * Checked against the default work assignment in the PROCESSOR_WAIT message; its toString
   * supplies the work assignment parameter in several messages.
   */
  private MetadataObjectId      m_workAssignment = null;
  private MetadataObjectId      m_workshift = null;
  private long                  m_parentRequestId = -1;   // -1 means null
  private long                  m_blockingRequestId = -1; // -1 means null
  private long                  m_subRequestId = -1;      // -1 means null
  /**
   * Starts at UNKNOWN, which toString() treats as not set and leaves out.
   */
  private AsyncExecutionType    m_asyncExecType = AsyncExecutionType.UNKNOWN;
  private int                   m_asyncLimit = -2;        // -2 means not set
  /**
   * Each boolean flag that is true adds one extra message after the diagnostic code message; the
   * two manual flags interact, as getDiagnosisMessages shows.
   */
  private boolean               m_hasDisabledUpdateEvents = false;
  private boolean               m_hasContentImportError = false;
  /**
   * Only Complete is tested: it switches the manual recover and manual async complete keys from
   * .Initiated to .Complete.
   */
  private ProcessPhase          m_processPhase = null;
  /**
   * A non-null status adds the SQL database job message, with the job name as its second parameter
   * even when that name is null.
   */
  private String                m_sqlDbJobStatus = null;
  private String                m_sqlDbJobName = null;
  private boolean               m_hasManualRecoverRequest = false;
  private boolean               m_hasManualAsyncComplete = false;

  /** CompositeType for serialization to the management layer */
  private static CompositeType s_compType;

  /** CompositeData item names, in the order of the item types */
  private static final String[] s_itemNames = {
      DiagnosisField.RequestId.getSerialStr(),
      DiagnosisField.State.getSerialStr(),
      DiagnosisField.DiagnosticCode.getSerialStr(),
      DiagnosisField.ScheduledTime.getSerialStr(),
      DiagnosisField.RequestedProcessor.getSerialStr(),
      DiagnosisField.IsolationGroup.getSerialStr(),
      DiagnosisField.ProcessGroup.getSerialStr(),
      DiagnosisField.Application.getSerialStr(),
      DiagnosisField.WorkAssignment.getSerialStr(),
      DiagnosisField.Workshift.getSerialStr(),
      DiagnosisField.ParentRequestId.getSerialStr(),
      DiagnosisField.BlockingRequestId.getSerialStr(),
      DiagnosisField.SubRequestId.getSerialStr(),
      DiagnosisField.AsyncExecType.getSerialStr(),
      DiagnosisField.AsyncLimit.getSerialStr(),
      DiagnosisField.HasDisabledUpdateEvents.getSerialStr(),
      DiagnosisField.HasContentImportError.getSerialStr(),
      DiagnosisField.ProcessPhase.getSerialStr(),
      DiagnosisField.SqlDbJobStatus.getSerialStr(),
      DiagnosisField.SqlDbJobName.getSerialStr(),
      DiagnosisField.HasManualRecoverRequest.getSerialStr(),
      DiagnosisField.HasManualAsyncComplete.getSerialStr()
  };

  /**
   * Builds the CompositeType once, at class load. itemTypes must list types in the same order as
   * s_itemNames, because CompositeType pairs names, descriptions and types by index. The work
   * assignment and workshift items nest the MetadataObjectId composite type.
   */
  static
  {
      try
      {
          OpenType[] itemTypes = {
              SimpleType.LONG,                       // requestId
              SimpleType.STRING,                     // state
              SimpleType.STRING,                     // diagnosticCode
              SimpleType.STRING,                     // scheduledTime
              SimpleType.STRING,                     // requestedProcessor
              SimpleType.STRING,                     // isolationGroup
              SimpleType.STRING,                     // processGroup
              SimpleType.STRING,                     // application
              MetadataObjectId.toCompositeType(),    // workAssignment
              MetadataObjectId.toCompositeType(),    // workshift
              SimpleType.LONG,                       // parentRequestId
              SimpleType.LONG,                       // blockingRequestId
              SimpleType.LONG,                       // subRequestId
              SimpleType.STRING,                     // asyncExecType
              SimpleType.INTEGER,                    // asyncLimit
              SimpleType.BOOLEAN,                    // hasDisabledUpdateEvents
              SimpleType.BOOLEAN,                    // hasContentImportError
              SimpleType.STRING,                     // processPhase
              SimpleType.STRING,                     // sqlDbJobStatus
              SimpleType.STRING,                     // sqlDbJobName
              SimpleType.BOOLEAN,                    // hasManualRecoverRequest
              SimpleType.BOOLEAN,                    // hasManualAsyncComplete
          };
          
          // The item names double as item descriptions. If this throws OpenDataException,
          // s_compType stays null, and toCompositeData then fails inside its own catch and returns
          // null.
          s_compType = new CompositeType(Diagnosis.class.getName(),
                                         Diagnosis.class.getName(), 
                                         s_itemNames,
                                         s_itemNames,
                                         itemTypes);
      }
      catch (OpenDataException e)
      {
          // Shouldn't happen
      }
  }
  
  /**
   * Constructor
   * 
   * @param requestId
   * @param state
   */
  protected Diagnosis(long requestId, State state)
  {
    // Leaves every other field at its default for setField to fill in: null, -1 for related
    // request ids, -2 for the async limit, UNKNOWN for the async type and false for the flags.
    m_requestId = requestId;
    m_state = state;
  }
    
  /**
   * Constructor.
   * 
   * @param requestId
   * @param state
   * @param diagnosticCode
   */
  protected Diagnosis(long requestId, State state, DiagnosticCode diagnosticCode)
  {
    // Used by from(), which sets the remaining fields afterwards through setField.
    m_requestId = requestId;
    m_state = state;
    m_diagnosticCode = diagnosticCode;
  }


  /**
   * Returns the request id. 
   * 
   * @return the request id.
   */
  public long getRequestId()
  {
    return m_requestId;
  }
    
  /**
   * Returns the request state.
   * 
   * @return the request state.
   */
  public State getState()
  {
    return m_state;
  }

   /**
   * Returns the process phase.
   * 
   * @return the process phase.
   */
  public ProcessPhase getProcessPhase()
  {
    return m_processPhase;
  }


   /**
   * Returns the diagnostic code.
   * 
   * @return the diagnostic code.
   */
  public DiagnosticCode getDiagnosticCode()
  {
    return m_diagnosticCode;
  };

   /**
   * Returns the scheduled time.
   * 
   * @return the scheduled time.
   */
  public Calendar getScheduledTime()
  {
    return m_scheduledTime; 
  }

  /** 
   * Returns the requested processor.
   * 
   * @return the requested processor.
   */
  public String getRequestedProcessor()
  {
    return m_requestedProcessor;
  }
  
  /**
   * Returns the application name.
   * 
   * @return the application name.
   */
  public String getApplication()
  {
    return m_application;
  }
  
  /**
   * Returns the process group name.
   * 
   * @return the process group name.
   */
  public String getProcessGroup()
  {
    return m_processGroup;
  }

  /**
   * Returns the isolation group name.
   * 
   * @return the isolation group name.
   */
  public String getIsolationGroup()
  {
    return m_isolationGroup;
  }


  /**
   * Get the work assignment
   * @return  the work assignment metadata object id
   */
  public MetadataObjectId getWorkAssignment()
  {
    return m_workAssignment;
  }

  /**
   * Get the workshift
   * @return  the workshift metadata object id
   */
  public MetadataObjectId getWorkshift()
  {
    return m_workshift;
  }

  // Parent request of a sub request
  public long getParentRequestId()
  {
    // Returns -1 when there is no parent request; the PARENT_NOT_PAUSED message formats this value
    // as given.
    return m_parentRequestId;
  }

  // Getter for blocking request Id
  public long getBlockingRequestId()
  {
    // Returns -1 when no request blocks this one; it is the BLOCKED message parameter.
    return m_blockingRequestId;
  }

  // Getter for sub request Id
  public long getSubRequestId()
  {
    // Returns -1 when there is no sub request; any other value makes the PAUSED message use the
    // .req key.
    return m_subRequestId;
  }

  // Getter for async execution type
  public AsyncExecutionType getAsyncExecType()
  {
    return m_asyncExecType;
  }

  // Getter for async limit
  public int getAsyncLimit()
  {
    // Returns -2 when not set. toString() omits it then, but the THROTTLED message still prints it
    // as given.
    return m_asyncLimit;
  }
  
  // Getter for indicating whether updating of events disabled
  public boolean hasDisabledUpdateEvents()
  {
    return m_hasDisabledUpdateEvents;
  }

  // Getter for indicating whether there is a content import error
  public boolean hasContentImportError()
  {
    return m_hasContentImportError;
  }
  // Getter for SQL Database Job Status
  public String getSqlDbJobStatus()
  {
    return m_sqlDbJobStatus;
  }

  // Getter for SQL Database Job Name
  public String getSqlDbJobName()
  {
    return m_sqlDbJobName;
  }

  // Getter for manual recover request
  public boolean hasManualRecoverRequest()
  {
    return m_hasManualRecoverRequest;
  }

  // Getter for manual async complete
  public boolean hasManualAsyncComplete()
  {
    return m_hasManualAsyncComplete;
  }

  /**
   * Get a meaningful set of messages describing the diagnosis based on the request state
   * and diagnostic code. 
   * 
   * @param locale if null calls Locale.getDefault()
   * @param timeZone if null calls TimeZone.getDefault()
   * @return a meaningful diagnosis 
   */
  public List<String> getDiagnosisMessages(Locale locale, TimeZone timeZone)
  {
    // Messages are added in a fixed order: the diagnostic code message, then at most one manual
    // recover or manual async complete message, then the SQL job status, disabled update events
    // and content import error messages. The list is empty only when there is no code and no flag
    // or job status is set.
    List<String> msgList = new ArrayList<String>();
    if (null == locale)
    {
      locale = Locale.getDefault();
    }
    if (null == timeZone)
    {
      timeZone = TimeZone.getDefault();
    }
    // Throws MissingResourceException if the Messages bundle cannot be found for the locale or its
    // fallbacks.
    ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
    if (null == bundle)
    {
      msgList.add(toMinimalString());
      return msgList;
    }

    StringBuilder sb = new StringBuilder(500);

    // First add the normal diagnostic code message
    if (null != m_diagnosticCode)
    {
      // The work assignment and workshift strings stay null when those ids are unset, and are
      // passed as null parameters unless a case replaces them.
      String waStr = null;
      String wshiftStr = null;
      
      if (m_workAssignment != null)
      {
        waStr = m_workAssignment.toString();
      }
      if (m_workshift != null)
      {
        wshiftStr = m_workshift.toString();
      }

      // Diagnostic message keys are in the form Diagnosis.<val>[.RUNNING]
      StringBuilder sbKey = new StringBuilder(200);
      sbKey.append("Diagnosis.");
      sbKey.append(m_diagnosticCode);
      // Default parameters are a single null. They are used by codes whose case adds none, and by
      // codes with no case at all, such as DEFERRED or TIMED_OUT, which leave the switch with the
      // bare key.
      Object[] params = { null };
      switch (m_diagnosticCode)
      {
        case RETRY_DELAY:     // no RUNNING message, the scheduled time is the parameter
        case FUTURE_START:
        case PREPROCESS_DELAY:
        case POSTPROCESS_DELAY:
          // With no scheduled time, the message is formatted with the single null parameter.
          // Otherwise the instant is formatted with the date-time format Utils builds for the
          // caller's locale and time zone.
          if (null != m_scheduledTime)
          {
            DateFormat dateFormat = Utils.getDateTimeFormat(locale, timeZone);
            long millis = m_scheduledTime.getTimeInMillis();
            params = new Object[] { dateFormat.format(millis) };                                  
          }
          break;
        case NO_ACTIVE_SERVER:
          // Each case that tests State.RUNNING adds .RUNNING after the code name, so the bundle
          // needs both a plain key and a .RUNNING key for those codes. For example,
          // NO_ACTIVE_SERVER while RUNNING looks up Diagnosis.NO_ACTIVE_SERVER.RUNNING with the
          // process group as its parameter.
          if (m_state == State.RUNNING)
          {
            sbKey.append(".RUNNING");
          }
          params = new Object[] { m_processGroup };
          break;
        case PROCESSOR_WAIT:
          if (m_state == State.RUNNING)
          {
            sbKey.append(".RUNNING");
          }
          // .default goes after .RUNNING, so a running request waiting on the default work
          // assignment uses Diagnosis.PROCESSOR_WAIT.RUNNING.default with the single null
          // parameter. Any other work assignment keeps the shorter key and passes its text, or an
          // empty string when unset.
          if (WAHelper.isDefaultWA(m_workAssignment))
          {
            sbKey.append(".default");
          }
          else
          {
            if (null == waStr)
            {
              waStr = "";
            }
            params = new Object[] { waStr };
          }
          break;
        case BLOCKED:
          params = new Object[] { Utils.reqIdStr(m_blockingRequestId) };
          break;
        case PAUSED:
          // -1 marks no sub request. PAUSED with sub request 42 looks up Diagnosis.PAUSED.req with
          // the formatted id, while PAUSED without one uses Diagnosis.PAUSED and the single null
          // parameter.
          if (m_subRequestId != -1)
          {
            sbKey.append(".req");  // appends .req when there is a sub request
            params = new Object[] { Utils.reqIdStr(m_subRequestId) };
          }
          break;
        // THROTTLED fills four positions: async type name, async limit as text, work assignment
        // and workshift. With type PLSQL and limit 5, the first two are "PLSQL" and "5"; an unset
        // limit shows as "-2".
        case THROTTLED:
          if (m_state == State.RUNNING)
          {
            sbKey.append(".RUNNING");
          }
          // The diagnostic message takes 4 arguments
          params = new Object[] { m_asyncExecType.toString(), Integer.toString(m_asyncLimit), 
                                  waStr, wshiftStr };
          break;
        case REQUESTED_PROCESSOR_NOT_ACTIVE:
          if (m_state == State.RUNNING)
          {
            sbKey.append(".RUNNING");
          }
          params = new Object[] { m_requestedProcessor };
          break;
        case NO_APPLICATION:
          if (m_state == State.RUNNING)
          {
            sbKey.append(".RUNNING");
          }
          params = new Object[] { m_application };
          break;
        case NO_BOUND_WORK_ASSIGNMENT:
          if (m_state == State.RUNNING)
          {
            sbKey.append(".RUNNING");
          }
          break;
        case INACTIVE_WORK_ASSIGNMENT_WAIT:
          if (m_state == State.RUNNING)
          {
            sbKey.append(".RUNNING");
          }
          params = new Object[] { waStr };
          break;
        case NO_LOADED_WORK_ASSIGNMENT:
          if (m_state == State.RUNNING)
          {
            sbKey.append(".RUNNING");
          }
          params = new Object[] { waStr };
          break;
        // Processor stopped or failed, like NO_BOUND_WORK_ASSIGNMENT, adds no parameter of its
        // own; only the key varies with the state.
        case PROCESSOR_STOPPED:
        case PROCESSOR_FAILED:
          if (m_state == State.RUNNING)
          {
            sbKey.append(".RUNNING");
          }
          break;
        case PARENT_NOT_PAUSED:
          params = new Object[] { Utils.reqIdStr(m_parentRequestId) };
          break;
        case DISABLED_WORK_ASSIGNMENT:
          if (m_state == State.RUNNING)
          {
            sbKey.append(".RUNNING");
          }
          params = new Object[] { waStr };
          break;
      }
      // When ResourceBundleHelper returns no message for this key, addDiagMsg formats the key text
      // itself, so the key appears in the list instead of being dropped.
      String key = sbKey.toString();
      addDiagMsg(msgList, bundle, key, params);
    }

    // Manual recover request
    if (m_hasManualRecoverRequest)
    {
      Object[] params = null;
      String key = "Diagnosis.ManualRecoverRequest";
      // .Complete is used only when the process phase is Complete; any other phase, including
      // null, gives Diagnosis.ManualRecoverRequest.Initiated.
      if (ProcessPhase.Complete == m_processPhase )
      {
        key += ".Complete";
      }
      else
      {
        key += ".Initiated";
      }
      addDiagMsg(msgList, bundle, key, params);
    }

    // Manual async complete
    if (m_hasManualAsyncComplete && !m_hasManualRecoverRequest)
    {
      // The manual recover flag takes precedence: when both manual flags are set, only the recover
      // message appears.
      Object[] params = null;
      String key = "Diagnosis.ManualAsyncComplete";
      if (m_processPhase == ProcessPhase.Complete)
      {
        key += ".Complete";
      }
      else
      {
        key += ".Initiated";
      }
      addDiagMsg(msgList, bundle, key, params);
    }

    if (m_sqlDbJobStatus != null)
    {
      // The two job fields fill positions {0} and {1}; only the status is checked, so the name may
      // be null here.
      Object[] params = new Object[] {m_sqlDbJobStatus, m_sqlDbJobName};
      String key = "Diagnosis.SQLDatabaseJobStatus";
      addDiagMsg(msgList, bundle, key, params);
    }

    // Disabled update events
    if (m_hasDisabledUpdateEvents)
    {
      // These flag messages take no parameters, so params is null.
      Object[] params = null;
      String key = "Diagnosis.DisabledUpdateEvents";
      addDiagMsg(msgList, bundle, key, params);
    }

    // Content import error
    if (m_hasContentImportError)
    {
      Object[] params = null;
      String key = "Diagnosis.ContentImportError";
      addDiagMsg(msgList, bundle, key, params);
    }

    return msgList;
  }

  /**
   * Get a set of messages describing the diagnosis using the Diagnosis.ESS.* keys for
   * specific diagnostic codes, and the general diagnosis messages otherwise.
   * 
   * @param locale if null calls Locale.getDefault()
   * @param timeZone if null calls TimeZone.getDefault()
   * @return a meaningful diagnosis 
   */
  public List<String> getSpecificDiagnosisMessages(Locale locale, TimeZone timeZone)
  {
    // For the eight codes listed in the switch, the result is one message from a
    // Diagnosis.ESS.<code> key with the single null parameter, and no flag or job status messages
    // are added. Every other code gets the full getDiagnosisMessages list instead. With no
    // diagnostic code the result is an empty list.
    List<String> msgList = new ArrayList<String>();
    if (null == locale)
    {
      locale = Locale.getDefault();
    }
    if (null == timeZone)
    {
      timeZone = TimeZone.getDefault();
    }
    ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
    // One shared single-null parameter array, since the ESS keys take no data from the diagnosis.
    Object[] params = { null };
    if (null == bundle)
    {
      return getDiagnosisMessages(locale, timeZone);
    }

    if (null != m_diagnosticCode)
    {
      switch (m_diagnosticCode)
      {
        case RETRY_DELAY:
          addDiagMsg(msgList, bundle, "Diagnosis.ESS." + m_diagnosticCode.toString(), params);
          break;
        case NO_ACTIVE_SERVER:
          addDiagMsg(msgList, bundle, "Diagnosis.ESS." + m_diagnosticCode.toString(), params);
          break;
        case PROCESSOR_WAIT:
          addDiagMsg(msgList, bundle, "Diagnosis.ESS." + m_diagnosticCode.toString(), params);
          break;
        case BLOCKED:
          addDiagMsg(msgList, bundle, "Diagnosis.ESS." + m_diagnosticCode.toString(), params);
          break;
        case DEFERRED:
          addDiagMsg(msgList, bundle, "Diagnosis.ESS." + m_diagnosticCode.toString(), params);
          break;
        case PAUSED:
          addDiagMsg(msgList, bundle, "Diagnosis.ESS." + m_diagnosticCode.toString(), params);
          break;
        case THROTTLED:
          addDiagMsg(msgList, bundle, "Diagnosis.ESS." + m_diagnosticCode.toString(), params);
          break;
        case ASYNC_WAIT_COMPLETION:
          addDiagMsg(msgList, bundle, "Diagnosis.ESS." + m_diagnosticCode.toString(), params);
          break;
        default:
          // Replaces the empty list with the one built by the general method, which applies the
          // same locale and time zone defaults.
          msgList =  getDiagnosisMessages(locale, timeZone);
        }
    }
    return msgList;
  }

  /**
   * Joins the general messages with single spaces: messages "A" and "B" give "A B", a single
   * message is returned as is, and an empty list gives null.
   */
  public String toString(Locale locale, TimeZone timeZone)
  {
    String diagMsg = null;
    List<String> msgList = getDiagnosisMessages(locale, timeZone);
    int numMsgs = (null == msgList) ? 0 : msgList.size();
    if (numMsgs == 1)
    {
      diagMsg = msgList.get(0);
    }
    else if (numMsgs > 1)
    {
      StringBuilder sb = new StringBuilder(500);
      for (int i = 0; i < numMsgs; i++)
      {
        if (i > 0)
        {
          sb.append(" ");
        }
        sb.append(msgList.get(i));
      }
      diagMsg = sb.toString();
    }
    return diagMsg;
  }

  /**
   * @see Object#toString()
   */
  @Override
  public String toString() 
  {
    // Builds a multi-line dump headed by [Diagnosis]. requestId, state, processPhase and
    // diagnosticCode always appear, possibly as null. Every other field appears only when it
    // differs from its unset value, which is UNKNOWN, -2, -1, null or false.
    String sep = ": ";
    StringBuilder sb = new StringBuilder(500);
    sb.append("[Diagnosis]");
    sb.append(NEWLINE); 
    sb.append("requestId").append(sep);
    sb.append(Utils.reqIdStr(m_requestId));
    sb.append(NEWLINE); 
    sb.append("state").append(sep); 
    sb.append(m_state);
    sb.append(NEWLINE); 
    sb.append("processPhase").append(sep); 
    sb.append(m_processPhase);
    sb.append(NEWLINE); 
    sb.append("diagnosticCode").append(sep); 
    sb.append(m_diagnosticCode);

    if (m_asyncExecType != AsyncExecutionType.UNKNOWN)
    { 
      sb.append(NEWLINE); 
      sb.append("asyncExecType").append(sep);
      sb.append(m_asyncExecType);
    }

    if (m_asyncLimit != -2)
    {
      sb.append(NEWLINE); 
      sb.append("asyncLimit").append(sep); 
      sb.append(m_asyncLimit);
    }

    if (m_hasDisabledUpdateEvents)
    {     
      sb.append(NEWLINE); 
      sb.append("hasDisabledUpdateEvents").append(sep);
      sb.append(m_hasDisabledUpdateEvents);
    }
    
    if (m_hasContentImportError)
    {     
      sb.append(NEWLINE); 
      sb.append("hasContentImportError").append(sep);
      sb.append(m_hasContentImportError);
    }
    
    if (null != m_scheduledTime)
    {
      sb.append(NEWLINE); 
      sb.append("scheduledTime").append(sep); 
      // Calendar.getTime().toString() prints the instant in the JVM default time zone, not in the
      // Calendar's own zone.
      sb.append(m_scheduledTime.getTime().toString());
    }
    if (null != m_requestedProcessor)
    {
      sb.append(NEWLINE); 
      sb.append("requestedProcessor").append(sep); 
      sb.append(m_requestedProcessor);
    }
    if (null != m_processGroup)
    {
      sb.append(NEWLINE); 
      sb.append("processGroup").append(sep); 
      sb.append(m_processGroup);
    }
    if (null != m_isolationGroup)
    {
      sb.append(NEWLINE); 
      sb.append("isolationGroup").append(sep); 
      sb.append(m_isolationGroup);
    }
    if (null != m_application)
    {
      sb.append(NEWLINE); 
      sb.append("application").append(sep); 
      sb.append(m_application);
    }
    if (null != m_workAssignment)
    {
      sb.append(NEWLINE); 
      sb.append("workAssignment").append(sep); 
      sb.append(m_workAssignment.toString());
    }
    if (null != m_workshift)
    {
      sb.append(NEWLINE); 
      sb.append("workshift").append(sep); 
      sb.append(m_workshift.toString());
    }
    if (m_parentRequestId != -1)
    {
      sb.append(NEWLINE);
      sb.append("parentRequestId").append(sep);
      sb.append(m_parentRequestId);
    }
    if (m_blockingRequestId != -1)
    {
      sb.append(NEWLINE); 
      sb.append("blockingRequestId").append(sep);
      sb.append(m_blockingRequestId);
    }
    if (m_subRequestId != -1)
    {
      sb.append(NEWLINE); 
      sb.append("subRequestId").append(sep);
      sb.append(m_subRequestId);
    }
    if (m_sqlDbJobStatus != null)
    {
      sb.append(NEWLINE); 
      sb.append("sqlDbJobStatus").append(sep);
      sb.append(m_sqlDbJobStatus);
    }
    if (m_sqlDbJobName != null)
    {
      sb.append(NEWLINE); 
      sb.append("sqlDbJobName").append(sep);
      sb.append(m_sqlDbJobName);
    }
    if (m_hasManualRecoverRequest)
    {     
      sb.append(NEWLINE); 
      sb.append("hasManualRecoverRequest").append(sep);
      sb.append(m_hasManualRecoverRequest);
    }
    if (m_hasManualAsyncComplete)
    {     
      sb.append(NEWLINE); 
      sb.append("hasManualAsyncComplete").append(sep);
      sb.append(m_hasManualAsyncComplete);
    }
    return sb.toString();
  }

  /**
   * Get a minimal diagnosis string without constructing it from a ResourceBundle 
   * @return the minimal diagnosis 
   */
  public String toMinimalString()
  {
    // Needs no resource bundle, so it can serve when localized text is unavailable. It yields, for
    // example, Request <id> is in RUNNING state, process phase <phase>. Diagnostic code is PAUSED.
    // The phase clause is left out when the phase is null.
    StringBuilder sb = new StringBuilder(500);
    sb.append("Request ").append(Utils.reqIdStr(m_requestId));
    sb.append(" is in ").append(m_state).append(" state");
    if (null != m_processPhase)
    {
      sb.append(", process phase ").append(m_processPhase);
    }
    sb.append(".");
    sb.append(" Diagnostic code is ").append(m_diagnosticCode);
    sb.append(".");
    return (sb.toString());
  }

  // Map-like set field
  protected void setField(DiagnosisField field, Object value)
  {
    if (null == field)
    {
      return;
    }
    // Each value is cast to its field's type, so a value of another type throws
    // ClassCastException. A null for a request id, the async limit or a boolean flag throws
    // NullPointerException on unboxing, and from() turns either exception into
    // IllegalArgumentException.
    switch (field)
    {
      case RequestId:
        m_requestId = (Long) value;
        break;
      case State:
        m_state = (State) value;
        break;
      case DiagnosticCode:
        m_diagnosticCode = (DiagnosticCode) value;
        break;
      case ScheduledTime:
        // Stores a copy, so the caller keeps ownership of the Calendar it passed.
        m_scheduledTime = cloneCalendar((Calendar) value);
        break;
      case RequestedProcessor:
        m_requestedProcessor = (String) value;
        break;
      case IsolationGroup:
        m_isolationGroup = (String) value;
        break;
      case ProcessGroup:
        m_processGroup = (String) value;
        break;
      case Application:
        m_application = (String) value;
        break;
      case WorkAssignment:
        m_workAssignment = (MetadataObjectId) value;
        break;
      case Workshift:
        m_workshift = (MetadataObjectId) value;
        break;
      case ParentRequestId:
        m_parentRequestId = (Long) value;
        break;
      case BlockingRequestId:
        m_blockingRequestId = (Long) value;
        break;
      case SubRequestId:
        m_subRequestId = (Long) value;
        break;
      case AsyncExecType:
        m_asyncExecType = (AsyncExecutionType) value;
        break;
      case AsyncLimit:
        m_asyncLimit = (Integer) value;
        break;
      case HasDisabledUpdateEvents:
        m_hasDisabledUpdateEvents = (Boolean) value;
        break;
      case HasContentImportError:
        m_hasContentImportError = (Boolean) value;
        break;
      case ProcessPhase:
        m_processPhase = (ProcessPhase) value;
        break;
      case SqlDbJobStatus:
        m_sqlDbJobStatus = (String) value;
        break;
      case SqlDbJobName:
        m_sqlDbJobName = (String) value;
        break;
      case HasManualRecoverRequest:
        m_hasManualRecoverRequest = (Boolean) value;
        break;
      case HasManualAsyncComplete:
        m_hasManualAsyncComplete = (Boolean) value;
        break;
      default:
        // unrecognized fields are ignored
        break;
    }
  }

  /**
   * Formats one message and appends it when it is non-null. If ResourceBundleHelper yields null,
   * the key itself goes through MessageFormat with the same parameters, so a key without
   * placeholders comes out unchanged, e.g. Diagnosis.DisabledUpdateEvents.
   */
  private void addDiagMsg(List<String> msgList, ResourceBundle bundle, String key, Object[] params)
  {
    String msg = ResourceBundleHelper.getString(bundle, key, params);
    if (null == msg && key != null)
    {
      msg = MessageFormat.format(key, params);
    }
    if (null != msg)
    {
      msgList.add(msg);
    }
  }

  /**
   * Source of the logger used when conversion to composite data fails.
   */
  private EssMessages getMessageMgr()
  {
    return EssMessages.getInstance();
  }

  /**
   * Returns an independent copy made by Calendar.clone, or null for null, so stored times are not
   * shared with callers.
   */
  private static Calendar cloneCalendar(Calendar calendar)
  {
     Calendar calClone = null;
     if (calendar != null)
         calClone = (Calendar) calendar.clone();
     return calClone;
  }


  /**
   * Returns the composite type
   * 
   * @return composite type
   */
  public static CompositeType toCompositeType()
  {
      // Returns the type built in the static block; it is null if that construction failed.
      return s_compType;
  }


  /** 
   * Converts this to composite data to be passed to the management layer
   * @return CompositeData the Composite Data representation
   */
  public CompositeData toCompositeData(CompositeType ct)
  {
      // Any exception during the build is logged through EssMessages, and the method returns null
      // rather than throwing.
      CompositeData cData = null;
      try
      {
          // Values must follow s_itemNames order and match the static item types. Enums and the
          // state go out as their string form, and the scheduled time as an XML date-time string
          // via XMLUtil. The work assignment and workshift go out as nested composite data, and
          // the sentinels -1 and -2 unchanged, so from() restores them as they were.
          Object [] itemValues = {
              Long.valueOf(m_requestId),
              ((m_state == null) ? null : m_state.toString()),
              ((m_diagnosticCode == null) ? null : m_diagnosticCode.toString()),
              XMLUtil.xmlizeDateTime(m_scheduledTime),
              m_requestedProcessor,
              m_isolationGroup,
              m_processGroup,
              m_application,
              ((m_workAssignment == null) ? null : m_workAssignment.toCompositeData(null)),
              ((m_workshift == null) ? null : m_workshift.toCompositeData(null)),
              Long.valueOf(m_parentRequestId),
              Long.valueOf(m_blockingRequestId),
              Long.valueOf(m_subRequestId),
              ((m_asyncExecType == null) ? null : m_asyncExecType.toString()),
              Integer.valueOf(m_asyncLimit),
              Boolean.valueOf(m_hasDisabledUpdateEvents),
              Boolean.valueOf(m_hasContentImportError),
              ((m_processPhase == null) ? null : m_processPhase.toString()),
              m_sqlDbJobStatus,
              m_sqlDbJobName,
              m_hasManualRecoverRequest,
              m_hasManualAsyncComplete,
          };
          
          // The item values are in the order of s_itemNames
          cData = new CompositeDataSupport(s_compType, s_itemNames, itemValues);
      }
      catch (Exception e)
      {
          getMessageMgr().severeConvMapToCompositeDataErr(getClass().getName(), e);
      }
      return cData;
  }

  /**
   * Gets a Diagnosis object from composite data. It assumes there is a 1:1 correspondence
   * between the DiagnosisField serialized strings and composite data item names.
   * 
   * @param cd
   * @return the Diagnosis
   * @throws java.lang.IllegalArgumentException if the composite data is not deserializable for any reason
   */
  public static Diagnosis from(CompositeData cd) throws java.lang.IllegalArgumentException
  {
    // A null argument yields null without an exception.
    Diagnosis diagnosis = null;
    if (null != cd) 
    {
      try
      {
        DiagnosisField field;
        // The request id is required: a missing value makes longValue() throw, and the catch turns
        // that into IllegalArgumentException. A missing diagnostic code stays null, and an
        // unrecognised code name becomes UNKNOWN.
        Long requestId = (Long) Utils.getVal(cd, (field = DiagnosisField.RequestId).getSerialStr());
        String str = (String) Utils.getVal(cd, (field = DiagnosisField.State).getSerialStr());
        State state = (null == str) ? null : State.fromString(str); 
        str = (String) Utils.getVal(cd, (field = DiagnosisField.DiagnosticCode).getSerialStr());
        DiagnosticCode diagnosticCode =  (null == str) ? null : DiagnosticCode.fromString(str); 

        // The remaining items are read in the order toCompositeData writes them. Each is stored
        // through setField, so the same casts and the Calendar copy apply.
        diagnosis = new Diagnosis(requestId.longValue(), state, diagnosticCode);

        str = (String) Utils.getVal(cd, (field = DiagnosisField.ScheduledTime).getSerialStr());
        // XMLUtil parses the XML date-time text back to a Calendar, and setField then keeps a
        // clone of it.
        diagnosis.setField(field, XMLUtil.deXmlizeDateTime(str));
        diagnosis.setField(field= DiagnosisField.RequestedProcessor, (String) Utils.getVal(cd, field.getSerialStr()));
        diagnosis.setField(field = DiagnosisField.IsolationGroup, (String) Utils.getVal(cd, field.getSerialStr()));
        diagnosis.setField(field = DiagnosisField.ProcessGroup, (String) Utils.getVal(cd, field.getSerialStr()));
        diagnosis.setField(field = DiagnosisField.Application, (String) Utils.getVal(cd, field.getSerialStr()));
        CompositeData cdField = (CompositeData) Utils.getVal(cd, (field = DiagnosisField.WorkAssignment) .getSerialStr());
        diagnosis.setField(field, MetadataObjectId.from(cdField));
        cdField = (CompositeData) Utils.getVal(cd, (field = DiagnosisField.Workshift).getSerialStr());
        diagnosis.setField(field, MetadataObjectId.from(cdField));
        // Related request ids, the async limit and the boolean flags must be present: a null item
        // fails on unboxing inside setField and ends in the catch.
        diagnosis.setField(field = DiagnosisField.ParentRequestId, (Long)Utils.getVal(cd, field.getSerialStr()));
        diagnosis.setField(field = DiagnosisField.BlockingRequestId, (Long) Utils.getVal(cd, field.getSerialStr()));
        diagnosis.setField(field = DiagnosisField.SubRequestId, (Long) Utils.getVal(cd, field.getSerialStr()));
        str = (String) Utils.getVal(cd, (field = DiagnosisField.AsyncExecType).getSerialStr());
        // A missing async type becomes UNKNOWN rather than null, so toString() still treats it as
        // not set.
        diagnosis.setField(field, (null == str) ? AsyncExecutionType.UNKNOWN : AsyncExecutionType.fromString(str));
        diagnosis.setField(field =DiagnosisField.AsyncLimit, (Integer) Utils.getVal(cd, field.getSerialStr()));
        diagnosis.setField(field = DiagnosisField.HasDisabledUpdateEvents, (Boolean) Utils.getVal(cd, field.getSerialStr()));
        diagnosis.setField(field = DiagnosisField.HasContentImportError, (Boolean) Utils.getVal(cd, field.getSerialStr()));
        str = (String) Utils.getVal(cd, (field = DiagnosisField.ProcessPhase).getSerialStr());
        diagnosis.setField(field, (null == str) ? null : ProcessPhase.fromString(str));
        diagnosis.setField(field = DiagnosisField.SqlDbJobStatus, (String) Utils.getVal(cd, field.getSerialStr()));
        diagnosis.setField(field = DiagnosisField.SqlDbJobName, (String) Utils.getVal(cd, field.getSerialStr()));
        diagnosis.setField(field = DiagnosisField.HasManualRecoverRequest, (Boolean) Utils.getVal(cd, field.getSerialStr()));
        diagnosis.setField(field = DiagnosisField.HasManualAsyncComplete, (Boolean) Utils.getVal(cd, field.getSerialStr()));
      }
      catch (Exception e)
      { 
        // Logs the failure, then throws IllegalArgumentException carrying only the original
        // message, so callers see one exception type for any malformed input.
        EssMessages.getInstance().severeConvMapFromCompositeDataErr(Diagnosis.class.getName(), e);
        // Indicate the data cannot be deserialized back into a Diagnosis
        throw new java.lang.IllegalArgumentException(e.getMessage());
      }
    }
    return diagnosis;
  }
}
