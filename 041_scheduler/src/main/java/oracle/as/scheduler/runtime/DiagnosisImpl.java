/*
 * Collects diagnostic details about one scheduler request by passing each value to the inherited
 * setField method, keyed by a DiagnosisField constant. Each setter records one attribute, except
 * setSQLDbJobInfo, which records two. setDiagnosisForFlag picks a field from a RequestFlag. The
 * nested DiagnosticState enum maps each phase to a fixed integer code and back.
 */
package oracle.as.scheduler.runtime;

import java.util.Calendar;

import oracle.as.scheduler.Diagnosis;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.State;

/**
 *  Diagnosis class.
 *  <p>
 *  Contains diagnostic information about a request.
 */
public class DiagnosisImpl extends Diagnosis
{

  /**
   * The constructors only pass the request id and state, plus an optional diagnostic code, to the
   * superclass.
   */
  public DiagnosisImpl(long requestId, State state)
  {
    super(requestId, state);
  }

  public DiagnosisImpl(long requestId, State state, DiagnosticCode diagnosticCode)
  {
    super(requestId, state, diagnosticCode);
  }

  /**
   * The setters from here down each store their argument under one DiagnosisField key. None of
   * them checks its value first.
   */
  public void setProcessPhase(ProcessPhase processPhase)
  {
    super.setField(DiagnosisField.ProcessPhase, processPhase);
  }

  public void setScheduledTime(Calendar scheduledTime)
  {
    super.setField(DiagnosisField.ScheduledTime, scheduledTime);
  }

  public void setRequestedProcessor(String requestedProcessor)
  {
    super.setField(DiagnosisField.RequestedProcessor, requestedProcessor);
  }

  public void setApplication(String application)
  {
    super.setField(DiagnosisField.Application, application);
  }

  public void setWorkAssignment(MetadataObjectId workAssignment)
  {
    super.setField(DiagnosisField.WorkAssignment, workAssignment);
  }

  public void setWorkshift(MetadataObjectId workshift)
  {
    super.setField(DiagnosisField.Workshift, workshift);
  }

  public void setProcessGroup(String processGroup)
  {
    super.setField(DiagnosisField.ProcessGroup, processGroup);
  }

  public void setIsolationGroup(String isolationGroup)
  {
    super.setField(DiagnosisField.IsolationGroup, isolationGroup);
  }

  public void setParentRequestId(long parentRequestId)
  {
    super.setField(DiagnosisField.ParentRequestId, parentRequestId);
  }

  public void setBlockingRequestId(long blockingRequestId)
  {
    super.setField(DiagnosisField.BlockingRequestId, blockingRequestId);
  }

  public void setSubRequestId(long subRequestId)
  {
    super.setField(DiagnosisField.SubRequestId, subRequestId);
  }

  public void setAsyncExecType(AsyncExecutionType asyncExecType)
  {
    super.setField(DiagnosisField.AsyncExecType, asyncExecType);
  }

  public void setAsyncLimit(int asyncLimit)
  {
    super.setField(DiagnosisField.AsyncLimit, asyncLimit);
  }


  public void setDisabledUpdateEvents(boolean hasDisabledUpdateEvents)
  {
    super.setField(DiagnosisField.HasDisabledUpdateEvents, hasDisabledUpdateEvents);
  }

  /**
   * The three checks are separate ifs, so a flag can match at most one of them. Any other
   * RequestFlag leaves the diagnosis unchanged and gives no error.
   */
  public void setDiagnosisForFlag(RequestFlag flag, boolean value)
  {
    if  (RequestFlag.ContentImportError == flag)
      super.setField(DiagnosisField.HasContentImportError, value);
    if  (RequestFlag.ManualRecoverRequest == flag)
      super.setField(DiagnosisField.HasManualRecoverRequest, value);
    if  (RequestFlag.ManualAsyncComplete == flag)
      super.setField(DiagnosisField.HasManualAsyncComplete, value);
  }

  /**
   * Both values are stored as given, status first and then name, even if either is null.
   */
  public void setSQLDbJobInfo(
    String sqlDbJobStatus,
    String sqlDbJobName)
  {
    super.setField(DiagnosisField.SqlDbJobStatus, sqlDbJobStatus);
    super.setField(DiagnosisField.SqlDbJobName, sqlDbJobName);
  }

  /**
   * Phases of diagnostic state.
   */
  public static enum DiagnosticState
  {
    /**
     * The codes run from 0 to 7 in declaration order. A new constant needs its own case in
     * valueOf(int), or looking up its code will throw.
     */
    STOPPED(0),
    STARTING(1),
    RUNNING(2),
    STOPPING(3),
    FAILED(4),
    PRE_QUIESCE(5),
    QUIESCE(6),
    POST_QUIESCE(7);


    private DiagnosticState(int value)
    {
      m_value = value;
    }

    public int value()
    {
      return m_value;
    }

    /**
     * This overloads the enum's built-in valueOf(String) by name; it does not replace it. For
     * example, valueOf(5) returns PRE_QUIESCE, while valueOf(8) or valueOf(-1) falls to the
     * default case and throws IllegalArgumentException.
     */
    public static DiagnosticState valueOf(int value) // NOPMD
    {
      DiagnosticState result;
      switch (value)
      {
        case(0):
          result = STOPPED;
          break;
        case(1):
          result = STARTING;
          break;
        case(2):
          result = RUNNING;
          break;
        case(3):
          result = STOPPING;
          break;
        case(4):
          result = FAILED;
          break;
        case(5):
          result = PRE_QUIESCE;
          break;
        case(6):
          result = QUIESCE;
          break;
        case(7):
          result = POST_QUIESCE;
          break;
        default:
          throw new IllegalArgumentException("Unknown diagnostic state: " + value);
      }
      return result;

    }


    /**
     * Set once by the constructor and returned by value(). valueOf(int) reverses this mapping.
     */
    private int m_value;
  }; 


}
