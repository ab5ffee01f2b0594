package oracle.as.scheduler.runtime;

import java.util.Calendar;
import java.util.EnumSet;

import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.Trigger;
import oracle.as.scheduler.util.Utils;

/**
 * Encapsulation of the criteria for submitting a new request. The criteria for
 * selecting what will be created depends on the contents of the fields:
 *   - adhoc job if: m_adhocExecType specifies a type other than null and the
 *        m_definitionMetaId is null
 *   - schedule if a schedule metadata id or an adhoc schedule is set
 *   - trigger if a trigger metadata id or an adhoc trigger is set
 *   - otherwise a one-time request
 */

public class SubmitInfo
{
  /**
   * Behavior for aspects of new requests:
   * InheritValidateProcessGroup -- The new request should inherit the 
   *     process group from the validate step.
   * InheritParentProcessGroup  -- The new request should inherit the 
   *     process group from its parent.
   * UseEstablishedProcessGroup -- Use the already established process group.
   * UseValidateAppForMetadata -- Use the application from the validate
   *     step to find metadata on the request.
   * IncrementParentSubReqCnt -- Increment the parent's sub request count.
   *
   **/
  enum SubmitBehavior
  {
    InheritValidateProcessGroup,
    InheritParentProcessGroup,
    UseEstablishedProcessGroup,
    UseValidateAppForMetadata,
    IncrementParentSubReqCnt,
  }

  /**
   * Raw EnumSet; initialize clones it so each instance gets its own empty, independently mutable
   * set.
   */
  public static final EnumSet DEFAULT_SUBMIT_BEHAVIOR =
    EnumSet.noneOf(SubmitInfo.SubmitBehavior.class);

  public SubmitInfo()
  {
    initialize();
  }

  /**
   * A one-time submit unless setters later add a schedule or trigger.
   */
  public SubmitInfo(
    String name,
    MetadataObjectId definitionMetaId,
    Calendar startTime,
    RequestParameters requestParameters)
  {
    initialize();
    
    setName(name);
    setDefinitionMetaId(definitionMetaId);
    setStartTime(startTime);
    setRequestParameters(requestParameters);
  }

  /**
   * Schedule and trigger by metadata id; setting either makes isOneTime false.
   */
  public SubmitInfo(
    String name,
    MetadataObjectId definitionMetaId,
    MetadataObjectId scheduleMetaId,
    MetadataObjectId triggerMetaId,
    Calendar startTime,
    Calendar endTime,
    RequestParameters requestParameters)
  {
    initialize();
    
    setName(name);
    setDefinitionMetaId(definitionMetaId);
    setScheduleMetaId(scheduleMetaId);
    setTriggerMetaId(triggerMetaId);
    setStartTime(startTime);
    setEndTime(endTime);
    setRequestParameters(requestParameters);
  }

  /**
   * Adhoc schedule and trigger objects instead of metadata ids.
   */
  public SubmitInfo(
    String name,
    MetadataObjectId definitionMetaId,
    Schedule adhocSchedule,
    Trigger adhocTrigger,
    Calendar startTime,
    Calendar endTime,
    RequestParameters requestParameters)
  {
    initialize();
    
    setName(name);
    setDefinitionMetaId(definitionMetaId);
    setAdhocSchedule(adhocSchedule);
    setAdhocTrigger(adhocTrigger);
    setStartTime(startTime);
    setEndTime(endTime);
    setRequestParameters(requestParameters);
  }

  /**
   * Every constructor starts here so unset fields are null or zero; m_parentRequestHandle and
   * m_submitterIdd are not reset here and keep their defaults.
   */
  private void initialize()
  {
    // Cloning prevents addBehavior on one instance from changing the shared default.
    m_behaviorList = DEFAULT_SUBMIT_BEHAVIOR.clone();
    m_name = null;
    m_definitionMetaId = null;
    m_scheduleMetaId = null;
    m_triggerMetaId = null;
    m_adhocExecType = null;
    m_adhocSchedule = null;
    m_adhocTrigger = null;
    m_startTime = null;
    m_endTime = null;
    m_requestParameters = null;
    m_requestId = 0;
    m_parentRequestId = 0;
    m_isSubRequest = false;
    m_submitter = null;
    m_submitterGuid = null;
    m_ecid = null;
    m_enterpriseId = null;
  }

