package oracle.as.scheduler.runtime;

import java.util.Calendar;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;

import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.RequestMode;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.util.Utils;

/**
 * Helper base class implementation for create support.
 */
class CreateHelperBase extends RtImplBase
{
  protected enum ProcessGroupChoice
  {
    SpecificGroup,
    AllowDefaultGroup,
    AllowGroupInDefaultDomain
  }

  static final Integer DEFAULT_SUBREQUEST_SET                  = 0;

  private static final String TRC_CLASS_NAME                   = CreateHelperBase.class.getName();
  private static final long   RECUR_PARENT_PARTITION_TIME_MILLIS = 1263513600000L; // Jan 15 2010

  private RuntimeServiceHandle m_rtHandle                      = null;

  /**
   * helper routine to get the parent attempt counter. For a top level request the attempt counter is 0. For sub-
   * requests, it is the execution attempt count of the parent request.
   */
  static int getParentExecAttempt(RequestType requestType, Request parentRequest)
  {
    int parentExecAttempt = 0;

    if (null != parentRequest)
    {
      parentExecAttempt = parentRequest.getExecutionAttempt();
    }
    return parentExecAttempt;
  }

  /**
   * helper routine to get the instance-parent attempt counter. For a top level request the attempt counter is 0
   * for a recurring parent and 1 otherwise. For a JobSet step or sub-request, the counter is taken from its parent.
   */
  static int getInstanceParentExecAttempt(RequestType requestType, Request parentRequest)
  {
    int instParentExecAttempt = 0;
    // Top-level recurring parents start at 0 and other top-level requests at 1. Step and
    // sub-request types copy the parent's counter, so parentRequest must be non-null for them. Any
    // type not listed keeps the initial 0.
    switch (requestType)
    {
    case RECUR_PARENT:
    case JOBSET_RECUR_PARENT:
        instParentExecAttempt = 0;
        break;

    case SINGLETON:
    case JOBSET_SINGLETON:
    case RECUR_CHILD:
    case JOBSET_RECUR_CHILD:
    case TRIGGER_CHILD:
    case JOBSET_TRIGGER_CHILD:
      instParentExecAttempt = 1;
      break;

    case JOBSET_STEP:
    case SUB_REQUEST:
      // This dereferences parentRequest without a null check. It is only reached for types that
      // always have a parent.
      instParentExecAttempt = parentRequest.getInstanceParentExecAttempt();
      break;
    }

    return instParentExecAttempt;
  }

  protected CreateHelperBase(RtHelper rtHelper, RuntimeServiceHandle rtHandle)
  {
    super(rtHelper);
    m_rtHandle = rtHandle;
  }

  protected RuntimeServiceHandle rtHandle() { return m_rtHandle; }

