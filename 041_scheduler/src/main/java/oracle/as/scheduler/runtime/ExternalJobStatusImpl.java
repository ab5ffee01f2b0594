/*
 * Runtime form of ExternalJobStatus: it holds a request id, a status string and a job-type string.
 * It adds the allowed string values as constants, a static factory method and a one-line trace
 * format.
 */
package oracle.as.scheduler.runtime;

import oracle.as.scheduler.ExternalJobStatus;

public class ExternalJobStatusImpl
  extends ExternalJobStatus
{
  /**
   * Possible values of the status string. The helper in this package produces only NotFound,
   * NotInitiated, Waiting, Running, Completed, Disabled and Other.
   */
  public static final String EXTSTATUS_UNKNOWN = "Unknown";
  public static final String EXTSTATUS_NOT_FOUND = "NotFound";
  public static final String EXTSTATUS_NOT_INITIATED = "NotInitiated";
  public static final String EXTSTATUS_WAITING = "Waiting";
  public static final String EXTSTATUS_RUNNING = "Running";
  public static final String EXTSTATUS_COMPLETED = "Completed";
  public static final String EXTSTATUS_DISABLED = "Disabled";
  public static final String EXTSTATUS_OTHER = "Other";

  /**
   * Possible values of the job-type string.
   */
  public static final String EXTJOBTYPE_UNKNOWN = "Unknown";
  public static final String EXTJOBTYPE_ORACLE_DB_SCHEDULER = "OracleDatabaseScheduler";

  /**
   * Takes the status and type strings without checking them against the constants above.
   */
  public static ExternalJobStatusImpl createExternalJobStatus(
    Long requestId, String extJobStatus, String extJobType
  )
  {
    return new ExternalJobStatusImpl(requestId, extJobStatus, extJobType);
  }

  /**
   * Protected, so code outside the package and its subclasses must use createExternalJobStatus.
   */
  protected ExternalJobStatusImpl(
    Long requestId, String extJobStatus, String extJobType
  )
  {
    super(requestId, extJobStatus, extJobType);
  }

  /**
   * Formats the fields on a single line through the inherited getters.
   */
  public String toTraceString()
  {
    StringBuilder sb = new StringBuilder(200);

    sb.append("ExternalJobStatus[");
    sb.append("requestId=").append(getRequestId());
    sb.append(", extStatus=").append(getExternalStatus());
    sb.append(", extJobType=").append(getExternalJobType());
    sb.append("]");

    return sb.toString();
  }
}