  /**
   * Behavior for aspects of new requests.
   * @return
   */
  public EnumSet<SubmitBehavior> getSubmitBehavior()
  {
    return m_behaviorList;
  }
  /**
   * Stores the given set itself; later changes through addBehavior also alter the caller's set,
   * and a null set makes addBehavior and hasBehavior throw.
   */
  public void setSubmitBehavior(EnumSet<SubmitBehavior> value)
  {
    m_behaviorList = value;
  }
  public void addBehavior(SubmitBehavior value)
  {
    m_behaviorList.add(value);
  }
  public boolean hasBehavior(SubmitBehavior value)
  {
    return m_behaviorList.contains(value);
  }

  /**
   * The name of the new request.  (Description)
   * @return
   */
  public String getName()
  {
    return m_name;
  }
  public void setName(String value)
  {
    m_name = value;
  }

  /**
   * Metadata id of the job definition to submit.
   * @return
   */
  public MetadataObjectId getDefinitionMetaId()
  {
    return m_definitionMetaId;
  }
  public void setDefinitionMetaId(MetadataObjectId value)
  {
    m_definitionMetaId = value;
  }

  /**
   * Set when a schedule metadata needs to be used.
   * @return
   */
  public MetadataObjectId getScheduleMetaId()
  {
    return m_scheduleMetaId;
  }
  public void setScheduleMetaId(MetadataObjectId value)
  {
    m_scheduleMetaId = value;
  }

  /**
   * Set when a trigger metadata needs to be used.
   * @return
   */
  public MetadataObjectId getTriggerMetaId()
  {
    return m_triggerMetaId;
  }
  public void setTriggerMetaId(MetadataObjectId value)
  {
    m_triggerMetaId = value;
  }

  /**
   * For an adhoc job, this is set to execution type.
   * @return
   */
  public JobType.ExecutionType getAdhocExecType()
  {
    return m_adhocExecType;
  }
  public void setAdhocExecType(JobType.ExecutionType value)
  {
    m_adhocExecType = value;
  }

  /**
   * For an adhoc-schedule, this is set to non-null
   * @return
   */
  public Schedule getAdhocSchedule()
  {
    return m_adhocSchedule;
  }
  public void setAdhocSchedule(Schedule value)
  {
    m_adhocSchedule = value;
  }

  /**
   * For an adhoc-trigger, this is set to non-null
   * @return
   */
  public Trigger getAdhocTrigger()
  {
    return m_adhocTrigger;
  }
  public void setAdhocTrigger(Trigger value)
  {
    m_adhocTrigger = value;
  }

  public Calendar getStartTime()
  {
    return m_startTime;
  }
  public void setStartTime(Calendar value)
  {
    m_startTime = value;
  }

  public Calendar getEndTime()
  {
    return m_endTime;
  }
  public void setEndTime(Calendar value)
  {
    m_endTime = value;
  }

  /**
   * Request parameters for the new request.
   * @return
   */
  public RequestParameters getRequestParameters()
  {
    return m_requestParameters;
  }
  public void setRequestParameters(RequestParameters value)
  {
    // keep a copy so that changes made here don't affect the caller's
    // parameters
    m_requestParameters = (null != value ? new RequestParameters(value) : value);
  }

  public long getRequestId()
  {
    return m_requestId;
  }
  public void setRequestId(long value)
  {
    m_requestId = value;
  }

  /**
   * The parent request of the newly created sub request.
   * @return
   */
  public long getParentRequestId()
  {
    return m_parentRequestId;
  }
  public void setParentRequestId(long value)
  {
    m_parentRequestId = value;
  }

  /**
   * True if the goal is to create a sub request of some type.
   * @return
   */
  public boolean isSubRequest()
  {
    return m_isSubRequest;
  }

  public void setIsSubRequest(boolean value)
  {
    m_isSubRequest = value;
  }

  /**
   * Handle linking a sub request to its parent request; may be null.
   **/
  public String getParentRequestHandle()
  {
    return m_parentRequestHandle;
  }
  public void setParentRequestHandle(String value)
  {
    m_parentRequestHandle = value;
  }

  public String getSubmitter()
  {
    return m_submitter;
  }
  public void setSubmitter(String value)
  {
    m_submitter = value;
  }
  public String getSubmitterGuid()
  {
    return m_submitterGuid;
  }
  public void setSubmitterGuid(String value)
  {
    m_submitterGuid = value;
  }
  public String getSubmitterIdd()
  {
    return m_submitterIdd;
  }
  public void setSubmitterIdd(String value)
  {
    m_submitterIdd = value;
  }

