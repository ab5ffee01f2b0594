package oracle.as.scheduler.audit;

import java.security.AccessController;

import javax.security.auth.Subject;

import oracle.dms.context.ExecutionContext;
import oracle.security.jps.internal.api.runtime.AppSecurityContext;
import oracle.security.jps.service.audit.AuditContext;
import oracle.security.jps.service.audit.AuditEvent;
import oracle.security.jps.util.SubjectUtil;

/**
 *  Framework and default implementation to audit ESS events
 */
public abstract class EssAuditEvent extends AuditEvent
{
  public static final String CATEGORY_AUTHORIZE = "Authorization";
  public static final String CATEGORY_AUTHENTICATE = "UserSession";

  public static final String TYPE_DATASECURITY_CHECKPERM = "CheckDataSecurity";
  public static final String TYPE_DATASECURITY_QUERY = "QueryDataSecurity";
  public static final String TYPE_METADATA_CHECKPERM = "CheckMetadataSecurity";
  public static final String TYPE_RUNTIMEDATA_CHECKPERM = "CheckRuntimeDataSecurity";
  public static final String TYPE_USER_ASSERT = "UserAssert";

  // Event Attribute
  public static final String ATTR_POLICYSTRIPE = "PolicyStripe";
  public static final String ATTR_SUBJECT = "Subject";
  public static final String ATTR_PERM_ACTIONS = "PermissionAction";
  public static final String ATTR_PERMTARGET = "PermissionTarget";
  public static final String ATTR_PERMRESULT = "PermissionCheckResult";
  public static final String ATTR_REQUESTS = "Requests";
  public static final String ATTR_PREDICATES = "Predicates";
  public static final String ATTR_REQUEST_ID = "RequestId";
  public static final String ATTR_REQUEST_PARAMs = "RequestParameters";
  public static final String ATTR_PassedCheckList = "PassedCheckList";
  public static final String ATTR_deniedCheckList = "FailedCheckList";
  public static final String ATTR_CHECKPERM_STRIPES = "CheckPermStripes";
  public static final String ATTR_EXECUTE_STRIPE = "ExecuteStripe";
  public static final String ATTR_TARGET_USER = "TargetUser";
  public static final String ATTR_SERVER_NAME = "ServerName";

  public static final String ATTR_SUBMITER = "Submitter";
  public static final String ATTR_SUBMITTERGUID = "SubmitterGuid";
  public static final String ATTR_RUNASUSER = "RunAsUser";
  public static final String ATTR_RUNASGUID = "RunAsUserGuid";
  public static final String ATTR_PARENTID = "ParentId";
  public static final String ATTR_ABS_PARENTID = "AbsParentId";
  public static final String ATTR_EXECTYPE = "ExecutionType";
  public static final String ATTR_ECID = "Ecid";
  public static final String ATTR_ENTPERIRSE_ID = "EnterpriseId";
  public static final String ATTR_EXEC_ATTEMPT = "ExecAttempt";
  public static final String ATTR_LAST_UPDATED = "LastUpdatedBy";

  // for essConfig event only
  public static final String ATTR_PROPERTYNAME = "PropertyName";
  public static final String ATTR_PROPERTYTYPE = "PropertyType";

  private String mEventMessage;

  /**
   * Construct an event with a new audit context and the given message
   * @param eventMessage
   */
  EssAuditEvent (String eventMessage)
  {
    super(new AuditContext());
    mEventMessage = eventMessage;
  }

  /**
   * Construct an event with the given audit context
   * @param context
   */
  EssAuditEvent (AuditContext context)
  {
    super(context);
  }

  /**
   * Get event type.
   * For AuditEvent.setEventType, subclass can overwrite getType().
   * however, overwriting is often not necessary.
   */
  String getType()
  {
    return this.getClass().getSimpleName();
  }

  /**
   * Each AuditEvent must belong to a category.
   */
  abstract String getCategory();

  /**
   * Get status of the event (default to true/success)
   */
  Boolean getStatus()
  {
    return true;
  }

  /**
   * Event message.
   */
  String getMessage()
  {
    // getType() uses the class simple name, which is empty but never null for an anonymous
    // subclass. This check only matters for overrides that return null.
    if (getType() == null)
      throw new IllegalArgumentException ("");
    // message, then category and type
    return mEventMessage + ":" + getCategory() + ":" + getType();
  }


  /**
   * Fill in the audit event fields and message text from this event.
   */
  void renderMessage()
  {
    // Called by EssAuditor only after the auditor reports this category and type as enabled.
    // Category, type, status, ECID, policy stripe and initiator are read at that moment, not when
    // the event was built.
    setEventCategory(getCategory());
    setEventType(getType());
    setEventStatus(getStatus());
    setECID(ExecutionContext.get().getECID());
    // Common attributes
    setAttribute(ATTR_POLICYSTRIPE, AppSecurityContext.getApplicationID());
    // The initiator comes from the Subject on the current access control context. A flushed event
    // is therefore attributed to the caller of flush, not to whoever created it.
    Subject subj = Subject.getSubject (AccessController.getContext());
    setInitiator (SubjectUtil.getUserName(subj));
    setMessageText(getMessage());
  }
}
