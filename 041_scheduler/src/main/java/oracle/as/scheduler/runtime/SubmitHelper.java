/*
 * Turns a SubmitInfo into a new scheduler request in two calls that must run in order on the same
 * instance. resolveSubmitInfo reads the hosting application and process group, then locks and
 * loads the parent and any established request. It resolves either ad hoc job settings or job
 * definition/job set metadata, then the request mode, DMS submitter context, ad hoc schedule XML
 * and start, end, scheduled and expiration times. Each result is stored in the instance fields.
 * materializeRequest then packs those fields into a CreateRequestInfo, creates the request,
 * reloads it, and stores its metadata and incompatibilities. resolveGetProcessGroup is a shorter
 * path that runs only the application and metadata steps and returns the resolved process group.
 */
package oracle.as.scheduler.runtime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.logging.Level;

import oracle.as.scheduler.ExplicitDate;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.JobSetStep;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataObjectId.MetadataObjectType;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.RequestMode;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.SchedulerUserAssertionException;
import oracle.as.scheduler.State;
import oracle.as.scheduler.SystemProperty;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.core.ClusterMode;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.InternalDerivedConstants;
import oracle.as.scheduler.core.TimeManager;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.common.app.ApplicationInfo;
import oracle.as.scheduler.platform.common.app.HostingApplicationInfo;
import oracle.as.scheduler.runtime.RequestAux.InfoAction;
import oracle.as.scheduler.runtime.RequestAux.RequestInfo;
import oracle.as.scheduler.runtime.SubmitInfo.SubmitBehavior;
import oracle.as.scheduler.security.MetadataPermission.Action;
import oracle.as.scheduler.security.internal.CredentialProviderFactory;
import oracle.as.scheduler.security.internal.SecurityHelper;
import oracle.as.scheduler.util.ExecutionContextHelper;
import oracle.as.scheduler.util.ExecutionContextHelper.RequestDmsContextOptions;
import oracle.as.scheduler.util.ExecutionContextHelper.RequestDmsContextOptions.RequestDmsContextHint;
import oracle.as.scheduler.util.RequestDmsContextInfo;
import oracle.as.scheduler.util.Utils;
import oracle.as.scheduler.xml.MetadataXmlizerFactory;

import org.w3c.dom.Document;

/**
 * SubmitRequest helper class
 */
class SubmitHelper extends CreateHelperBase
{
  // ---------------------------------------------------------------------
  // Constants
  // ---------------------------------------------------------------------
  private static final String TRC_CLASS_NAME = SubmitHelper.class.getName();
  /**
   * Logger name for the tracer that the constructor fetches; it matches the class name used as the
   * source class in every trace call.
   */
  private static final String TRC_LOGGER_NAME = SubmitHelper.class.getName();

  /**
   * Lock the request and skip deleted ones; used both for a subrequest's parent and for an already
   * existing request being resubmitted.
   */
  private static final EnumSet<InfoAction> ActionSet_LockExcludeDeleted =
      EnumSet.of( InfoAction.LockRequest, InfoAction.ExcludeDeleted );

  private static final boolean ERROR_ON_READONLY_REQUEST_PARAMETER = true;

  /** intentional indication whether submit/resubmit is refresh use */
  private static final boolean IS_REFRESH = false;
  