  /**
   * Check whether the specified incompatibilties conflict with any existing
   * incompatibilities in the request's parental chain.
   *
   * @exception RuntimeServiceException if any unexpected error occurs.
   * @exception ValidationException if a conflict is detected.
   */
  protected void checkParentIncompatConflict(List<RequestIncompatibility> reqIncomps,
                                             long  parentId)
    throws RuntimeServiceException,
           ValidationException
  {
    String methodName = "checkParentIncompatConflict";
    boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, "checkParentIncompatConflict", Utils.reqIdStr(parentId));
    }

    // A null incompatibility list skips the parent-chain check entirely.
    if (null != reqIncomps)
    {
      RuntimeStore rtStore = this.getRuntimeStore();
      IncompatibilityResolver resolver = IncompatibilityResolver.createResolver(this.essMessages(), rtStore);
      RequestIncompatibility[] conflict = null;

      try
      {
        // The resolver returns a pair when a conflict exists and null when none is found.
        conflict = resolver.checkParentChainForConflicts(rtHandle(), reqIncomps, parentId);
      }
      catch (RequestNotFoundException e)
      {
        // A missing request in the parent chain is reported as a runtime failure, not as a
        // validation failure.
        throw new RuntimeServiceException(e.getMessage(), e);
      }

      if (null != conflict)
      {
        // index 1 holds the parent's incompatibility, index 0 the request's own
        RequestIncompatibility parentIncomp = conflict[1];

        if (tracer().isLoggable(Level.FINE))
        {
          RequestIncompatibility reqIncomp = conflict[0];
          tracer().logp(Level.FINE, TRC_CLASS_NAME, "checkParentIncompatConflict",
                        "Incompatible with parent {0}. incompType={1}, incompId={2}, parentDefn={3}, reqDefn={4}",
                        Utils.reqIdStr(parentIncomp.getRequestId()),
                        parentIncomp.getIncompType(),
                        parentIncomp.getIncompId(),
                        parentIncomp.getDefinition(),
                        reqIncomp.getDefinition());
        }

        String exm = this.essMessages().exmRtsIncompatibleWithParent(parentIncomp.getRequestId(),
                                                                     parentIncomp.getIncompId().toString());
        throw new ValidationException(exm);
      }
    }

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "checkParentIncompatConflict");
    }
  }

  protected void storeRequestIncompats(long requestId, List<RequestIncompatibility> reqIncomps)
    throws RuntimeServiceException
  {
    String methodName = "storeRequestIncompat";
    boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, "storeRequestIncompat", Utils.reqIdStr(requestId));
    }

    // A null or empty list stores nothing. The exit trace then reports 0 items.
    if (null != reqIncomps && reqIncomps.size() > 0)
    {
      this.getIncompatibilityManager().addRequestIncompatibility(rtHandle(), requestId, reqIncomps);
    }

    if (logEnterExit)
    {
      int numItems = (null == reqIncomps ? 0 : reqIncomps.size());
      tracer().exiting(TRC_CLASS_NAME, "storeRequestIncompat", Integer.valueOf(numItems));
    }
  }

  /**
   * Determine the following ids for a request object.
   *  - the request id.
   *  - the parent id
   *  - the absolute parent id, which includes any step parent.
   *  - the instance parent id.
   */
  protected long[] determineRequestIds(long establishedRequestId,
                                       RequestType requestType, Request parentRequest)
    throws RuntimeServiceException
  {
    long requestId = 0L;
    long parentId = 0L;
    long absoluteParentId = 0L;
    long instanceParentId = 0L;

    // A positive established id is reused as is. Zero or a negative value causes a fresh id to be
    // generated.
    if (establishedRequestId > 0)
    {
      requestId = establishedRequestId;
    }
    else
    {
      requestId = this.generateRequestID();
    }

    // A top-level request is its own absolute parent. With a parent, the absolute parent is
    // inherited, so every request in a tree shares its root's id.
    absoluteParentId = requestId;

    long parentRequestId = 0L;
    long parentRequestInstanceId = 0L;
    if (null != parentRequest)
    {
      absoluteParentId = parentRequest.getAbsoluteParentId();
      parentRequestId = parentRequest.getRequestId();
      parentRequestInstanceId = parentRequest.getInstanceParentId();
    }

    parentId = RtUtil.getParentId(requestType, parentRequestId);
    instanceParentId = RtUtil.getInstanceParentId(requestType, requestId, parentRequestInstanceId);

    // The element order is fixed: requestId, parentId, absoluteParentId, instanceParentId. Callers
    // index into this array by position.
    return new long [] {requestId, parentId, absoluteParentId, instanceParentId};
  }

  /**
   * Retrieve a new request id.
   */
  protected long generateRequestID() throws RuntimeServiceException
  {
    return this.rtCore().generateRequestID(rtHandle());
  }

  /**
   * Determine the partition time for the request.
   */
  protected Calendar determineRequestPartitionTime(RequestType requestType,
                                                   Calendar scheduledExecTime)
  {
    Calendar partitionTime = null;
    // Recurring parents get a fixed instant so that they all share one partition, whatever their
    // scheduled time. Every other request is partitioned by its scheduled execution time, which
    // may be null if the caller passes null.
    if (    requestType == RequestType.RECUR_PARENT
         || requestType == RequestType.JOBSET_RECUR_PARENT)
    {
      /**
       * For recurring parent, set the partition time to an arbitrary
       * epoch time so that all recurring parents are placed in the same
       * partition.
       */
      partitionTime = Calendar.getInstance();
      partitionTime.setTimeInMillis(RECUR_PARENT_PARTITION_TIME_MILLIS);
    }
    else
    {
      /**
       * For all other requests except the recurring parent, use the
       * scheduled execution time as the partition time.
       */
      partitionTime = scheduledExecTime;
    }

    return partitionTime;
  }

  /**
   * Materialize request incompatibilities.
   */
  protected List<RequestIncompatibility> materializeIncompatibilities(RequestMetadata requestMetadata,
                                                                      MetadataObjectId definitionMetaId,
                                                                      ParameterList parameters)
    throws ValidationException
  {
    List<RequestIncompatibility> requestIncomps = null;
    List<Incompatibility> incompats = requestMetadata.getIncompatibilities(definitionMetaId);
    // When the metadata defines no incompatibilities, this method returns null, not an empty list.
    // Callers pass that result on to the null-tolerant check and store methods.
    if (null != incompats)
    {
      IncompatibilityResolver resolver = IncompatibilityResolver.createResolver(this.essMessages());
      requestIncomps = resolver.materializeIncompatibilities(incompats, definitionMetaId, parameters);
    }
    return requestIncomps;
  }

  /**
   * Determine the deployed application name of a logical application
   * within the given process group.
   *
   * @exception ValidationException if the deployed name cannot be determined.
   */
  protected String getDeployedApp(String logicalAppName, String processGroup)
    throws ValidationException
  {
    String methodName = "getDeployedApp";
    boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append("logicalApp=").append(logicalAppName);
      sbtr.append(", processGroup=").append(processGroup);
      tracer().entering(TRC_CLASS_NAME, "getDeployedApp", sbtr.toString());
    }

    String deployedAppName = null;
    try
    {
      // Every failure here, including a null name, leaves the method as a ValidationException. The
      // catch below also intercepts the exception thrown for a null name and rewraps it with the
      // same message.
      deployedAppName = this.rtCore().getDeployedAppNameInProcessGroup(rtHandle(), logicalAppName, processGroup);
      if (null == deployedAppName)
      {
        String exm = this.essMessages().exmRtsCannotDetermineDeployedName(logicalAppName);
        throw new ValidationException(exm);
      }
    }
    catch (Exception e)
    {
      String exm = this.essMessages().exmRtsCannotDetermineDeployedName(logicalAppName);
      throw new ValidationException(exm, e);
    }

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("logicalApp=").append(logicalAppName);
      sbtr.append(", deployedApp=").append(deployedAppName);
      tracer().exiting(TRC_CLASS_NAME, "getDeployedApp", sbtr.toString());
    }

    return deployedAppName;
  }

  /**
   * Determine the process group to use for a logical application.
   */
  protected String getProcessGroupForLogicalApp(String logicalAppName,
                                                EnumSet<ProcessGroupChoice> choiceFlags,
                                                String defProcessGroup,
                                                String defDomainName)
    throws ValidationException,
           RuntimeServiceException
  {
    String methodName = "getProcessGroupForLogicalApp";
    boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append("logicalApp=").append(logicalAppName);
      sbtr.append(", choiceFlags=").append(choiceFlags);
      sbtr.append(", defProcessGroup=").append(defProcessGroup);
      sbtr.append(", defDomain=").append(defDomainName);
      tracer().entering(TRC_CLASS_NAME, "getProcessGroupForLogicalApp", sbtr.toString());
    }

    List<ApplicationGroupInfo> groupList = this.rtCore().getProcessGroupsForLogicalApp(rtHandle(), logicalAppName);
    String groupName = this.chooseProcessGroupForLogicalApp(logicalAppName, groupList, choiceFlags,
                                                            defProcessGroup, defDomainName);

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append("logicalApp=").append(logicalAppName);
      sbtr.append(", group=").append(groupName);
      tracer().exiting(TRC_CLASS_NAME, "getProcessGroupForLogicalApp", sbtr.toString());
    }

    return groupName;
  }

  /**
   * Choose a process group from the groups in which the logical application
   * is deployed, according to the choice flags.
   *
   * @exception ValidationException if no single group can be chosen.
   */
  protected String chooseProcessGroupForLogicalApp(String logicalAppName,
                                                   List<ApplicationGroupInfo> groupList,
                                                   EnumSet<ProcessGroupChoice> choiceFlags,
                                                   String defProcessGroup,
                                                   String defDomainName)
    throws ValidationException
  {
    String methodName = "chooseProcessGroupForLogicalApp";
    boolean logEnterExit = tracer().isLoggable(Level.FINEST);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append("logicalApp=").append(logicalAppName);
      sbtr.append(", numPossibleGroups=").append(null == groupList ? 0 : groupList.size());
      sbtr.append(", choiceFlags=").append(choiceFlags);
      sbtr.append(", defProcessGroup=").append(defProcessGroup);
      sbtr.append(", defDomain=").append(defDomainName);
      tracer().entering(TRC_CLASS_NAME, "chooseProcessGroupForLogicalApp", sbtr.toString());
    }

    String retGroupName = null;
    boolean needSpecificGroup = choiceFlags.contains(ProcessGroupChoice.SpecificGroup);
    boolean allowDefaultGroup = choiceFlags.contains(ProcessGroupChoice.AllowDefaultGroup);
    boolean allowGroupInDefaultDomain = choiceFlags.contains(ProcessGroupChoice.AllowGroupInDefaultDomain);
    // When no specific group is required, requiredGroup stays null. It is only compared when
    // needSpecificGroup is true, so the null is never dereferenced.
    String requiredGroup = needSpecificGroup ? defProcessGroup : null;

    int numPossibleGroups = 0;
    if (null != groupList)
    {
      numPossibleGroups = groupList.size();
    }

    // With exactly one candidate group, the default-group and default-domain flags play no part.
    // The group is taken unless a specific group is required and the names differ.
    if (1 == numPossibleGroups)
    {
      ApplicationGroupInfo info = groupList.get(0);
      String pgroup = info.getProcessGroup();
      if (!needSpecificGroup || pgroup.equals(requiredGroup))
      {
        retGroupName = pgroup;
      }
    }
    else if (0 != numPossibleGroups)
    {
      int numGroupsInDefaultDomain = 0;
      String groupInDefaultDomain = null;

      // Matching order per entry: a required specific group, then the default group if allowed,
      // then default-domain counting. The first two stop the loop at the first match, so list
      // order decides ties.
      for (ApplicationGroupInfo info : groupList)
      {
        if (tracer().isLoggable(Level.FINEST))
        {
          tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, info.toTraceString());
        }

        String pgroup = info.getProcessGroup();
        // When a specific group is required, the other flags are ignored. Only an exact name match
        // can succeed.
        if (needSpecificGroup)
        {
          if (pgroup.equals(requiredGroup))
          {
            retGroupName = pgroup;
            break;
          }
        }
        else if (allowDefaultGroup && pgroup.equals(defProcessGroup))
        {
          retGroupName = pgroup;
          break;
        }
        else if (allowGroupInDefaultDomain)
        {
          // Counting continues through the whole list, so a later group in the default domain
          // replaces an earlier one in groupInDefaultDomain. The count records whether that
          // happened.
          String domain = info.getDomainName();
          if (domain.equals(defDomainName))
          {
            numGroupsInDefaultDomain++;
            groupInDefaultDomain = pgroup;
          }
        }
      }

      if (null == retGroupName)
      {
        if (tracer().isLoggable(Level.FINEST))
        {
          tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                        "Last decision point. numPossibleGroups={0}, numGroupsInDefaultDomain={1}, defDomain={2}, groupInDefaultDomain={3}",
                        Integer.valueOf(numPossibleGroups),
                        Integer.valueOf(numGroupsInDefaultDomain),
                        defDomainName,
                        groupInDefaultDomain);
        }

        // only a single group in the default domain is an unambiguous choice
        if (!needSpecificGroup && 1 == numGroupsInDefaultDomain)
        {
          retGroupName = groupInDefaultDomain;
        }
      }
    }

    // Error precedence: a missing required group is reported first, then an application deployed
    // nowhere, and otherwise an ambiguous choice among several groups.
    if (null == retGroupName)
    {
      if (needSpecificGroup)
      {
        String exm = this.essMessages().exmRtsApplicationNotInGroup(logicalAppName, requiredGroup);
        throw new ValidationException(exm);
      }
      if (0 == numPossibleGroups)
      {
        String exm = this.essMessages().exmRtsApplicationNotFound(logicalAppName);
        throw new ValidationException(exm);
      }
      String exm = this.essMessages().exmRtsApplicationInMultipleGroups(logicalAppName);
      throw new ValidationException(exm);
    }

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("logicalApp=").append(logicalAppName);
      sbtr.append(", group=").append(retGroupName);
      tracer().exiting(TRC_CLASS_NAME, "chooseProcessGroupForLogicalApp", sbtr.toString());
    }

    return retGroupName;
  }

  /**
   * Get the application alias, "SYS_effectiveApplication", defined for the
   * job definition or job set.
   *
   * return value - validated app alias, "SYS_effectiveApplication", or null
   * if the job definition or job set does not specify it.
   */
  protected String getEffectiveApp(RequestMetadata requestMetadata) throws ValidationException
  {
    final String name = "SYS_effectiveApplication";
    ParameterInfo paramInfo = null;
    // Job sets look the parameter up in the job set itself. Job definitions consult both the job
    // type and the definition.
    if (requestMetadata.isJobSet())
    {
      paramInfo = RtUtil.getParameterInfo(requestMetadata.getJobSet(), name);
    }
    else
    {
      paramInfo = RtUtil.getParameterInfo(requestMetadata.getJobType(),
                                          requestMetadata.getJobDef(),
                                          name);
    }

    String effectiveApp = null;

    // Validate the data type if paramInfo is defined.
    if (null != paramInfo)
    {
      // The data type is checked before the cast below, so a non-string value fails validation
      // instead of failing the cast.
      RtUtil.validateSystemParameterDataType(paramInfo, this.essMessages());
      effectiveApp = (String)paramInfo.getValue();
    }

    return effectiveApp;
  }

  /**
   * Check the job's parameters for requirements for execution type.
   */
  protected void checkExecTypeParameters(ParameterList paramList, JobType.ExecutionType execType)
    throws ValidationException
  {
    // Only Java and SQL execution types have a required parameter. Other types pass without
    // checks.
    if (execType == JobType.ExecutionType.JAVA_TYPE)
    {
      // class name must be specified
      this.checkRequiredParameter(paramList, "SYS_className");
    }
    else if (execType == JobType.ExecutionType.SQL_TYPE)
    {
      // stored procedure name must be specified
      this.checkRequiredParameter(paramList, "SYS_procedureName");
    }
  }

  protected void disallowRequestParam(RequestParameters parameters, String paramName)
    throws ValidationException
  {
    RtUtil.disallowRequestParam(parameters, paramName, this.essMessages());
  }

  protected void checkRequiredParameter(ParameterList parameters, String paramName)
    throws ValidationException
  {
    RtUtil.checkRequiredParameter(parameters, paramName, this.essMessages());
  }

  /**
   * Resolve parameters by merging parameters specified in the request with
   * default values of parameters defined in the job or step definition. The
   * target merged parameters are validated as follows. - JobType
   * parameter values and data types are validated. - whether all required
   * parameters are specified in the target. Some parameter values are updated
   * based on their internal semantics for a target. - An invalid choice will be
   * converted to a default value.
   *
   * An exception is thrown if a parameter value is not valid.
   */
  protected ParameterList resolveJobDefnParameters(
                            JobType         jobType,
                            JobDefinition   jobDefn,
                            RequestParameters submissionParams,
                            ResolveParamInfo info,
                            boolean errorOnReadOnlyParam,
                            boolean isRefresh)
   throws ValidationException
  {
    String methodName = "resolveJobDefnParameters";

    ParameterList paramList = null;

    paramList = RtUtil.mergeParameters(jobType, jobDefn, submissionParams, errorOnReadOnlyParam, this.essMessages());
    RtUtil.checkNullDataType(paramList, this.essMessages());

    // convert all values to the correct types in the paramList
    if (null != paramList)
    {
      Collection<ParameterInfo> paramCollection = paramList.getAll();
      if (paramCollection != null)
      {
        for (ParameterInfo paramInfo : paramCollection)
        {
          if (null != paramInfo)
          {
            paramInfo.setValue(Utils.coerceValue(paramInfo.getName(), paramInfo.getValue()));
          }
        }
      }
    }
    // This is the first validation pass, over merged user and definition values. A second pass at
    // the end covers the system parameters added in between.
    RtUtil.validateParameterListNameAndType(paramList, this.essMessages());

    // add default priority if not specified.
    this.addParam_PRIORITY(paramList);

    // add request timeout if not specfied
    this.addParam_ASYNC_REQUEST_TIMEOUT(paramList);

    // add default request exireation time if not specfied
    this.addParam_REQUEST_EXPIRATION(paramList);

    // add execute past if not specfied
    this.addParam_EXECUTE_PAST(paramList);
    
    // add reprocess delay
    this.addParam_REPROCESS_DELAY(paramList);

    // if retries not specified, set it to 0
    this.addParam_RETRIES(paramList);
    
    this.addParamApplicationAndGroup(paramList,
                                     info.getRequestLogicalApp(),
                                     info.getIsolationGroup());

    // add the submitting app of the request
    this.addParamSubmittingApplication(paramList,
                                       info.getSubmittingLogicalApp(),
                                       info.getRequestLogicalApp());

    this.addParamExecutionUser(paramList, info.getSubmitter());

    this.checkExecTypeParameters(paramList, jobType.getExecutionType());

    // A new submission checks step-scoped names. A refresh skips that check and instead resets the
    // user file directory parameters.
    if (!isRefresh)
    {
      this.checkSubmitScopedParameters(paramList, info.getRequestType());
    }
    else
    {
      resolveUserFileDir(paramList, info.getRequestMode());
    } 

    // set readOnly flags on system properties with default values
    RtUtil.setReadOnlySysPropFlags(paramList);

    // validate the parameter list data type here.
    // to ensure SYS_XX parameters to the right data type. 
    RtUtil.validateParameterListNameAndType(paramList, this.essMessages());

    if (tracer().isLoggable(Level.FINEST))
    {
      tracer().logp(Level.FINEST, TRC_CLASS_NAME,  methodName, "jobdefn params: \n{0}", Utils.traceStrParameterList(paramList));
    }

    return paramList;
  }

  /**
   * Resolve parameters by merging parameters specified in the request with
   * default values of parameters defined in the job set. The target merged
   * parameters are validated as follows. - JobSet parameter values and
   * data types are validated. - whether all required parameters are specified
   * in the target. Some parameter values are updated based on their internal
   * semantics for a target. - An invalid choice will be converted to a
   * default value.
   *
   * An exception is thrown if a parameter value is not valid.
   */
  protected ParameterList resolveJobSetParameters(
                             JobSet          jobSet,
                             RequestParameters submissionParams,
                             ResolveParamInfo   info,
                             boolean errorOnReadOnlyParam,
                             boolean isRefresh)
    throws ValidationException
  {
    String methodName = "resolveJobSetParameters";

    ParameterList paramList = null;

    paramList = RtUtil.mergeParameters(jobSet, submissionParams, errorOnReadOnlyParam, this.essMessages());
    RtUtil.checkNullDataType(paramList, this.essMessages());
    // Unlike the job definition path, job set values are not coerced before this validation.
    RtUtil.validateParameterListNameAndType(paramList, this.essMessages());

    // add default priority if not specified.
    this.addParam_PRIORITY(paramList);

    // add request timeout if not specfied
    this.addParam_ASYNC_REQUEST_TIMEOUT(paramList);

    // add default request exireation time if not specfied
    this.addParam_REQUEST_EXPIRATION(paramList);

    // add execute past if not specified
    this.addParam_EXECUTE_PAST(paramList);

    // "SYS_selectState" must be true.
    this.addParam_SELECT_STATE(paramList);

    // SYS_extensionListener and SYS_postProcess defined as special parameter in jobParams
    // need to be added as properties of JobSet object
    this.addSpecialJobSetParams(paramList, jobSet.getMetadataObjectId(), info.getAnyJobParameters());

    this.addParamApplicationAndGroup(paramList,
                                     info.getRequestLogicalApp(),
                                     info.getIsolationGroup());

    // add the submitting app of the request
    this.addParamSubmittingApplication(paramList,
                                       info.getSubmittingLogicalApp(),
                                       info.getRequestLogicalApp());

    this.addParamExecutionUser(paramList, info.getSubmitter());

    if (!isRefresh)
    {
      this.checkSubmitScopedParameters(paramList, info.getRequestType());
    }
    else
    {
      resolveUserFileDir(paramList, info.getRequestMode());
    } 

    // set readOnly flags on system properties with default values
    RtUtil.setReadOnlySysPropFlags(paramList);

    // validate the parameter list data type here.
    // to ensure SYS_XX parameters to the right data type.
    RtUtil.validateParameterListNameAndType(paramList, this.essMessages());

    if (tracer().isLoggable(Level.FINEST))
    {
      tracer().logp(Level.FINEST, TRC_CLASS_NAME,  methodName, "jobset params: \n{0}", Utils.traceStrParameterList(paramList));
    }

    return paramList;
  }

  /**
   * Add special JobSet parameters defined in JobSet metadata to target JobSet
   * parameters.
   *
   * These parameters are either not allowed to define for JobSet object or need to change
   * values after JobSet definition is defined.
   *
   * Currently, the following two parameters are defined for job step and need to pass down
   * to JobSet parameter list if definition only defined them for JobSteps.
   *   SYS_extensionListener
   *   SYS_postProcess
   *
   */
  protected void addSpecialJobSetParams(ParameterList params, MetadataObjectId jobSetMid, ParameterList jobParams)
  {
    String methodName = "addSpecialJobSetParams";

    // Only job set ids are handled. Any other metadata type returns without changes.
    if ( jobSetMid.getType() != MetadataObjectId.MetadataObjectType.JOB_SET )
    {
      return;
    }

    // If job parameters exist, they overwrite any value defined for the JobSet
    if (jobParams != null)
    {
      String extensionListener = (String)jobParams.getValue("SYS_extensionListener");
      // SYS_postProcess is copied only when SYS_extensionListener is also present in the job
      // parameters. A post-process value on its own is not passed down.
      if ( extensionListener != null)
      {
        ParameterInfo pi = null;

        pi = jobParams.get("SYS_extensionListener");
        if ( params.getValue("SYS_extensionListener") != null ) // defined in JobSet props.
        {
          essMessages().log(Level.INFO, "{0} must not be defined for JobSet. Overwriting {0} for {1}",
              "SYS_extensionListener", jobSetMid.toString());
        }
        // Adding under an existing name replaces the job set's own value, which is the overwrite
        // that the message above reports.
        params.add(pi);

        pi = jobParams.get("SYS_postProcess");
        String postProcess = (pi == null) ? null : (String)pi.getValue();
        if ( pi != null && postProcess != null  )
        {
          if ( params.getValue("SYS_postProcess") != null ) // defined in JobSet props.
          {
            essMessages().log(Level.INFO, "{0} must not be defined for JobSet. Overwriting {0} for {1}",
                "SYS_postProcess", jobSetMid.toString());
          }
          params.add(pi);
        }

        if (tracer().isLoggable(Level.FINE))
        {
          final StringBuilder sbtr = new StringBuilder(200);

          sbtr.append("Add special jobset properties for ").append(jobSetMid.toString()).append("  ");
          sbtr.append("SYS_extensionListener").append("=").append(extensionListener);
          if ( postProcess != null)
          {
            sbtr.append("  ").append("SYS_postProcess").append("=").append(postProcess);
          }

          tracer().logp(Level.FINE, TRC_CLASS_NAME,  methodName, sbtr.toString());
        }
      }
    }
  }

  /**
   * validate request parameters submitted to a request as those parameters are
   * defined in the JobSet definition.
   *
   * @exception ValidationException
   */
  protected void checkSubmitScopedParameters(ParameterList paramList, RequestType requestType)
    throws ValidationException
  {
    if (null == paramList)
    {
      return;
    }

    Collection<ParameterInfo> params = paramList.getAll();
    for(ParameterInfo info : params)
    {
      String paramName = info.getName();
      String[] nameParts = Utils.splitParameterName(paramName);
      // The split yields the base name at index 0 and the scope at index 1. A non-null scope marks
      // a step-scoped parameter.
      boolean isScoped = (null != nameParts[1]);

      if (isScoped)
      {
        String name = nameParts[0];
        String scope = nameParts[1];

        // Step-scoped parameters are accepted only for top-level job set requests, that is, job
        // set singletons and job set recurring parents.
        if (   requestType != RequestType.JOBSET_SINGLETON
            && requestType != RequestType.JOBSET_RECUR_PARENT)
        {
          String exm = this.essMessages().exmRtsScopedParamNotSupported(paramName);
          throw new ValidationException(exm);
        }

        // Identity and application parameters cannot be scoped to a step, even in a job set.
        if (   name.equals("SYS_effectiveApplication")
            || name.equals("SYS_runasApplicationID")
            || name.equals("SYS_userName"))
        {
          String exm = this.essMessages().exmRtsScopedStepParamNotAllowed(name, scope);
          throw new ValidationException(exm);
        }

        Utils.validateSystemParameterDataType(paramName, info.getValue());
      }
    }
  }

  /**
   * Adds the user file directory parameters for standard and extended
   * request modes.
   */
  void resolveUserFileDir(ParameterList params, RequestMode requestMode)
    throws ValidationException
  {
    String methodName = "resolveUserFileDir";
  
    // A null mode is rejected. Modes other than Standard and Extended are accepted but add no user
    // file directory parameters.
    if ( requestMode == null)
    {
      throw new ValidationException("Unknown request mode");
    }

    if ( RequestMode.Standard == requestMode || RequestMode.Extended == requestMode)
    {
      addParam_USER_FILE_DIR(params);
      addParam_USER_FILE_DIR_SHARED(params);
    }
  }

  protected void addParamApplicationAndGroup(ParameterList params,
                                             String logicalAppName,
                                             String isolationGroup)
  {
    // Both values are added as read-only and replace any value already in the list, even a null
    // one.
    params.add("SYS_application",
               ParameterInfo.DataType.STRING,
               logicalAppName,
               true);
    params.add("SYS_groupName",
               ParameterInfo.DataType.STRING,
               isolationGroup,
               true);
  }

  protected void addParamSubmittingApplication(ParameterList params,
                                               String submittingApplication,
                                               String application)
  {
    // Without an explicit submitting application, the request's own logical application is
    // recorded as the submitter.
    if (submittingApplication == null)
    {
      submittingApplication = application;
    }
    params.add("SYS_submittingApplication",
               ParameterInfo.DataType.STRING,
               submittingApplication,
               true);
  }

  protected void addParamExecutionUser(ParameterList paramList, String submitter)
    throws ValidationException
  {
    String username = null;

    // A run-as id takes precedence over the submitter, but once present it must be non-blank. For
    // example, "  " is rejected, while an absent parameter falls back to the submitter.
    ParameterInfo runasInfo = paramList.get("SYS_runasApplicationID");
    if (runasInfo == null)
    {
      username = submitter;
    }
    else
    {
      username = (String)runasInfo.getValue();
      if (username == null || username.trim().length() == 0)
      {
        String exm = this.essMessages().exmRtsParamNullValueErr("SYS_runasApplicationID");
        throw new ValidationException(exm);
      }
    }

    // SYS_userName is always set here and marked read-only, replacing any value supplied with the
    // request.
    paramList.add("SYS_userName",
                  ParameterInfo.DataType.STRING,
                  username,
                  true);
  }

  protected void addParam_PRIORITY(ParameterList params)
  {
    Integer newValue = null;

    // The valid priority range is 0 to 9 inclusive. A missing value or one out of range, for
    // example 12 or -1, becomes 4. Valid values are left untouched.
    Integer currValue = (Integer)params.getValue("SYS_priority");
    if (currValue == null)
    {
      newValue = 4;
    }
    else
    {
      int value = currValue.intValue();
      
      if (value < 0 || value > 9)
      {
        newValue = 4;
      }
    }

    if (newValue != null)
    {
      // This default is added as not read-only, so a later step may still change the priority.
      params.add("SYS_priority",
                 ParameterInfo.DataType.INTEGER,
                 newValue,
                 false);
    }
  }

  protected void addParam_ASYNC_REQUEST_TIMEOUT(ParameterList params)
  {
    Long newValue = null;
    
    // A missing or negative timeout becomes 0. Any non-negative value is kept.
    Long currValue = (Long)params.getValue("SYS_request_timeout");
    if (currValue == null)
    {
      newValue = 0L;
    }
    else
    {
      long value = currValue.longValue();

      if (value < 0L)
      {
        newValue = 0L;
      }
    }

    if (newValue != null)
    {
      params.add("SYS_request_timeout",
                 ParameterInfo.DataType.LONG,
                 newValue,
                 false);
    }
  }

  protected void addParam_REPROCESS_DELAY(ParameterList params)
  {
    Integer newValue = null;
    
    // The reprocess delay must be strictly positive. A value of 0 or below, like a missing value,
    // becomes 5.
    Integer currValue = (Integer)params.getValue("SYS_reprocessDelay");
    if (currValue == null)
    {
      newValue = 5;
    }
    else
    {
      int value = currValue.intValue();

      if (value <= 0)
      {
        newValue = 5;
      }
    }

    if (newValue != null)
    {
      params.add("SYS_reprocessDelay",
                 ParameterInfo.DataType.INTEGER,
                 newValue,
                 false);
    }
  }

  protected void addParam_REQUEST_EXPIRATION(ParameterList params)
  {
    Integer newValue = null;
    
    // A missing or negative expiration becomes 0. Zero itself is kept.
    Integer currValue = (Integer)params.getValue("SYS_requestExpiration");
    if (currValue == null)
    {
      newValue = 0;
    }
    else
    {
      int value = currValue.intValue();

      if (value < 0)
      {
        newValue = 0;
      }
    }

    if (newValue != null)
    {
      params.add("SYS_requestExpiration",
                 ParameterInfo.DataType.INTEGER,
                 newValue,
                 false);
    }
  }

  protected void addParam_RETRIES(ParameterList params)
  {
    Integer newValue = null;
    
    // A missing or negative retry count becomes 0, so no retries.
    Integer currValue = (Integer)params.getValue("SYS_retries");
    if (currValue == null)
    {
      newValue = 0;
    }
    else
    {
      int value = currValue.intValue();

      if (value < 0)
      {
        newValue = 0;
      }
    }

    if (newValue != null)
    {
      params.add("SYS_retries",
                 ParameterInfo.DataType.INTEGER,
                 newValue,
                 false);
    }
  }

  // Add default value of EXECUTE_PAST.
  protected void addParam_EXECUTE_PAST(ParameterList params)
  {
    // The default is added only when no value exists. Unlike the numeric defaults, it is marked
    // read-only.
    if (params.getValue("SYS_executePast") == null)
    {
      // add default true
      params.add("SYS_executePast", ParameterInfo.DataType.BOOLEAN, Boolean.TRUE, true);
    }
  }

  protected void addParam_SELECT_STATE(ParameterList params)
  {
    if (null == params.getValue("SYS_selectState"))
    {
      params.add("SYS_selectState",
                 ParameterInfo.DataType.BOOLEAN,
                 Boolean.TRUE,
                 true);
    }
  }

  // set USER_FILE_DIR read only and undefined
  protected void addParam_USER_FILE_DIR(ParameterList params)
  {
    // isReadOnly is true. i.e., users cannot directly set its value
    // but system sets its value.
    params.add("SYS_userFileDir",
               ParameterInfo.DataType.STRING,
               (String)null,   // undefined
               true);
  }

  // set USER_FILE_DIR_SHARED read only and false
  protected void addParam_USER_FILE_DIR_SHARED(ParameterList params)
  {
    // isReadOnly is true. i.e., users cannot directly set its value
    // but system sets its value.
    params.add("SYS_EXT_userFileDirShared",
               ParameterInfo.DataType.BOOLEAN,
               Boolean.FALSE,
               true);
  }

  protected void setUseExtendedSetup(ParameterList params, RequestMode reqMode)
  {
    // Only the Extended mode sets this flag. Other modes leave the list unchanged and do not add a
    // false value.
    if ( reqMode == RequestMode.Extended)
    {
      params.add("SYS_EXT_useExtendedSetup",
        ParameterInfo.DataType.BOOLEAN,
        Boolean.TRUE,
        true);
    }
  }

}