  /**
   * If m_adhocExecType points to a value other than null and
   * m_definitionMetaId is null, then this submit is for an adhoc job.
   * @return
   */
  public boolean isAdhocJob()
  {
    // A definition id overrides the adhoc type: with both set this is not an adhoc job.
    return (null == m_definitionMetaId && null != m_adhocExecType);
  }

  /**
   * Convenience function will test to see if the submit is for a schedule.
   * @return
   */
  public boolean isSchedule()
  {
    // Schedule and trigger are tested independently, so both can be true at once.
    return ( (null != m_scheduleMetaId) || (null != m_adhocSchedule) );
  }
  /**
   * Convenience function will test to see if the submit is for a trigger.
   * @return
   */
  public boolean isTrigger()
  {
    return ( (null != m_triggerMetaId) || (null != m_adhocTrigger) );
  }

  /**
   * Convenience function will test to see if the submit is for a single 
   * job rather than a schedule or trigger.
   * @return
   */
  public boolean isOneTime()
  {
    // True only when neither a schedule nor a trigger is set, by id or adhoc object.
    return (!isSchedule() && !isTrigger());
  }

  public void setECID(String ecid)
  {
    m_ecid = ecid;
  }

  public String getECID()
  {
    return m_ecid;
  }
  
  public void setEnterpriseId (Long enterpriseId)
  {
    m_enterpriseId = enterpriseId;
  }

  public Long getEnterpriseId ()
  {
    return m_enterpriseId;
  }
  public String toTraceString()
  {
    final String NEWLINE = "\n";
    StringBuilder sb = new StringBuilder(500);
    sb.append("[SubmitInfo]").append(NEWLINE);
    // Ids are formatted with Utils.reqIdStr rather than printed raw.
    sb.append(" requestId: ").append(Utils.reqIdStr(m_requestId)).
       append(NEWLINE);
    sb.append(" parentId: ").append(Utils.reqIdStr(m_parentRequestId)).
       append(NEWLINE);
    sb.append(" isSubRequest: ").append(m_isSubRequest).
       append(NEWLINE);
    sb.append(" parentReqHandle: ").append(m_parentRequestHandle).
       append(NEWLINE);

    sb.append(" execType: ").append(m_adhocExecType).
       append(NEWLINE);
    sb.append(" definitionMID: ").append(m_definitionMetaId).
       append(NEWLINE);
    sb.append(" scheduleMID: ").append(m_scheduleMetaId).
       append(NEWLINE);
    sb.append(" triggerMID: ").append(m_triggerMetaId).
       append(NEWLINE);
    sb.append(" hasAdhocSchedule: ").append(null != m_adhocSchedule).
       append(NEWLINE);
    sb.append(" hasAhocTrigger: ").append(null != m_adhocTrigger).
       append(NEWLINE);
    sb.append(" name(desc): ").append(m_name).
       append(NEWLINE);

    sb.append(" submitter: ").append(m_submitter).
       append(NEWLINE);
    sb.append(" submitterGuid: ").append(m_submitterGuid).
       append(NEWLINE);
    sb.append(" enterpriseId: ").append(m_enterpriseId).
       append(NEWLINE);
    // Null times print as "null"; others print via Date.toString in the default time zone.
    Calendar cal = m_startTime;
    sb.append(" startTime: ").
       append((null == cal) ? "null" : cal.getTime().toString()).
       append(NEWLINE);
    cal = m_endTime;
    sb.append(" endTime: ").
       append((null == cal) ? "null" : cal.getTime().toString()).
       append(NEWLINE);
    sb.append(" ECID: ").append(m_ecid).
       append(NEWLINE);
    sb.append(" submitBehavior: ").append(m_behaviorList).
       append(NEWLINE);

    return sb.toString();
  }

  private EnumSet<SubmitBehavior> m_behaviorList;
  private String m_name;
  private MetadataObjectId m_definitionMetaId;
  private MetadataObjectId m_scheduleMetaId;
  private MetadataObjectId m_triggerMetaId;
  private JobType.ExecutionType m_adhocExecType;
  private Schedule m_adhocSchedule;
  private Trigger m_adhocTrigger;
  private Calendar m_startTime;
  private Calendar m_endTime;
  private RequestParameters m_requestParameters;
  private long m_requestId;
  private long m_parentRequestId;
  private boolean m_isSubRequest;
  private String m_parentRequestHandle;
  private String m_submitter;
  private String m_submitterGuid;
  private String m_ecid;
  private Long m_enterpriseId;
  private String m_submitterIdd;

  private static final String NEWLINE = "\n";
}