  // ---------------------------------------------------------------------
  // Instance Construction
  // ---------------------------------------------------------------------
  SubmitHelper(RtHelper rtHelper, RuntimeServiceHandle rtHandle)
  {
    // The base class receives the runtime helper and handle; rtCore(), rtHandle() and
    // essMessages() used below come from there.
    super( rtHelper, rtHandle );
    
    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);  
    // Caches isLoggable answers, since nearly every method below checks a log level before
    // building trace strings; useTracer then installs this tracer for the tracer() calls.
    tracer.useIsLoggableCache(true);
    useTracer(tracer);
  }
  

  // ---------------------------------------------------------------------
  // Attributes
  // ---------------------------------------------------------------------
  private SubmitInfo m_submitInfo = null;
  /**
   * Set by lockAndRetrieveRequests only when SubmitInfo carries a request id above zero; null
   * while a brand new request is being submitted.
   */
  private Request    m_establishedRequest = null;  // immutable
  /**
   * Set by lockAndRetrieveRequests only when SubmitInfo carries a parent request id above zero;
   * subrequest paths read it without a null check.
   */
  private Request    m_parentRequest = null;       // immutable

  /**
   * Loaded by retrieveMetadata on the job definition/job set path only; stays null for an ad hoc
   * job, so materializeRequest skips persisting metadata and no job type id is derived.
   */
  private RequestMetadata m_requestMetadata = null;

  /**
   * Filled only for subrequests in resolveMetadataSubmit; when non-null, materializeRequest stores
   * these incompatibilities against the new request id.
   */
  private List<RequestIncompatibility> m_requestIncompats = null;

  /**
   * True only when the hosting application's logical name is exactly "ESSAPP"; this makes
   * resolveMetadataApp take the metadata application from the SYS_application request parameter.
   */
  private boolean m_isESSAPP = false;
  /**
   * The m_validate* fields describe the currently hosting deployment, as captured by
   * resolveValidateAppAndGroup, and supply defaults for the request's own application and groups.
   */
  private String    m_validateLogicalApp  = null;
  private String    m_validateDeployedApp  = null;
  private String    m_validateIsolationGroup = null;
  private String    m_validateProcessGroup   = null;
  private String    m_validateDomainName     = null;
  /**
   * Logical application whose metadata is looked up, chosen by resolveMetadataApp; also the
   * fallback request application when metadata gives no effective application.
   */
  private String    m_metadataLogicalApp   = null;
  
  /**
   * The m_request* fields are written together by resolveRequestAppAndGroup and copied unchanged
   * into the CreateRequestInfo.
   */
  private String    m_requestLogicalApp = null;
  private String    m_requestDeployedApp  = null;
  private String    m_requestIsolationGroup = null;
  private String    m_requestProcessGroup = null;

  /**
   * For an ad hoc job this equals the request application; on the metadata path it is the parent's
   * submitting application, or null with no parent.
   */
  private String    m_submittingLogicalApp = null;
  private RequestType m_requestType = null;
  private RequestMode m_requestMode = null;
  private String      m_execType = null;
  /**
   * "0" for a job definition or ad hoc job, "-1" for a job set.
   */
  private String      m_stepID = null;
  /**
   * Left at NONE unless the submitted metadata is a job set, whose own execution mode is copied
   * here.
   */
  private JobSet.ExecutionMode m_executionMode = JobSet.ExecutionMode.NONE;

  /**
   * Fully resolved request parameters; SYS_userName, SYS_allowMultPending and
   * SYS_EXT_supportGracefulCancel are read back from this list later.
   */
  private ParameterList m_parameterList = null;
  private Calendar m_reqStartTime     = null;
  private Calendar m_reqEndTime       = null;
  /**
   * Clone of the instant captured at the start of resolveSubmitInfo, so submission time and all
   * time checks share one clock reading.
   */
  private Calendar m_reqSubmissionTime    = null; // current time
  /**
   * Set only for one-time submissions; schedule submissions leave it null and carry their first
   * time in m_scheduleState instead.
   */
  private Calendar m_reqScheduledTime = null;
  private Calendar m_reqExpirationTime = null;
  private Calendar m_firstScheduledTime = null;
  private Calendar m_partitionTime = null;
  /**
   * Set only for schedule submissions, from RtUtil.getActualStart.
   */
  private ScheduleState  m_scheduleState = null;
  /**
   * XML form of the caller's ad hoc schedule, built by resolveSchedule; null when the submission
   * has no ad hoc schedule.
   */
  private Document m_adhocScheduleDoc = null;

  /**
   * Both versions are passed as they stand into CreateRequestInfo; nothing in this class changes
   * them.
   */
  private int m_storeVersion = 1000000;
  private int m_processingVersion = 1000000;
  
  /**
   * Submitter DMS values: taken from the active execution context for a new request, or from the
   * stored request when an existing request is resubmitted.
   */
  private String m_submitterDmsECID = null;
  private String m_submitterDmsRID = null;
  private String m_submitterFlowId = null;

  /**
   * Copied so that adding RefreshIncompatibility or SupportsGracefulCancel here leaves the shared
   * default flag set unchanged.
   */
  private EnumSet<RequestFlag> m_requestFlags = 
    EnumSet.copyOf(CreateRequestInfo.DEFAULT_REQUEST_FLAGS);


  // ---------------------------------------------------------------------
  // Access methods
  // ---------------------------------------------------------------------
  Request establishedRequest()
  {
    return m_establishedRequest;
  }
  
  Request parentRequest()
  {
    return m_parentRequest;
  }


  /**
   * Null unless the submission is a schedule or a one-time request; set at the end of
   * resolveTimes.
   */
  Calendar firstScheduledTime()
  {
    return m_firstScheduledTime;
  }
  
  /**
   * Returns null for non-schedule submissions; otherwise the caller's ad hoc schedule wins over
   * the schedule from the loaded metadata.
   */
  Schedule getSchedule()
  {
    Schedule schedule = null;
    if (m_submitInfo.isSchedule())
    {
      schedule = m_submitInfo.getAdhocSchedule();
      if (null == schedule)
        schedule = m_requestMetadata.getSchedule();
    }
    
    return schedule;
  }


  // ---------------------------------------------------------------------
  // Public methods
  // ---------------------------------------------------------------------

  /**
   * Resolve/validate the SubmitInfo.
   * @throws ValidationException
   * @throws RuntimeServiceException
   * @throws MetadataNotFoundException
   */
  void resolveSubmitInfo(SubmitInfo submitInfo)
  throws ValidationException, RuntimeServiceException, MetadataNotFoundException
  {
    final String methodName = "resolveSubmitInfo";
    
    // Checked once so entry and exit tracing stay paired even if the level changes mid-call.
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, "resolveSubmitInfo");
      if (tracer().isLoggable(Level.FINEST))
        tracer().logp(Level.FINEST, TRC_CLASS_NAME, "resolveSubmitInfo",
                      "\n" + submitInfo.toTraceString());
    }

    // Every resolve step below reads the submission through this field rather than through a
    // parameter.
    m_submitInfo = submitInfo;
    // Taken once, before validation, so the end-time, inclusion-date and start-time checks in
    // resolveTimes all compare against the same instant.
    Calendar currentTime = getCalendarInstance();

    // basic validation
    basicValidation();
    
    // Must run before resolveMetadataApp, which reads m_isESSAPP and m_validateLogicalApp.
    resolveValidateAppAndGroup();

    resolveMetadataApp();

    if (tracer().isLoggable(Level.FINEST))
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, "resolveSubmitInfo", 
          "Validate/metadata app:\n" +  
          " validateLogicalApp: {0}\n" + 
          " validateDeployApp : {1}\n" + 
          " validateIsoGroup  : {2}\n" +
          " validateProcGroup : {3}\n" +
          " validateDomainName: {4}\n" +
          " metadataLogicalApp: {5}\n" ,
          m_validateLogicalApp, m_validateDeployedApp, m_validateIsolationGroup,
          m_validateProcessGroup, m_validateDomainName, m_metadataLogicalApp);

    // Must run before basicRequestValidation and both resolve branches, all of which read the
    // parent or established request loaded here.
    lockAndRetrieveRequests();
    
    // Checks the parent request handle only for subrequests.
    basicRequestValidation();

    // Ad hoc jobs skip metadata loading; both branches set m_requestType, m_execType, m_stepID and
    // m_parameterList.
    if (submitInfo.isAdhocJob())
      resolveAdhocSubmit();
    else
      resolveMetadataSubmit();
 
    // determine the request mode
    resolveRequestMode();

    // Needs m_requestType and the established request, so it follows the resolve branch and the
    // locking step.
    resolveDMSContextInfo();
    
    // Built before resolveTimes so a malformed ad hoc schedule is rejected before any time
    // validation.
    resolveSchedule();
    
    // resolve request start/end/scheduled time and expiration
    resolveTimes(currentTime);

    // Placed last because it needs both the final parameter list and the request mode from
    // resolveRequestMode.
    resolveUserFileDir(m_parameterList, m_requestMode);
    
    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, "resolveSubmitInfo");
  }


  Request materializeRequest()
    throws ValidationException, RuntimeServiceException
  {
    final String methodName = "materializeRequest";

    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, "materializeRequest");
    
    // Requires a prior successful resolveSubmitInfo, since buildCreateInfo reads every resolved
    // field.
    RuntimeCore rtCore = rtCore();
    RuntimeServiceHandle rtHandle = rtHandle();

    // create request and get back the new request ID
    CreateRequestInfo createInfo = buildCreateInfo();
    
    if (tracer().isLoggable(Level.FINEST))
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, "materializeRequest", 
                    "\n" + createInfo.toTraceStringWithParameters());

    // The runtime core assigns and returns the id of the created request.
    long requestId = rtCore.createRequest(rtHandle, createInfo);

    // retrieve Request instance
    Request request = null;
    try
    {
      // Reloads the just-created request with dispatch information; if it is not found, that is
      // reported as a runtime failure rather than a validation error.
      request = rtCore.getRequest(rtHandle, requestId, RequestInfo.DispatchRequest);
    }
    catch (RequestNotFoundException e)
    {
      throw new RuntimeServiceException(e.getMessage(), e);
    }

    // create request metadata
    long absParentId = request.getAbsoluteParentId();
    // Metadata is stored under the absolute parent id of the created request; ad hoc submissions
    // have no metadata and skip this.
    if (m_requestMetadata != null)
      m_requestMetadata.persistMetadata(rtHandle, absParentId);

    // Only subrequests carry materialized incompatibilities; top-level requests were flagged with
    // RefreshIncompatibility instead.
    if ( null != m_requestIncompats )
      storeRequestIncompats(requestId, m_requestIncompats);

    // Logs an informational message with the new request's id and its state as read back from the
    // store.
    essMessages().infoRequestStateSet(requestId, request.getState());

    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, "materializeRequest", Utils.reqIdStr(request.getRequestId()));
    
    return request;
  }


  // ---------------------------------------------------------------------
  // Private/Protected methods
  // ---------------------------------------------------------------------
  private CreateRequestInfo buildCreateInfo()
  throws RuntimeServiceException, ValidationException
  {
    // Null for a top-level submission; the id, exec-attempt and DMS helpers below take that into
    // account.
    Request parentReq = parentRequest();

    // Returns four ids, used below in order as request id, parent id, absolute parent id and
    // instance parent id.
    long[] ids = determineRequestIds(m_submitInfo.getRequestId(),
                                     m_requestType, parentReq);
    long requestId     = ids[0];
    // Same test that made lockAndRetrieveRequests load an established request, so true means an
    // existing request is being resubmitted.
    boolean isExistingRequest = (m_submitInfo.getRequestId() > 0);

    // Read from the resolved list; checkSubmitRequestParameters rejects SYS_userName from the
    // caller, so this value comes from parameter resolution.
    String userName    = (String)m_parameterList.getValue("SYS_userName");

    // Everything starts in the Initial phase except a singleton job set or a recurring job set
    // parent.
    ProcessPhase processPhase = ProcessPhase.Initial;
    if  (   (m_requestType == RequestType.JOBSET_SINGLETON)
         || (m_requestType == RequestType.JOBSET_RECUR_PARENT)
        )
    {
      // job set requests start in the JobSetInitial process phase
      processPhase = ProcessPhase.JobSetInitial;
    }
    // New and resubmitted requests both start in WAIT.
    State initialState  = State.WAIT;

    // the state change time is the submission time
    Calendar stateChangeTime = null;
    // Cloned so the state change time and submission time are separate Calendar objects; stays
    // null if no submission time was resolved.
    if (null != m_reqSubmissionTime)
      stateChangeTime = (Calendar)m_reqSubmissionTime.clone();

    MetadataObjectId jobTypeMetaId = determineJobTypeMetaId();

    // Cached after the first lookup, which retrieveMetadata may already have done on the metadata
    // path.
    Long enterpriseId = getEnterpriseId();
    // Uses the request's logical application, not the hosting one, to look up the user GUID.
    String userGuid = determineUserGuid(enterpriseId, userName, m_requestLogicalApp);

    int parentExecAttempt =
      CreateHelperBase.getParentExecAttempt(m_requestType, parentReq);
    int instParentExecAttempt =
      CreateHelperBase.getInstanceParentExecAttempt(m_requestType, parentReq);

    // Default set for top-level requests; subrequests get the established request's set or the
    // parent's paused count plus one.
    Integer subrequestSet = determineSubrequestSet();

    setUseExtendedSetup(m_parameterList, m_requestMode);

    _populateApplSessionAttributesToRequestParameters(m_parameterList);
    
    // Built fresh from the caller's raw request parameters, separate from the resolved
    // m_parameterList that holds defaults and system values.
    ParameterList submissionParams = resolveSubmissionParameters();
     
    // Needs the final request id, so the DMS context is created here rather than during
    // resolveSubmitInfo.
    RequestDmsContextInfo dmsctxInfo = createDmsContextForSubmittedRequest(requestId);
    
    // A resubmitted request keeps its stored name; a new one takes the name from SubmitInfo.
    String nameDesc = null;
    Request estabRequest = establishedRequest();
    if (estabRequest != null)
      nameDesc = estabRequest.getName();
    else
      nameDesc = m_submitInfo.getName();

    CreateRequestInfo info = new CreateRequestInfo();
    info.setIsExistingRequest(isExistingRequest);
    info.setRequestId(requestId);
    info.setParentId(ids[1]);
    info.setAbsoluteParentId(ids[2]);
    info.setInstanceParentId(ids[3]);
    // No schedule instance has been generated yet for a request being created.
    info.setLastScheduleInstanceId(0L);
    
    info.setRequestLogicalApp(m_requestLogicalApp);
    info.setRequestDeployedApp(m_requestDeployedApp);
    info.setIsolationGroup(m_requestIsolationGroup);
    info.setProcessGroup(m_requestProcessGroup);
    info.setName(nameDesc);
    info.setRequestType(m_requestType);
    info.setState(initialState);
    info.setProcessPhase(processPhase);
    info.setExecType(m_execType);
    info.setStepID(m_stepID);
    info.setParameters(m_parameterList);
    info.setSubmissionParameters(submissionParams);
    info.setDefinitionMetaId(m_submitInfo.getDefinitionMetaId());
    info.setJobTypeMetaId(jobTypeMetaId);
    info.setScheduleMetaId(m_submitInfo.getScheduleMetaId());
    info.setAdhocScheduleDoc(m_adhocScheduleDoc);
    info.setSubmissionTime(m_reqSubmissionTime);
    info.setRequestStartTime(m_reqStartTime);
    info.setRequestEndTime(m_reqEndTime);
    info.setScheduledExecutionTime(m_reqScheduledTime);
    info.setExpirationTime(m_reqExpirationTime);
    info.setRequestPartitionTime(m_partitionTime);
    info.setScheduleState(m_scheduleState);
    info.setSubmitter(m_submitInfo.getSubmitter());
    info.setSubmitterIdd(m_submitInfo.getSubmitterIdd());
    info.setSubmitterGuid(m_submitInfo.getSubmitterGuid());
    info.setUserName(userName);
    info.setUserGuid(userGuid);
    info.setEnterpriseId(enterpriseId);
    info.setParentExecAttempt(parentExecAttempt);
    info.setInstanceParentExecAttempt(instParentExecAttempt);
    info.setSubrequestSet(subrequestSet);
    info.setRequestMode(m_requestMode);

    // A newly created request has no earlier state or phase to record.
    info.setPreviousProcessPhase(ProcessPhase.Undefined);
    info.setPreviousState(null);
    info.setStateChangeTime(stateChangeTime);
  
    info.setExecutionMode(m_executionMode);
    info.setRequestFlags(m_requestFlags);
    
    info.setStoreVersion(m_storeVersion);
    info.setProcessingVersion(m_processingVersion);

    // These describe the request's own DMS context; the submitter values below record the context
    // it was submitted from.
    info.setDmsECID(dmsctxInfo.getDmsECID());
    info.setDmsWrappedCtx(dmsctxInfo.getDmsWrappedContext());
    info.setDmsRID(dmsctxInfo.getDmsRID());
    info.setFlowId(dmsctxInfo.getFlowId());

    info.setSubmitterDmsECID(m_submitterDmsECID);
    info.setSubmitterDmsRID(m_submitterDmsRID);
    info.setSubmitterFlowId(m_submitterFlowId);
    
    return info;
  }


  // ---------------------------------------------------------------------
  // Validation/Resolve methods
  // ---------------------------------------------------------------------

  private void basicValidation()
    throws ValidationException
  {
    SubmitInfo submitInfo = m_submitInfo;

    // Either a definition id or an ad hoc execution type must be present; having neither fails at
    // once.
    MetadataObjectId defnMetaId = submitInfo.getDefinitionMetaId();
    
    // verify we have job definition or adhoc exec type
    if ((defnMetaId == null) && (submitInfo.getAdhocExecType() == null))
    {
      String exm = essMessages().exmRtsJobDefinitionRequired();
      throw new ValidationException( exm );
    }

    // verify job definition is of valid type
    if (submitInfo.isSubRequest())
    {
      // Stays null without a definition id, so an ad hoc subrequest fails with the text "null" as
      // its type.
      MetadataObjectType moType = null;
      if (defnMetaId != null)
        moType = defnMetaId.getType();
      // Subrequests may only be job definitions; a job set id here fails validation.
      if (moType != MetadataObjectType.JOB_DEFINITION)
      {
        String exm = essMessages().exmRtsUnsupportedSubrequestJob(String.valueOf(moType));
        throw new ValidationException( exm );        
      }
    }

  }

  /**
   * Perform request concurrency and authorization validation.
   * @throws ValidationException
   */
  private void basicRequestValidation()
  throws ValidationException
  {
    final String methodName = "basicRequestValidation";
    
    SubmitInfo submitInfo = m_submitInfo;
    // Loaded by lockAndRetrieveRequests; the subrequest branch below assumes a parent id was
    // supplied.
    Request reqParent = parentRequest();
    long parentId = submitInfo.getParentRequestId();

    // If the SubmitInfo instance indicates a sub-request, then the caller is
    // required to provide a "parentRequestId" and a "parentRequestHandle".
    // The parent request handle must match the handle as retrieved on
    // the parent request during locking. This is to verify that the handle
    // has not since changed since the parent request was last retrieved
    // (and validated) by the caller. If the parent request handle has changed
    // then the caller is not authorized to create a child request off that
    // parent.
    //
    // Note: if the parent request is paused, then it will not have an "execution
    // request handle", so the caller would not have provided a "parentRequestHandle"
    // value in the SubmitInfo structure.
    //
    if (submitInfo.isSubRequest())
    {
      // Example: caller handle "h1" and stored handle "h1" passes; caller handle "h1" with no
      // stored handle passes only if the parent is PAUSED.
      String parentReqHandle = reqParent.getExecutionRequestHandle();
      String submitReqHandle = submitInfo.getParentRequestHandle();
              
      // validate the parent Request handle
      boolean passed = false;
      // A subrequest with no handle from the caller passes only when the parent also has none and
      // is PAUSED; a parent with no handle passes only when it is PAUSED; otherwise the two
      // handles must be equal.
      if (null == submitReqHandle)
        passed = (null == parentReqHandle) && (reqParent.getState() == State.PAUSED);
      else if (null == parentReqHandle)
        passed = reqParent.getState() == State.PAUSED;
      else
        passed = submitReqHandle.equals(parentReqHandle);
      
      // Failure details go to FINEST only; the exception message carries just the parent id.
      if (!passed)
      {
        if (tracer().isLoggable(Level.FINEST))
        {
          tracer().logp(Level.FINEST, TRC_CLASS_NAME, "basicRequestValidation",
                        "RequestHandle check failed: requestId={0}, parentId={1}, " +
                        "parentState={2}, parentHandle={3}, submitHandle={4}",
                        Utils.reqIdStr(submitInfo.getRequestId()),
                        Utils.reqIdStr(parentId),
                        reqParent.getState(), parentReqHandle, submitReqHandle);
        }
        
        String exm = essMessages().exmRtsBadRequestHandleForParentExecContext(parentId);
        throw new ValidationException(exm);
      }
    }
  }

  
  void resolveValidateAppAndGroup()
    throws ValidationException
  {
    // First, get the name of the current deployed application.
    ApplicationInfo appInfo = InternalDerivedConstants.getCurrentApplicationInfo();
    // Deployed name of the application currently hosting this code, whatever kind of
    // ApplicationInfo is returned.
    String deployedAppName = appInfo.getDeployedName();
    
    // Then, get the name of the logical application to which the 
    // deployed application belongs.
    String logicalAppName = null;
    // Only a hosting application carries a logical name; for any other kind the validate logical
    // app stays null.
    if (appInfo instanceof HostingApplicationInfo)
      logicalAppName = ((HostingApplicationInfo)appInfo).getLogicalName();
    
    m_isESSAPP = (null != logicalAppName) && "ESSAPP".equals(logicalAppName);

    m_validateDeployedApp  = deployedAppName;
    m_validateLogicalApp   = logicalAppName;
    // These three values come from the base class and later serve as defaults for the request's
    // own isolation group, process group and domain.
    m_validateIsolationGroup = getIsolationGroup();
    m_validateProcessGroup   = getProcessGroup();
    m_validateDomainName     = getDomainName();
  }
   
  
  void resolveMetadataApp()
    throws ValidationException
  {
    SubmitInfo submitInfo = m_submitInfo;
    String metaLogicalApp = null;

    boolean useValidateApp = false;
    boolean useApplicationProp = false;
    
    // Example: with UseValidateAppForMetadata the hosting app is used; without it, an ESSAPP host
    // reads SYS_application, and any other host uses its own logical app.
    if (submitInfo.hasBehavior(SubmitBehavior.UseValidateAppForMetadata))
      useValidateApp = true;
    else
    {
      if (m_isESSAPP) 
        useApplicationProp = true;
      else
        useValidateApp = true;
    }
        
    if (useValidateApp)
    {
      metaLogicalApp = m_validateLogicalApp;
    }
    else if (useApplicationProp)
    {
      String appName = null;
      RequestParameters params = submitInfo.getRequestParameters();
      // Without request parameters the name stays null and the check below fails.
      if (null != params)
        appName = (String)params.getValue("SYS_application");

      if (appName == null)
      {
        // An ESSAPP host with no SYS_application parameter cannot pick a metadata application, so
        // submission is rejected.
        String exm = essMessages().exmRtsParamNotSpecifiedErr("SYS_application");
        throw new ValidationException(exm);
      }
      metaLogicalApp = appName;
    }

    // May still be null when the hosting application has no logical name; resolveRequestLogicalApp
    // rejects that when metadata gives no effective app either.
    m_metadataLogicalApp = metaLogicalApp;
  }
  
  void resolveAdhocSubmit()
    throws ValidationException, RuntimeServiceException
  {
    RequestParameters requestParams = m_submitInfo.getRequestParameters();
    // Rejects metadata-only system properties and SYS_userName before anything else is resolved.
    checkSubmitRequestParameters(requestParams);
    
    // The SubmitInfo's behavior set is cloned so adding a flag does not change the caller's set;
    // ad hoc jobs always take the hosting process group unless a parent-inheritance flag takes
    // precedence.
    EnumSet<SubmitBehavior> behavior = m_submitInfo.getSubmitBehavior().clone();
    behavior.add(SubmitBehavior.InheritValidateProcessGroup);
    // A null effective app makes resolveRequestLogicalApp fall back to the metadata application.
    resolveRequestAppAndGroup(null, behavior);
    
    // An ad hoc job counts as submitted by its own request application.
    m_submittingLogicalApp = m_requestLogicalApp;
    
    // No parent type and no job set are passed, so only the subrequest and one-time flags shape
    // the type.
    m_requestType = RtUtil.getSubmittedRequestType(null, 
      m_submitInfo.isSubRequest(), m_submitInfo.isOneTime(), false);

    m_execType = RtUtil.getExecutionTypeStr(m_submitInfo.getAdhocExecType(), false);
    
    // Ad hoc jobs use the same single-step id as a job definition.
    m_stepID = "0";

    // Runs after m_requestLogicalApp, m_requestIsolationGroup and m_submittingLogicalApp are set,
    // because the defaults it adds use them.
    m_parameterList = resolveAdhocJobParameters();
  }
  

  void resolveMetadataSubmit()
    throws ValidationException, RuntimeServiceException, MetadataNotFoundException
  {
    checkSubmitRequestParameters(m_submitInfo.getRequestParameters());
    
    // Loads definition and schedule metadata into m_requestMetadata; the lookups below depend on
    // it.
    retrieveMetadata();
    RequestMetadata requestMetadata = m_requestMetadata;

    boolean isJobSet = requestMetadata.isJobSet();

    if (isJobSet)
    {
      // The caller must hold EXECUTE permission on the job set before any request is created.
      JobSet jobSet = requestMetadata.getJobSet();

      // Check that the caller is authorized to submit an instance of the
      // specified JobSet metadata object.

      SecurityHelper.getInstance().checkJobSetMetadataPermission(
        rtHandle(), "submitRequest", jobSet, Action.EXECUTE 
      );
      
      // extract the JobSet ExecutionMode
      m_executionMode = jobSet.getExecutionMode();
    }
    
    // An application named by the metadata overrides the metadata lookup application as the
    // request's logical app.
    String effectiveApp = getEffectiveApp(requestMetadata);
    resolveRequestAppAndGroup(effectiveApp, m_submitInfo.getSubmitBehavior());
    
    // Reset first; only a parent request supplies a submitting application on this path.
    m_submittingLogicalApp = null;
    
    long parentId = m_submitInfo.getParentRequestId();
    RequestType parentReqType = null;
    // A parent id above zero means lockAndRetrieveRequests has already loaded the parent.
    if (parentId > 0)
    {
      Request parentRequest = parentRequest();
      parentReqType = parentRequest.getRequestType();
      m_submittingLogicalApp = parentRequest.getSubmittingApplication();
    }

    m_requestType = RtUtil.getSubmittedRequestType(parentReqType, 
      m_submitInfo.isSubRequest(), m_submitInfo.isOneTime(), isJobSet);

    // Carries the resolved application, group, type and submitter into parameter resolution.
    ResolveParamInfo rpinfo = new ResolveParamInfo();
    rpinfo.setRequestLogicalApp(m_requestLogicalApp);
    rpinfo.setSubmittingLogicalApp(m_submittingLogicalApp);
    rpinfo.setIsolationGroup(m_requestIsolationGroup);
    rpinfo.setRequestType(m_requestType);
    rpinfo.setSubmitter(m_submitInfo.getSubmitter());
    rpinfo.setSubmitterIdd(m_submitInfo.getSubmitterIdd());
    
    if (isJobSet)
    {
      // jobset
      // any-parameter
      ParameterList anyJobParams = requestMetadata.getAnyJobTypeParams();
      // Parameters declared for any job type in the job set are handed to job set parameter
      // resolution.
      rpinfo.setAnyJobParameters(anyJobParams);
      
      m_execType = RtUtil.getExecutionTypeStr(null, true);
      // A job set request has no concrete step of its own, hence "-1".
      m_stepID = "-1";

      JobSet jobSet = m_requestMetadata.getJobSet();
      m_parameterList = resolveJobSetParameters(
        jobSet, m_submitInfo.getRequestParameters(), rpinfo, true, IS_REFRESH);
    }
    else
    {
      // job-definition
      JobType.ExecutionType execType = 
        requestMetadata.getJobType().getExecutionType();
      // The execution type comes from the job definition's job type.
      m_execType = RtUtil.getExecutionTypeStr(execType, false);
      
      m_stepID = "0";
      JobType jobType = m_requestMetadata.getJobType();
      JobDefinition jobDefn = m_requestMetadata.getJobDef();
      m_parameterList = resolveJobDefnParameters(
        jobType, jobDefn, m_submitInfo.getRequestParameters(), rpinfo, true, IS_REFRESH);
    }

    // validate the AllowMultPending definition parameter
    Boolean allowMultPending = (Boolean)m_parameterList.getValue("SYS_allowMultPending");
    // Only an explicit false triggers the check; a missing parameter or true allows several
    // pending requests.
    if ( null != allowMultPending )
    {
      if ( allowMultPending == false)
      {
        // Fails when a request for this definition is already pending.
        checkMultPending(m_submitInfo.getDefinitionMetaId());
      }
    }
    
    // Subrequests fix their incompatibilities now from metadata and resolved parameters; top-level
    // requests are flagged to have them refreshed instead.
    if ( m_submitInfo.isSubRequest() )
    {
      m_requestIncompats = materializeIncompatibilities(requestMetadata,
                                                        m_submitInfo.getDefinitionMetaId(),
                                                        m_parameterList);
    }
    else
    {
      m_requestFlags.add(RequestFlag.RefreshIncompatibility);
    }

    // Only a subrequest can have materialized incompatibilities, which are checked against its
    // parent.
    if ( parentId > 0 && m_requestIncompats != null )
      checkParentIncompatConflict( m_requestIncompats, parentId );

    Boolean supportsGracefulCancel =
      (Boolean)m_parameterList.getValue("SYS_EXT_supportGracefulCancel");
    // The flag is added only when the resolved parameter holds Boolean.TRUE; null or false leaves
    // it off.
    if (Boolean.TRUE == supportsGracefulCancel )
      m_requestFlags.add(RequestFlag.SupportsGracefulCancel);
  }
  
  /**
   * Lock the absolute parent and retrieve the parent and the established
   * request, if any.
   * This also verifies the existence of the parent.
   * @throws ValidationException if a request is not found
   */
  private void lockAndRetrieveRequests()
  throws RuntimeServiceException, ValidationException
  {
    final String methodName = "lockAndRetrieveRequests";
    
    final SubmitInfo submitInfo = m_submitInfo;
    long requestId = submitInfo.getRequestId();
    long parentId  = submitInfo.getParentRequestId();
 
    // A new top-level request has both ids at zero, so nothing is locked and both request fields
    // stay null.
    if ((requestId > 0) || (parentId > 0))
    {
      RuntimeCore rtCore = rtCore();
      RuntimeServiceHandle rtHandle = rtHandle();

      // The parent is locked only when creating a subrequest; otherwise it is just read.
      boolean lockParent = submitInfo.isSubRequest();
      // Example: requestId 0, parentId 42 as a subrequest locks the absolute parent of 42;
      // requestId 57 locks the absolute parent of 57.
      boolean lockAbsParent = ((requestId > 0) || lockParent);
      
      long absLockId = 0L;
      if (lockAbsParent)
        absLockId = (requestId > 0) ? requestId : parentId;

      Request request = null;
      Request parentRequest = null;

      try
      {
        // Step 1. Lock the absolute parent.
        if (lockAbsParent)
        {
          // we do not care for the absolute parent request-info.
          EnumSet<InfoAction> actions =
            EnumSet.of(InfoAction.ForAbsoluteParentOf, InfoAction.LockRequest,
                       InfoAction.ExcludeDeleted);
          // ForAbsoluteParentOf makes this lock the tree's absolute parent rather than absLockId
          // itself; the returned request is not kept.
          rtCore.lockAndGetRequest(rtHandle, absLockId, RequestInfo.Minimal,
                                   actions);
        }
        
        // Step 2. Get the parent (if any).
        if (parentId > 0)
        {
          // Locking goes downward from the absolute parent to the parent and then the request
          // itself.
          EnumSet<InfoAction> actions = null;
          if (lockParent)
            actions = ActionSet_LockExcludeDeleted;
          else
            actions = RequestAux.ActionSet_ExcludeDeleted;

          parentRequest = 
            rtCore.getRequest(rtHandle, parentId,
                              RequestInfo.SubmitValidation,
                              actions);
        }
        
        // Step 3. Lock/get the current request unless it is a New Request
        // (as determined from requestId == 0).
        if (requestId > 0)
        {
          // A request id above zero must name an existing, non-deleted request, which is locked
          // for the rest of the submission.
          request = 
            rtCore.lockAndGetRequest(rtHandle, requestId,
                                     RequestInfo.SubmitValidation,
                                     ActionSet_LockExcludeDeleted);
        }
      }
      catch (RequestNotFoundException e)
      {
        // A missing or deleted request is a caller error, so it is reported as a
        // ValidationException.
        if (tracer().isLoggable(Level.FINE))
          tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, 
                        "Failed to get request: {0}", e.toString());
        throw new ValidationException(e.getMessage(), e);
      }
      
      // Both fields are written only after every lookup succeeded.
      m_establishedRequest = request;
      m_parentRequest = parentRequest;
    }
  }


  /**
   * Resolve and validate metadata
   * @throws ValidationException
   * @throws RuntimeServiceException
   * @throws MetadataNotFoundException
   */
  private void retrieveMetadata()
  throws ValidationException, RuntimeServiceException, MetadataNotFoundException
  {
    MetadataObjectId definitionMID = m_submitInfo.getDefinitionMetaId();
    MetadataObjectId scheduleMID = m_submitInfo.getScheduleMetaId();
    boolean isSubRequest = m_submitInfo.isSubRequest();

    // Zero when there is no parent; otherwise the parent's absolute parent id is passed to the
    // metadata lookup.
    long absoluteParentId = 0L;
    Request reqParent = parentRequest();
    if (null != reqParent)
      absoluteParentId = reqParent.getAbsoluteParentId();

    RequestMetadata requestMetadata = null;
    try
    {
      // Metadata is read in the context of the metadata logical application and the enterprise id,
      // which is cached on this first call.
      requestMetadata =
        new RequestMetadata(rtHelper(), m_metadataLogicalApp, this.getEnterpriseId());
      requestMetadata.getMetadata(rtHandle(), definitionMID, scheduleMID, 
                                  isSubRequest, absoluteParentId);
    }
    catch (MetadataServiceException e)
    {
      // Metadata service failures become runtime errors; MetadataNotFoundException is not caught
      // here.
      String exm = essMessages().exmRtsSubmitValidateRequestErr(e);
      throw new RuntimeServiceException(exm, e);
    }
    
    m_requestMetadata = requestMetadata;    
  }
  

  void resolveSchedule()
  throws ValidationException
  {
    Schedule adhocSchedule = m_submitInfo.getAdhocSchedule();
    if (null != adhocSchedule)
    {
      try
      {
        // Any failure while converting the ad hoc schedule to XML, of whatever type, is reported
        // as a validation error.
        m_adhocScheduleDoc = 
          MetadataXmlizerFactory.xmlize(adhocSchedule);
      }
      catch (Throwable e)
      {
        String exm = essMessages().exmRtsAdhocScheduleXMLErr();
        throw new ValidationException(exm, e);
      }
    }
  }
  
  /**
   * Resolve the request start/end/scheduled and expiration time
   * @throws ValidationException
   * @throws RuntimeServiceException
   */
  void resolveTimes(Calendar currentTime)
    throws ValidationException, RuntimeServiceException
  {
    final String methodName = "resolveTimes";
    
    ScheduleState scheduleState = null;
    Calendar firstScheduled = null;
    Calendar rhScheduled = null;
    Calendar rhExpiration = null;

    Calendar startTime = m_submitInfo.getStartTime();
    // Without a caller start time the request starts at the captured current time, cloned so the
    // two stay separate objects.
    if (startTime == null)
      startTime = Utils.cloneCalendar(currentTime);
    
    Calendar endTime = m_submitInfo.getEndTime();

    if (endTime != null)
    {
      // Example: current 10:00, no start given so start is 10:00; an end of 09:30 fails here as
      // earlier than the start.
      if (endTime.before(startTime))
      {
        String exm = essMessages().exmRtsStartTimeBeforeEndTime();
        throw new ValidationException(exm);
      }

      // can not be scheduled in the past
      if (endTime.before(currentTime))
      {
        String exm = essMessages().exmRtsEndTimeAfterCurrentTime();
        throw new ValidationException(exm);
      }
    }

    Schedule adHoc = m_submitInfo.getAdhocSchedule();
    if (adHoc != null)
    {
      Collection<ExplicitDate> expDates = adHoc.getInclusionDates();
      // Only ad hoc schedules with explicit inclusion dates are checked here; schedules from
      // metadata are not.
      if ((expDates != null) && (expDates.size() > 0)) 
      {
        ArrayList<Calendar> inclusionList = new ArrayList<Calendar>();
        TimeZone tz = adHoc.getTimeZone();
        // Dates without a schedule time zone are read in the start time's zone.
        if (tz == null)
          tz = startTime.getTimeZone();

        for (ExplicitDate date: expDates)
          inclusionList.add(date.toCalendar(tz));

        Collections.sort(inclusionList);
        long start = startTime.getTimeInMillis();
        for (Iterator iterator = inclusionList.iterator(); iterator.hasNext();)
        {
          Calendar inclusion = (Calendar)iterator.next();
          long s1 = inclusion.getTimeInMillis();
          // Example: start 10:00 and an inclusion date of 09:00 fails; an inclusion date equal to
          // the start passes.
          if (s1 < start)
          {
            String exm = essMessages().exmRtsAdhocScheduleHasTimesInPast();
            throw new ValidationException(exm);
          }
        }
      }
    }
    
    final boolean isOneTime  = m_submitInfo.isOneTime();
    final boolean isSchedule = m_submitInfo.isSchedule();

    if (isSchedule)
    {

      // getActualStart works out the first execution from start, end, current time and the
      // resolved schedule; rhScheduled and rhExpiration stay null for schedules.
      scheduleState =
        RtUtil.getActualStart(startTime, endTime, currentTime, 
                              getSchedule(), essMessages());
      firstScheduled = scheduleState.getExecutionTime();
    }
    else if (isOneTime)
    {
      // Example: start 09:00 with current time 10:00 schedules at 10:00; a start of 11:00 stays
      // 11:00.
      if (startTime.before(currentTime))
        firstScheduled = Utils.cloneCalendar(currentTime);
      else
        firstScheduled = Utils.cloneCalendar(startTime);

      rhScheduled = Utils.cloneCalendar(firstScheduled);
      // Expiration is derived from the resolved parameter list and the scheduled time.
      rhExpiration = RtUtil.calculateExpiration(m_parameterList, rhScheduled);
    }

    // Determine partition time.
    Calendar partitionTime = 
      determineRequestPartitionTime(m_requestType, rhScheduled);

    // Debug trace dump
    if (tracer().isLoggable(Level.FINEST))
    {
      // Each value is formatted only when non-null, so the trace shows null for unset times.
      String currentStr = (null == currentTime) ? null : currentTime.getTime().toString();
      String startStr = (null == startTime) ? null : startTime.getTime().toString();
      String endStr   = (null == endTime) ? null : endTime.getTime().toString();
      String firstScheduledStr = (null == firstScheduled) ? null : firstScheduled.getTime().toString();
      String rhExpirationStr   = (null == rhExpiration) ? null : rhExpiration.getTime().toString();
      String rhScheduledStr    = (null == rhScheduled) ? null : rhScheduled.getTime().toString();
      String partitionTimeStr  = (null == partitionTime) ? null : partitionTime.getTime().toString();

      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                    "Start/expiration details: isSchedule={0}, current={1}, start={2}, end={3}, " +
                    "firstScheduled={4}, rhScheduled={5}, rhExpiration={6}, partitionTime={7}" , 
                    isSchedule, currentStr, startStr, endStr, 
                    firstScheduledStr, rhScheduledStr, rhExpirationStr, partitionTimeStr);
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                    "ScheduleState: {0}", scheduleState);
    }
    
    // Fields are assigned only after every check has passed, so a rejected submission leaves them
    // unchanged.
    m_reqStartTime      = startTime;
    m_reqEndTime        = endTime;
    // Cloned so the submission time is a separate object from the instant used in the comparisons
    // above.
    m_reqSubmissionTime = Utils.cloneCalendar(currentTime);
    m_reqScheduledTime  = rhScheduled;
    m_reqExpirationTime = rhExpiration;
    m_firstScheduledTime = firstScheduled;
    m_scheduleState = scheduleState;
    m_partitionTime = partitionTime;
  }
  

  ParameterList resolveAdhocJobParameters()
    throws ValidationException, RuntimeServiceException
  {
    final String methodName = "resolveAdhocJobParameters";

    ParameterList paramList = null;
    
    paramList = new ParameterList();

    // The caller's request parameters form the whole starting list, because an ad hoc job has no
    // definition parameters.
    RtUtil.mergeRequestParameters(paramList, m_submitInfo.getRequestParameters(), 
                                  false, true, essMessages());

    // null typed parameter must be explicitly typed
    RtUtil.checkNullDataType(paramList, essMessages());

    // check data type definition name/type
    RtUtil.validateParameterListNameAndType(paramList, essMessages());
    
    // ensure defaults for missing required parameters
    addParam_PRIORITY(paramList);
    // These add defaults for required system parameters that the caller did not supply.
    addParam_REQUEST_EXPIRATION(paramList);
    addParam_EXECUTE_PAST(paramList);
    addParam_REPROCESS_DELAY(paramList);
    addParam_RETRIES(paramList);
    // Records the request's logical application and isolation group, resolved before this method
    // runs.
    addParamApplicationAndGroup(paramList,
                                m_requestLogicalApp,
                                m_requestIsolationGroup);
    addParamSubmittingApplication( paramList,
                                   m_submittingLogicalApp,
                                   m_requestLogicalApp );
    // The submitter is recorded as the execution user.
    addParamExecutionUser(paramList, m_submitInfo.getSubmitter());
    
    // check and process extension parameters
    checkExecTypeParameters(paramList, m_submitInfo.getAdhocExecType());
  
    // do submit-scoped checking
    checkSubmitScopedParameters(paramList, m_requestType);

    // Read-only system properties are marked after all defaults are added.
    RtUtil.setReadOnlySysPropFlags(paramList);

    // Checked again because the default and extension parameters were added after the first check.
    RtUtil.validateParameterListNameAndType(paramList, essMessages());

    if (tracer().isLoggable(Level.FINEST))
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, "adhocJob params: \n{0}",
                    Utils.traceStrParameterList(paramList));

    return paramList;
  }


  // This method will not do setup of reserved or read-only parameters.
  ParameterList resolveSubmissionParameters()
    throws ValidationException, RuntimeServiceException
  {
    final String methodName = "resolveSubmissionParameters";

    ParameterList paramList = null;
    
    // Only the caller's parameters are merged; no system defaults are added here.
    paramList = new ParameterList();
    
    // Merge in "all user" submission parameters
    RtUtil.mergeRequestParameters(paramList, m_submitInfo.getRequestParameters(), 
                                  false, true, essMessages());

    // null typed parameter must be explicitly typed
    RtUtil.checkNullDataType(paramList, essMessages());

    if (tracer().isLoggable(Level.FINEST))
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, "submission params: \n{0}",
                    Utils.traceStrParameterList(paramList));

    return paramList;
  }
  

  void resolveRequestAppAndGroup(String effectiveApp, EnumSet<SubmitBehavior> behavior)
    throws ValidationException, RuntimeServiceException
  {
    // The logical application is resolved first; both the process group and the deployed app
    // depend on it.
    m_requestLogicalApp    = resolveRequestLogicalApp(effectiveApp);
    m_requestIsolationGroup  = resolveRequestIsolationGroup(behavior);
    m_requestProcessGroup    = resolveRequestProcessGroup(m_requestLogicalApp, behavior);
    // The deployed application is looked up from the logical app and the chosen process group.
    m_requestDeployedApp     = getDeployedApp(m_requestLogicalApp, m_requestProcessGroup);
  }

  
  String resolveRequestLogicalApp(String effectiveApp)
    throws ValidationException
  {
    String requestLogicalApp = null;

    // Example: metadata naming app X gives X; otherwise the metadata logical app is used, and if
    // that is null too the submission fails.
    if (null != effectiveApp)
      requestLogicalApp = effectiveApp;
    else
    {
      if (null == m_metadataLogicalApp)
      {
        String exm = essMessages().exmRtsCannotDetermineLogicalApp();
        throw new ValidationException(exm);
      }
  
      requestLogicalApp = m_metadataLogicalApp;
    }
    
    return requestLogicalApp;
  }
  
  String resolveRequestIsolationGroup(EnumSet<SubmitBehavior> behavior)
  throws ValidationException
  {
    // The behavior flags are not consulted; the hosting isolation group is always used.
    return m_validateIsolationGroup;
  }
  
  String resolveRequestProcessGroup(String logicalAppName,
                                    EnumSet<SubmitBehavior> behavior)
    throws ValidationException, RuntimeServiceException
  {
    final String methodName = "resolveRequestProcessGroup";
    
    boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append("logicalApp=").append(logicalAppName);
      sbtr.append(", behavior=").append(behavior);
      tracer().entering(TRC_CLASS_NAME, "resolveRequestProcessGroup", sbtr.toString());
    }
    
    String requiredGroup = null;
    // The first matching flag wins in order parent, hosting, then established; the chosen source
    // must yield a group or the call fails.
    if (behavior.contains(SubmitBehavior.InheritParentProcessGroup))
    {
      Request req = parentRequest();
      if (null != req)
        requiredGroup = req.getProcessGroup();

      if (null == requiredGroup)
      {
        String exm = essMessages().exmRtsCannotDetermineProcessGroup();
        throw new ValidationException(exm);
      }
    }
    else if (behavior.contains(SubmitBehavior.InheritValidateProcessGroup))
    {
      requiredGroup = m_validateProcessGroup;

      if (null == requiredGroup)
      {
        String exm = essMessages().exmRtsCannotDetermineProcessGroup();
        throw new ValidationException(exm);
      }
    }
    else if (behavior.contains(SubmitBehavior.UseEstablishedProcessGroup))
    {
      Request req = establishedRequest();
      if (null != req)
        requiredGroup = req.getProcessGroup();

      if (null == requiredGroup)
      {
        String exm = essMessages().exmRtsCannotDetermineProcessGroup();
        throw new ValidationException(exm);
      }
    }
   
    EnumSet<ProcessGroupChoice> choiceFlags = null;
    String defProcessGroup = null;
    String defDomainName = null;
    
    // A required group must be the one returned; otherwise the hosting group and domain are only
    // defaults that may be replaced.
    if (null != requiredGroup)
    {
      choiceFlags = EnumSet.of(ProcessGroupChoice.SpecificGroup);
      defProcessGroup = requiredGroup;
    }
    else
    {
      choiceFlags = EnumSet.of(ProcessGroupChoice.AllowDefaultGroup,
                               ProcessGroupChoice.AllowGroupInDefaultDomain);
      defProcessGroup = m_validateProcessGroup;
      defDomainName = m_validateDomainName;
    }
    
    // Asks for a process group of the logical application within the allowed choices.
    String groupName= getProcessGroupForLogicalApp(logicalAppName,
      choiceFlags, defProcessGroup, defDomainName);

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append("logicalApp=").append(logicalAppName);
      sbtr.append(", group=").append(groupName);
      tracer().exiting(TRC_CLASS_NAME, "resolveRequestProcessGroup", sbtr.toString());
    }

    return groupName;
  }
  
  String resolveGetProcessGroup(SubmitInfo submitInfo)
  throws ValidationException, RuntimeServiceException, MetadataNotFoundException
  {
    final String methodName = "resolveGetProcessGroup";
    
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, "resolveGetProcessGroup");
      if (tracer().isLoggable(Level.FINEST))
        tracer().logp(Level.FINEST, TRC_CLASS_NAME, "resolveGetProcessGroup",
                      "\n" + submitInfo.toTraceString());
    }
    
    // Only the application and metadata steps run on this path, with no locking, parameter or time
    // resolution.
    m_submitInfo = submitInfo;

    // A job definition id is required, and ad hoc and subrequest submissions are refused, since
    // this path neither loads parents nor handles ad hoc jobs.
    if (submitInfo.getDefinitionMetaId() == null)
    {
      String exm = essMessages().exmRtsJobDefinitionRequired();
      throw new ValidationException( exm );
    }

    if (submitInfo.getAdhocExecType() != null)
    {
      String exm = "AdhocJob submission not supported for quiesce state determination";
      throw new ValidationException( exm );
    }

    if (submitInfo.isSubRequest())
    {
      String exm = "SubRequest submission not supported for quiesce state determination";
      throw new ValidationException( exm );
    }

    resolveValidateAppAndGroup();

    resolveMetadataApp();

    if (tracer().isLoggable(Level.FINEST))
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, "resolveGetProcessGroup", 
          "Validate/metadata app:\n" +  
          " validateLogicalApp: {0}\n" + 
          " validateDeployApp : {1}\n" + 
          " validateIsoGroup  : {2}\n" +
          " validateProcGroup : {3}\n" +
          " validateDomainName: {4}\n" +
          " metadataLogicalApp: {5}\n" ,
          m_validateLogicalApp, m_validateDeployedApp, m_validateIsolationGroup,
          m_validateProcessGroup, m_validateDomainName, m_metadataLogicalApp);

    if (submitInfo.isAdhocJob())
    {
      String exm = "AdhocJob submission not supported for quiesce state determination";
      throw new ValidationException( exm );
    }
    else
    {
      // Metadata is loaded only to find the effective application that decides the process group.
      retrieveMetadata();
      RequestMetadata requestMetadata = m_requestMetadata;

      String effectiveApp = getEffectiveApp(requestMetadata);
      resolveRequestAppAndGroup(effectiveApp, m_submitInfo.getSubmitBehavior());
    }
    
    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, "resolveGetProcessGroup");

    // Returns the resolved group; a null group is reported as a runtime error.
    if (m_requestProcessGroup != null)
      return m_requestProcessGroup;

    String exm = "Unable to resolve ProcessGroup for specified JobDefinition";
    throw new RuntimeServiceException(exm);
  }

  /**
   * Resolve/determine the request mode for this submitted request.
   * When this method is called, the request application and process group 
   * must have been determined.
   * @throws ValidationException
   * @throws RuntimeServiceException
   */
  private void resolveRequestMode()
  throws ValidationException, RuntimeServiceException
  {
    // Both values are needed by determineClusterMode, so resolveRequestAppAndGroup must have run
    // first.
    if ( (null == m_requestLogicalApp) || (null == m_requestProcessGroup) )
      throw new IllegalStateException("Application or process group has not been determined.");
    
    RequestMode requestMode = null;
    
    // A subrequest always inherits the parent's mode, so the tree never mixes modes.
    if ( m_submitInfo.isSubRequest() )
    {
      // if this is a subrequest, then the request mode must be the parent's.
      requestMode = parentRequest().getRequestMode();
    }
    else
    {
      // The cluster mode comes from the configuration of the request's application and process
      // group.
      ClusterMode clusterMode = determineClusterMode(m_requestProcessGroup, m_requestLogicalApp);
      // Standard maps to Standard; Extended picks a mode per job type; any other cluster mode
      // leaves the request mode null.
      if ( ClusterMode.Standard == clusterMode )
        requestMode = RequestMode.Standard;
      else if ( ClusterMode.Extended == clusterMode )
      {
        if ( m_submitInfo.isAdhocJob() )
        {
          // adhoc is always 'extended'.
          requestMode = RequestMode.Extended;
        }
        else
        {
          // determine the mode from the job type(s) of the definition
          MetadataObjectId mid = m_submitInfo.getDefinitionMetaId();
          // A job set's mode is derived from all its steps; a job definition's from its job type.
          if (RtUtil.isJobSetMetaId(mid))
            requestMode = determineJobSetRequestModeInFusionEnv(mid);
          else
            requestMode = determineJobDefnRequestModeInFusionEnv(mid );
        }
      }
    }

    m_requestMode = requestMode;
  }
  
  
  /**
   * Determine Cluster Mode under which the request will be run.
   * @param processGroup
   * @param application
   * @throws RuntimeServiceException 
   */
  private ClusterMode determineClusterMode(String processGroup,
                                           String application)
  throws RuntimeServiceException
  {
    EssConfigFacade cfgFacade = null;
    ClusterMode clusterMode = null;
    
    try
    {
      // Any configuration failure becomes a runtime error naming the application.
      cfgFacade = getRuntimeStore().getEssConfigFacade(null, application, processGroup);
      clusterMode = cfgFacade.getClusterMode();
    }
    catch (Exception e)
    {
      String exm = essMessages().exmRtsGetConfigInfoForApp(application);
      throw new RuntimeServiceException(exm, e);
    }
    
    return clusterMode;
  }


  /**
   * Determine the request mode of a job definition from its job type:
   * Fusion for CP job types, Extended otherwise.
   * @param metaId job definition metadata id
   */
  private RequestMode determineJobDefnRequestModeInFusionEnv(MetadataObjectId metaId)
  {
    RequestMode requestMode = null;
    
    // Both the definition and its job type are read from metadata already loaded by
    // retrieveMetadata.
    JobDefinition jobDefn = (JobDefinition)m_requestMetadata.getFromCollection(metaId);
    JobType jobType = 
      (JobType)m_requestMetadata.getFromCollection(jobDefn.getJobType());

    // Only job types that RtUtil classes as Fusion CP give Fusion; every other job type gives
    // Extended.
    if (RtUtil.isFusionCPJobType(jobType))
      requestMode = RequestMode.Fusion;
    else
      requestMode = RequestMode.Extended;
      
    return requestMode;
  }


  /**
   * Determine the request mode of a job set from its steps.
   * @throws ValidationException if the steps have mixed request modes
   */
  private RequestMode determineJobSetRequestModeInFusionEnv(MetadataObjectId metaId) 
    throws ValidationException
  {
    RequestMode requestMode = null;
    
    JobSet jobset = (JobSet)m_requestMetadata.getFromCollection(metaId);
    List<JobSetStep> jsSteps = jobset.getJsSteps();
    // Nested job sets are resolved recursively, so the check covers the whole step tree.
    for (JobSetStep step : jsSteps)
    {
      RequestMode stepMode = null;

      MetadataObjectId stepMID = step.getJobId();
      if (RtUtil.isJobSetMetaId(stepMID))
        stepMode = determineJobSetRequestModeInFusionEnv(stepMID);
      else
        stepMode = determineJobDefnRequestModeInFusionEnv(stepMID);

      // Example: steps Fusion, Fusion, Extended fail on the third step; a job set with no steps
      // returns null.
      if (null == requestMode)
        requestMode = stepMode;
      else
      {
        if (stepMode != requestMode)
        {
          String exm = essMessages().exmRtsJobsetStepsMixedRequestMode(metaId.toString());
          throw new ValidationException(exm);
        }
      }
    }
    
    return requestMode;
  }


  /**
   * Prepare the DMS Context Information for the request.
   */
  private void resolveDMSContextInfo()
  {
    // requestType must have been determined.
    RequestType requestType = m_requestType;
    // Must run after a resolve branch has set the request type.
    if (null == requestType)
      throw new NullPointerException("requestType");
    
    String dmsCurrentCtxECID = ExecutionContextHelper.getActiveContextECID();
    String dmsCurrentCtxRID = ExecutionContextHelper.getActiveContextRID();
    String dmsCurrentCtxFlowId = ExecutionContextHelper.getActiveContextFlowId();

    Request estabRequest = establishedRequest();
    // A new request records the active context as its submitter; a resubmitted request keeps the
    // submitter values stored on it.
    if (null == estabRequest)
    {
      m_submitterDmsECID = dmsCurrentCtxECID;
      m_submitterDmsRID = dmsCurrentCtxRID;
      m_submitterFlowId = dmsCurrentCtxFlowId;
    }
    else
    {
      m_submitterDmsECID = estabRequest.getSubmitterDmsECID();
      m_submitterDmsRID = estabRequest.getSubmitterDmsRID();
      m_submitterFlowId = estabRequest.getSubmitterFlowId();
    }
  }
  


  /** 
   * Check the request parameters that are to be passed on a submit.
   * - are there any metadata-only properties specified
   * - is userName property specified 
   * @param requestParams
   * @throws ValidationException
   */
  private void checkSubmitRequestParameters(RequestParameters requestParams)
    throws ValidationException
  {
    // No parameters means nothing to reject.
    if (null == requestParams)
      return;
     
    // System properties that may only be set in metadata are refused as submit-time parameters.
    Set<String> metadataOnlyProps = SystemProperty.getMetadataOnlyProps();
    for (String sysProp : metadataOnlyProps)
    {
      disallowRequestParam(requestParams, sysProp);
    }

    // the userName cannot be specified either
    disallowRequestParam(requestParams, "SYS_userName");
  }


  private void checkMultPending(MetadataObjectId definition)
  throws ValidationException, RuntimeServiceException
  {
    final String methodName = "checkMultPending";
    
    boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("definition=").append(definition);
    
      tracer().entering(TRC_CLASS_NAME, "checkMultPending", sbtr.toString());
    }
    
    // One pending request for the definition is enough to reject the submission.
    if ( rtCore().isJobDefinitionPending(rtHandle(), definition) )
    {
     String exm = essMessages().exmRtsAllowMultPendingErr(definition.toString());
     throw new ValidationException(exm);
    }
  }

  private MetadataObjectId determineJobTypeMetaId()
  {
    MetadataObjectId jtMetaId = null;

    // Null for ad hoc jobs, which have no metadata, and whenever the metadata has no job type.
    if (null != m_requestMetadata)
    {
      JobType jobType = m_requestMetadata.getJobType();
      if (null != jobType)
        jtMetaId = jobType.getMetadataObjectId();
    }

    return jtMetaId;
  }
  
  private String determineUserGuid(Long tenantId, String userName, String logicalAppName)
  throws ValidationException
  {
    String userGuid = null;

    try
    {
      userGuid = CredentialProviderFactory.getInstance().getUserGuid(tenantId,
        userName, logicalAppName);
    }
    catch (SchedulerUserAssertionException e)
    {
      // Failures are reported with the user name and definition id.
      String objIdStr = m_submitInfo.getDefinitionMetaId().toString();
      String exm = essMessages().exmInvalidAppId(userName, objIdStr);
      throw new ValidationException(exm, e);
    }

    return userGuid;
  }

  /**
   * A separate flag is kept because null is a valid cached result; without it a null id would be
   * looked up again on every call.
   */
  private Long m_enterpriseId = null;
  private boolean m_enterpriseIdSet = false;

  
  private Long getEnterpriseId()
  throws ValidationException
  {
    if (!m_enterpriseIdSet)
    {
      m_enterpriseId = determineEnterpriseId();
      m_enterpriseIdSet = true;
    }
    
    return m_enterpriseId;
  }
  
  private Long determineEnterpriseId()
  throws ValidationException
  {
    final String methodName = "determineEnterpriseId";

    Long enterpriseId = null;

    // Precedence: the id in SubmitInfo, then the parent's id for a subrequest, then the current
    // submitter's id from the credential provider.
    enterpriseId = m_submitInfo.getEnterpriseId();

    if (null != enterpriseId)
    {
      if (tracer().isLoggable(Level.FINEST))
        tracer().logp(Level.FINEST, TRC_CLASS_NAME, "determineEnterpriseId",
                      "Use enterprise id from SubmitInfo: " +
                      enterpriseId);
    }
    else if (m_submitInfo.isSubRequest())
    {
      enterpriseId = parentRequest().getEnterpriseId();

      if (tracer().isLoggable(Level.FINEST))
        tracer().logp(Level.FINEST, TRC_CLASS_NAME, "determineEnterpriseId",
                                "Subrequest uses enterprise id of parent " +
                                Utils.reqIdStr(parentRequest().getRequestId()) +
                                ", enterpriseId: " + enterpriseId);

    }
    else
    {
      try
      {
        enterpriseId = CredentialProviderFactory.getInstance().getEnterpriseId();
      }
      catch (SchedulerUserAssertionException e)
      {
        throw new ValidationException(e);
      }

      if (tracer().isLoggable(Level.FINEST))
        tracer().logp(Level.FINEST, TRC_CLASS_NAME, "determineEnterpriseId",                              
                              "Request uses enterprise id of current submitter: " +
                              enterpriseId);
    }
    
    return enterpriseId;
  }

  private Integer determineSubrequestSet()
  {
    // Top-level requests keep the default subrequest set.
    Integer subrequestSet = CreateHelperBase.DEFAULT_SUBREQUEST_SET;
    
    if (m_submitInfo.isSubRequest())
    {
      // Example: a new subrequest whose parent has a paused count of 2 gets set 3; resubmitting an
      // existing subrequest keeps its stored set.
      if (null != establishedRequest())
      {
        // The request already exists; in that case, the virtual
        // subrequest-set does not change.
        subrequestSet = establishedRequest().getSubrequestSet();
      }
      else
      {
        // a new subrequest is being created; therefore, increase the virtual
        // subrequest set for the parent.
        subrequestSet = parentRequest().getPausedCount()+1;
      }
    }
    
    return subrequestSet;
  }

  private Calendar getCalendarInstance()
  throws RuntimeServiceException
  {
    try
    {
      // Current time comes from the scheduler's time manager, with its errors wrapped as runtime
      // errors.
      return TimeManager.calendarInstance();
    }
    catch (EssCoreException e)
    {
      throw new RuntimeServiceException(e);
    }
  }

  /** Create/attach the DMS context for the submitted request. */
  private RequestDmsContextInfo createDmsContextForSubmittedRequest(long requestId)
  throws RuntimeServiceException
  {
    final String methodName = "createDmsContextForSubmittedRequest";
    
    boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append("reqId=").append(requestId);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    RequestDmsContextOptions options = null;
    if (m_submitInfo.isSubRequest())
    {
      Request parentReq = parentRequest();
      // A parent stored with an 11g store version, or with no flow id, puts the subrequest on the
      // 11g path, which assigns no flow id.
      boolean in11gTree = 
        parentReq.has11gStoreVersion() || (parentReq.getFlowId() == null);
      
      if (in11gTree)
        options = getDmsContextOptionsForSubRequest11gTree(requestId);
      else
        options = getDmsContextOptionsForSubRequest(requestId);
    }
    else
    {
      options = getDmsContextOptionsForAbsoluteParent(requestId);

    }
    
    if (tracer().isLoggable(Level.FINEST))
    {
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append("Options to create wrapped context; ");
      sbtr.append("reqId=").append(requestId);
      sbtr.append("\n").append(options.toTraceString());
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    RequestDmsContextInfo ctxInfo = null;
    
    try
    {
      // Any failure while creating the wrapped context is reported as a runtime error.
      ctxInfo = ExecutionContextHelper.createWrappedContextForNewRequest(
                                                        requestId, options);
    }
    catch (Throwable e)
    {
      String exm = essMessages().exmRtsDmsContextForNewRequest();
      throw new RuntimeServiceException(exm, e);
    }
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(300);
      sbtr = new StringBuilder(300);
      sbtr.append("Result for request ").append(requestId);
      sbtr.append("\n").append(ctxInfo.toTraceString());
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, sbtr.toString());
    }
    
    return ctxInfo;
  }
  
  
  private RequestDmsContextOptions
    getDmsContextOptionsForAbsoluteParent(long requestId)
    throws RuntimeServiceException
  {
    RequestDmsContextOptions options = new RequestDmsContextOptions();
    EnumSet<RequestDmsContextHint> hints =
      EnumSet.noneOf(RequestDmsContextHint.class);

    // A new absolute parent becomes a child of the submitter's context
    // (current context or established ECID), or a new context if there
    // is no submitter ECID.
    Request estabReq = establishedRequest();

    // No submitter ECID always means a new context; otherwise a new request becomes a child of the
    // active context, and a resubmitted one a child of its stored submitter ECID.
    if (null == estabReq)
    {
      if (null == m_submitterDmsECID)
        hints.add(RequestDmsContextHint.NewContext);
      else
        hints.add(RequestDmsContextHint.ChildOfCurrentContext);
    }
    else
    {
      if (null == m_submitterDmsECID)
        hints.add(RequestDmsContextHint.NewContext);
      else
      {
        hints.add(RequestDmsContextHint.ChildOfEcid);
        options.setDmsECID(m_submitterDmsECID);
      }
    }
    
    // The submitter's flow id is reused when known; otherwise a new flow id is requested.
    if (null != m_submitterFlowId)
    {
      hints.add(RequestDmsContextHint.EstablishedFlowId);
      options.setFlowId(m_submitterFlowId);
    }
    else
      hints.add(RequestDmsContextHint.NewFlowId);
    
    // Top-level requests add both the black box component and the request id hint.
    hints.add(RequestDmsContextHint.AddEssBlackBoxComponent);
    hints.add(RequestDmsContextHint.EssBlackBoxRequestId);

    options.setHints(hints);

    return options;
  }
  
  
  private RequestDmsContextOptions
    getDmsContextOptionsForSubRequest(long requestId)
    throws RuntimeServiceException
  {
    RequestDmsContextOptions options = new RequestDmsContextOptions();
    EnumSet<RequestDmsContextHint> hints =
      EnumSet.noneOf(RequestDmsContextHint.class);

    Request estabReq = establishedRequest();
    Request parentReq = parentRequest();
    
    // Without a submitter ECID the subrequest becomes a child of the parent's ECID and copies the
    // parent's wrapped context properties.
    if (null == estabReq)
    {
      if (null == m_submitterDmsECID)
      {
        // copy wrapped context/ECID from parent request
        hints.add(RequestDmsContextHint.ChildOfEcid);
        options.setDmsECID(parentReq.getDmsECID());

        hints.add(RequestDmsContextHint.CopyPropertiesOfWrappedContext);
        options.setDmsWrappedCtx(parentReq.getDmsWrappedCtx());
      }
      else
      {
        // create child of current EC
        hints.add(RequestDmsContextHint.ChildOfCurrentContext);
      }
    }
    else
    {
      if (null == m_submitterDmsECID)
      {
        // copy wrapped context/ECID from parent request
        hints.add(RequestDmsContextHint.ChildOfEcid);
        options.setDmsECID(parentReq.getDmsECID());

        hints.add(RequestDmsContextHint.CopyPropertiesOfWrappedContext);
        options.setDmsWrappedCtx(parentReq.getDmsWrappedCtx());
      }
      else
      {
        // Copy the parent's wrapped context only if the submitter context
        // is the parent's context.
        String parentECID = parentReq.getDmsECID();
        String parentFlowId = parentReq.getFlowId();
        
        // Example: submitter ECID and flow id both equal the parent's, so the parent's wrapped
        // context is copied; if either differs, only the submitter ECID is used.
        boolean matchesParentECID = 
          (null != parentECID) && parentECID.equals(m_submitterDmsECID);
        boolean matchesParentFlowId = 
          (null != parentFlowId) && parentFlowId.equals(m_submitterFlowId);

        if (matchesParentECID && matchesParentFlowId)
        {
          // child of submitter ECID, copying the parent's wrapped context
          hints.add(RequestDmsContextHint.ChildOfEcid);
          options.setDmsECID(m_submitterDmsECID);

          hints.add(RequestDmsContextHint.CopyPropertiesOfWrappedContext);
          options.setDmsWrappedCtx(parentReq.getDmsWrappedCtx());
        }
        else
        {
          // child of submitter ECID
          hints.add(RequestDmsContextHint.ChildOfEcid);
          options.setDmsECID(m_submitterDmsECID);
        }        
      }
    }
    
    // A flow id is always kept: the submitter's when known, otherwise the parent's.
    if (null != m_submitterFlowId)
    {
      hints.add(RequestDmsContextHint.EstablishedFlowId);
      options.setFlowId(m_submitterFlowId);
    }
    else
    {
      hints.add(RequestDmsContextHint.EstablishedFlowId);
      options.setFlowId(parentReq.getFlowId());
    }
    
    // Unlike top-level requests, subrequests get only the black box component hint.
    hints.add(RequestDmsContextHint.AddEssBlackBoxComponent);
    options.setHints(hints);
    
    return options;
  }
  
  private RequestDmsContextOptions
    getDmsContextOptionsForSubRequest11gTree(long requestId)
    throws RuntimeServiceException
  {
    RequestDmsContextOptions options = new RequestDmsContextOptions();
    EnumSet<RequestDmsContextHint> hints =
      EnumSet.noneOf(RequestDmsContextHint.class);

    // For SubRequests that are within 11g request trees: the request joins
    // the parent's (or the submitter's) ECID and gets no flow id.
    
    Request estabReq = establishedRequest();
    Request parentReq = parentRequest();
    
    // Both branches for a new request join the parent's ECID; only a resubmitted request with a
    // submitter ECID joins that ECID instead.
    if (null == estabReq)
    {
      if (null == m_submitterDmsECID)
      {
        // join parent DMS context
        hints.add(RequestDmsContextHint.ChildOfEcid);
        options.setDmsECID(parentReq.getDmsECID());
      }
      else
      {
        // join parent DMS context
        hints.add(RequestDmsContextHint.ChildOfEcid);
        options.setDmsECID(parentReq.getDmsECID());
      }
    }
    else
    {
      if (null == m_submitterDmsECID)
      {
        // join parent DMS context
        hints.add(RequestDmsContextHint.ChildOfEcid);
        options.setDmsECID(parentReq.getDmsECID());
      }
      else
      {
        // join submitter context; which might be different from current...
        hints.add(RequestDmsContextHint.ChildOfEcid);
        options.setDmsECID(m_submitterDmsECID);
      }
    }
    
    // Requests in an 11g tree never get a flow id.
    hints.add(RequestDmsContextHint.NoFlowId);
    options.setHints(hints);
    
    return options;
  }
  
  
  private void _populateApplSessionAttributesToRequestParameters(ParameterList params)
  {
  }
}
