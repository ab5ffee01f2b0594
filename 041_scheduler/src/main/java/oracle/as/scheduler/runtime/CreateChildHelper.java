package oracle.as.scheduler.runtime;

import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;

import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.RequestMode;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.State;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.TimeManager;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.util.ExecutionContextHelper;
import oracle.as.scheduler.util.ExecutionContextHelper.RequestDmsContextOptions;
import oracle.as.scheduler.util.ExecutionContextHelper.RequestDmsContextOptions.RequestDmsContextHint;
import oracle.as.scheduler.util.RequestDmsContextInfo;
import oracle.as.scheduler.util.Utils;

/**
     * Helper class for creating child requests, for example,
     * a jobset step request or scheduled child request of 
     * a recurring request.
     * 
     * This class differs from CreateRequestHelper in that 
     * this class will be called to copy from the parent
     * request, whereas CreateRequestHelper is for 
     * requests to be submitted.
     * 
     * One particular consequence is that DMS contexts could 
     * be derived from the parent for a child request;
     * whereas for an initial request, DMS contexts need 
     * to be new and not derived from anything. 
     */
    class CreateChildHelper extends CreateHelperBase
    {
        /** The trace class name */
        private static final String TRC_CLASS_NAME =
                CreateChildHelper.class.getName();
        private static final String TRC_LOGGER_NAME =
                CreateChildHelper.class.getName();


        CreateChildHelper(RtHelper rtHelper, RuntimeServiceHandle rtHandle)
        {
            /* Do not set runtime options
             */
            super(rtHelper, rtHandle);

            // The tracer uses the class name as its logger name and caches isLoggable results for
            // this helper.
            EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
            // Set usage of tracer.isLoggable() caching to true
            tracer.useIsLoggableCache(true);
            useTracer(tracer);
        }


        /**
         * Creates a request for a step of a jobset (an "inline 
         * jobset step request").
         * @param parentRequestId The jobset request identifier
         * @param instanceParentId The jobset request identifier (the instance parent id)
         * @param definitionMetaId The jobset definition
         * @param stepID The step identifier
         * @param execType The execution type of the step
         * @param state The initial state of the step 
         * @param paramList The parameters to be applied to the step request 
         * @param jobTypeMetaId If non-null, the jobType to associate with 
         * this request. 
         * @return The requestID of the step request
         * @throws RequestNotFoundException If the jobset
         *        does not (any longer) exist
         * @throws RuntimeServiceException
         */
        public long createStepRequest(
                long parentRequestId,
                long instanceParentId,
                MetadataObjectId definitionMetaId,
                String stepID,
                String execType,
                State state,
                ParameterList paramList,
                MetadataObjectId jobTypeMetaId)
                throws RequestNotFoundException, RuntimeServiceException
        {
            final String methodName = "createStepRequest";
            final boolean  logEnterExit =
                    tracer().isLoggable(Level.FINER);

            // The entry trace is built only when FINER is enabled, so that the string work is
            // skipped otherwise.
            if (logEnterExit)
            {
                StringBuilder  sbtr = new StringBuilder(300);
    
                sbtr.append("parentId=").append(Utils.reqIdStr(parentRequestId));
                sbtr.append(", instParent=").append(Utils.reqIdStr(instanceParentId));
                sbtr.append(", stepID=").append(stepID);
                sbtr.append(", definition=").append(definitionMetaId);
                sbtr.append(", execType=").append(execType);
    
                sbtr.append(", state=").append(state);
                sbtr.append(", jobtype=").append(jobTypeMetaId);
    
                tracer().entering(
                    TRC_CLASS_NAME,
                    methodName,
                    sbtr.toString()
                    );
            }

            /*
             * Runtime store namespace does different things than
             * RtHelper, so get them directly from RtHelper
             */
            final RuntimeCore  rtCore = rtCore();
            final RuntimeServiceHandle  rtHandle = rtHandle();

            CreateRequestInfo  createInfo = null;
            try
            {
                createInfo = buildCreateInfoForStepRequest(
                        parentRequestId,
                        definitionMetaId,
                        stepID,
                        execType,
                        state,
                        paramList,
                        jobTypeMetaId
                        );
            }
            catch (ValidationException  e)
            {
                String  exm = essMessages().exmRtsCreateJobsetStepRequestErr(
                        instanceParentId, stepID);
                throw new RuntimeServiceException(exm, e);
            }
           
            // The parameter trace is built only at FINEST because it includes every parameter.
            if (tracer().isLoggable(Level.FINEST))
            {
                // This string is expensive to generate
                tracer().logp(
                        Level.FINEST,
                        TRC_CLASS_NAME,
                        methodName,
                        "\n" + createInfo.toTraceStringWithParameters());
            }

            long  childId = 0;
            try
            {
                // The incompatibilities read the stored step request back by its id, so they can
                // only be persisted after it has been created.
                childId = rtCore.createRequest(rtHandle, createInfo);

                persistStepRequestIncompats(childId);
            }
            catch (Throwable  e)
            {
                String  exm = essMessages().exmRtsCreateJobsetStepRequestErr(
                        instanceParentId, stepID);
                throw new RuntimeServiceException(exm, e);
            }

            // Logging the state happens only after both creation steps have succeeded.
            essMessages().infoRequestStateSet(childId, state);

            if (logEnterExit)
            {
                tracer().exiting(TRC_CLASS_NAME, methodName, Utils.reqIdStr(childId));
            }

            return childId;
        }

        /**
         * Creates a child request for a recurring request (a scheduled child request).
         * The scheduled time must be provided.
         * @param parentRequestId The parent
         * @param initialState The initial state of the child request
         * @param scheduledTime The scheduled time of the child request
         * @return The requestId of the scheduled child request
         * @throws RequestNotFoundException The parent request is not found
         * @throws RuntimeServiceException A general exception
         */
        public long createScheduleChildRequest(
                long parentRequestId,
                State initialState,
                Calendar scheduledTime)
                throws RequestNotFoundException, RuntimeServiceException
        {
            final String methodName = "createScheduleChild";
            final boolean  logEnterExit =
                    tracer().isLoggable(Level.FINER);

            if (logEnterExit)
            {
                StringBuilder  sbtr = new StringBuilder(100);
    
                sbtr.append("parentId=").append(Utils.reqIdStr(parentRequestId));
                sbtr.append(", initialState=").append(initialState);
    
                tracer().entering(
                    TRC_CLASS_NAME,
                    methodName,
                    sbtr.toString()
                    );
            }

            /*
             * Runtime store namespace does different things than
             * RtHelper, so get them directly from RtHelper
             */
            final RuntimeCore  rtCore = rtCore();
            final RuntimeServiceHandle  rtHandle = rtHandle();

            // Failures while building the info, including a missing parent, propagate unwrapped.
            // Only the create call below is wrapped with the child-request message.
            CreateRequestInfo  createInfo = buildCreateInfoForRecurChild(
                    parentRequestId,
                    initialState,
                    scheduledTime
                    );
           
            if (tracer().isLoggable(Level.FINEST))
            {
                tracer().logp(
                        Level.FINEST,
                        TRC_CLASS_NAME,
                        methodName,
                        "\n" + createInfo.toTraceStringWithParameters());
            }

            long  childId = 0;
            try
            {
                childId = rtCore.createRequest(rtHandle, createInfo);
            }
            catch (Throwable  e)
            {
                String  exm = essMessages().exmRtsCreateChildRequestErr(
                        parentRequestId);
                throw new RuntimeServiceException(exm, e);
            }

            essMessages().infoRequestStateSet(childId, initialState);

            if (logEnterExit)
            {
                tracer().exiting(TRC_CLASS_NAME, methodName, Utils.reqIdStr(childId));
            }

            return childId;
        }

        private CreateRequestInfo   buildCreateInfoForRecurChild(
                long parentRequestId,
                State initialState,
                Calendar scheduledTime)
                throws RequestNotFoundException, RuntimeServiceException
        {
            /*
             * Runtime store namespace does different things than
             * RtHelper, so get them directly from RtHelper
             */
            final RuntimeCore  rtCore = rtCore();
            final RuntimeServiceHandle  rtHandle = rtHandle();

            /*
             * Current time; getCalendarInstance() wraps EssCoreException
             */
            final Calendar  currentTime = getCalendarInstance();
            // Submission time and state-change time are clones of the same instant, so later
            // changes to one Calendar cannot shift the other.
            final Calendar  submissionTime = (Calendar) currentTime.clone();
            final Calendar  stateChangeTime = (Calendar) currentTime.clone();

            // The parent is read with deleted requests excluded, so a parent that is gone makes
            // this throw RequestNotFoundException.
            Request  parentReq = rtCore.getRequest(
                    rtHandle,
                    parentRequestId,
                    RequestAux.RequestInfo.RequestDetail,
                    RequestAux.ActionSet_ExcludeDeletedWithReadOnly
                    );
            ParameterList  parameterList = parentReq.getRequestParameterList();

            final String  requestLogicalApp = parentReq.getApplication();
            final String  requestIsolationGroup = parentReq.getIsolationGroup();
            final String  requestProcessGroup = parentReq.getProcessGroup();
            final String  requestDeployedApp =
                    parentReq.getDeployedApplicationName();

            final RequestType  requestType =
                    RtUtil.getRecurChildRequestType(
                            parentReq.getRequestType(),
                            false);
            // A jobset recurring child starts in the jobset initial phase. Every other recurring
            // child type starts in the plain initial phase.
            final ProcessPhase  processPhase = 
                    (requestType == RequestType.JOBSET_RECUR_CHILD) ?
                            ProcessPhase.JobSetInitial :
                            ProcessPhase.Initial;
            // The result is read by position: [0] is the new request id, [1] the parent id, [2]
            // the absolute parent id, and [3] the instance parent id. Passing 0 as the request id
            // lets determineRequestIds assign the id.
            final long[]  ids = determineRequestIds(
                    /* requestId */ 0,
                    requestType,
                    parentReq);
            final long  requestId = ids[0];

            final long  lastScheduleInstanceId =
                    parentReq.getLastScheduleInstanceId();

            // The user name is read from the parent's parameters, which are reused as-is for the
            // child. If SYS_userName is absent, the name is null.
            final String  userName = (String)
                    parameterList.getValue("SYS_userName");
            /* userGuid is not set
             */
            final String  userGuid = null;

            // The partition time is derived from the scheduled time passed in, not from the
            // current time. That keeps the child in the partition of its planned run.
            final Calendar  partitionTime =
                    determineRequestPartitionTime(requestType, scheduledTime);

            final int  parentExecAttempt = 
                    getParentExecAttempt(requestType, parentReq);
            final int  instParentExecAttempt = 
                    getInstanceParentExecAttempt(requestType, parentReq);

            /*
             * Create DMS context for recurring request child
             */
            final RequestDmsContextInfo  dmsctxInfo = 
                    createDmsContextForRecurChild(requestId);

            /*
             * For the recurring child createRequest, just set these to null.
             */
            final String  submitterECID = null;
            final String  submitterRID = null;
            final String  submitterFlowId = null;

            /*
             * Determine request flags (for now just supportsGracefulCancel)
             */
            Boolean supportsGracefulCancel =
                (Boolean) parameterList.getValue("SYS_EXT_supportGracefulCancel");
            // The defaults are copied so that adding a flag here never changes the shared
            // CreateRequestInfo.DEFAULT_REQUEST_FLAGS set.
            EnumSet<RequestFlag>    requestFlags =
                    EnumSet.copyOf(CreateRequestInfo.DEFAULT_REQUEST_FLAGS);
     
            // The graceful-cancel flag is added only when the parameter holds Boolean.TRUE itself;
            // a missing value, null, or Boolean.FALSE leaves the default flags unchanged.
            // Reference comparison is used, so only the canonical Boolean.TRUE instance counts as
            // true.
            if (Boolean.TRUE == supportsGracefulCancel)
            {
                requestFlags.add( RequestFlag.SupportsGracefulCancel );
            }

            CreateRequestInfo  info = new CreateRequestInfo();

            info.setIsExistingRequest(false);

            info.setRequestId(requestId);
            info.setParentId(ids[1]);
            info.setAbsoluteParentId(ids[2]);
            info.setInstanceParentId(ids[3]);

            info.setLastScheduleInstanceId(lastScheduleInstanceId);
            info.setRequestLogicalApp(requestLogicalApp);
            info.setRequestDeployedApp(requestDeployedApp);
            info.setIsolationGroup(requestIsolationGroup);
            info.setProcessGroup(requestProcessGroup);

            info.setName(parentReq.getName());
            info.setRequestType(requestType);
            info.setState(initialState);
            info.setProcessPhase(processPhase);
            info.setExecType(parentReq.getExecType());
            info.setStepID(parentReq.getStepID());
            // The child shares the parent's ParameterList object; no new list is built on this
            // path.
            info.setParameters(parameterList);
            info.setSubmitter(parentReq.getSubmitter());
            info.setSubmitterIdd(parentReq.getSubmitterIdd());
            info.setSubmitterGuid(parentReq.getSubmitterGuid());

            /*
             * Runtime core implementations were designed to be able to
             * create userName and userGuid if not otherwise provided; even
             * though I think userGuid might not be set. -- since the RTS
             * layer now provides the userName, there is no need to attempt
             * to fill them in after-the-fact at the store layer
             */
            info.setUserName(userName);
            info.setUserGuid(userGuid);

            info.setDefinitionMetaId(parentReq.getDefinitionMetaId());
            /*
             * jobTypeMetaId is copied from the parent
             */
            info.setJobTypeMetaId(parentReq.getJobTypeMetaId());
            /*
             * scheduleMetaId is copied from the parent
             */
            info.setScheduleMetaId(parentReq.getScheduleMetaId());
            info.setAdhocScheduleDoc(
                    parentReq.getAdhocScheduleDoc());

            /*
             * getScheduleState() on the request object
             * will not actually use this value. The schedule state
             * is only for the parent schedule.
             */
            info.setScheduleState(null);

            // The recurring child gets a fresh submission time, while a step request inherits the
            // parent's submission time.
            info.setSubmissionTime(submissionTime);
            info.setRequestStartTime(parentReq.getRequestedStart());
            info.setRequestEndTime(parentReq.getRequestedEnd());
            info.setScheduledExecutionTime(scheduledTime);
            // The expiration is computed relative to this child's scheduled time, so each
            // recurrence gets its own expiration window.
            Calendar  cal = RtUtil.calculateExpiration(
                    parameterList,
                    scheduledTime
                    );
            info.setExpirationTime(cal);

            info.setRequestPartitionTime(partitionTime);

            info.setDmsECID(dmsctxInfo.getDmsECID());
            info.setDmsWrappedCtx(dmsctxInfo.getDmsWrappedContext());
            info.setDmsRID(dmsctxInfo.getDmsRID());
            info.setFlowId(dmsctxInfo.getFlowId());

            info.setSubmitterDmsECID(submitterECID);
            info.setSubmitterDmsRID(submitterRID);
            info.setSubmitterFlowId(submitterFlowId);

            info.setEnterpriseId(parentReq.getEnterpriseId());
            info.setParentExecAttempt(parentExecAttempt);
            info.setInstanceParentExecAttempt(instParentExecAttempt);
            /*
             * Scheduled child request, so use the default subrequest set
             */
            info.setSubrequestSet(DEFAULT_SUBREQUEST_SET);

            info.setRequestMode(parentReq.getRequestMode());

            /*
             * ProcessPhase and State are persisted natively as strings
             * (names). However, on non-create paths, the value is read 
             * from the identifier and converted to the enum value with no 
             * validation, leading to an error on some paths
             */
            info.setPreviousProcessPhase(ProcessPhase.Undefined);
            info.setPreviousState(null);
            info.setStateChangeTime(stateChangeTime);

            /*Volatile attributes
             * Since this request did not exist in the database, values set here
             * preserve their values as of the moment this method creates the 
             * CreateRequestInfo value object.
             */
            info.setExecutionMode(parentReq.getExecutionMode());
            info.setRequestFlags(requestFlags);

            // Store and processing versions are copied only when the parent has them. Otherwise
            // the CreateRequestInfo defaults are left in place.
            Integer  parentStoreVersion = parentReq.getStoreVersion();
            if (null != parentStoreVersion)
            {
                info.setStoreVersion(parentStoreVersion.intValue());
            }
     
            Integer parentProcessingVersion = parentReq.getProcessingVersion();
            if (null != parentProcessingVersion)
            {
                info.setProcessingVersion(parentProcessingVersion.intValue());
            }

            return info;
        }

        private CreateRequestInfo   buildCreateInfoForStepRequest(
                long parentRequestId,
                MetadataObjectId definitionMetaId,
                String stepID,
                String execType,
                State state,
                ParameterList baseParamList,
                MetadataObjectId jobTypeMetaId)
                throws RequestNotFoundException, RuntimeServiceException,
                    ValidationException
        {
            /*
             * Runtime store namespace does different things than
             * RtHelper, so get them directly from RtHelper
             */
            final RuntimeCore  rtCore = rtCore();
            final RuntimeServiceHandle  rtHandle = rtHandle();

            /*
             * Current time; getCalendarInstance() wraps EssCoreException
             */
            final Calendar  currentTime = getCalendarInstance();

            Request  parentReq = rtCore.getRequest(
                    rtHandle,
                    parentRequestId,
                    RequestAux.RequestInfo.RequestDetail,
                    RequestAux.ActionSet_ExcludeDeletedWithReadOnly
                    );

            // The logical app comes from the step's own parameters, not from the parent. The
            // isolation and process groups do come from the parent.
            final String  requestLogicalApp =
                    getRequestLogicalApp(baseParamList);
            final String  requestIsolationGroup = parentReq.getIsolationGroup();
            final String  requestProcessGroup = parentReq.getProcessGroup();
            final String  requestDeployedApp =
                    getDeployedApp(requestLogicalApp, requestProcessGroup);

            // Only the exact string JOB_SET marks a nested jobset step. A null or differently
            // cased value is treated as an ordinary step.
            final boolean  isJobSetStep =
                    "JOB_SET".equals(execType);

            /*
             * Currently, not a volatile attribute
             */
            final RequestType  requestType =
                    RtUtil.getRequestType(
                            parentReq.getRequestType(),
                            /* recurring */ false,
                            /* batch(array) */ false,
                            /* workFlowChild */ false,
                            /* scheduledChild */ false
                            );
            final ProcessPhase  processPhase = 
                    isJobSetStep ?
                            ProcessPhase.JobSetInitial :
                            ProcessPhase.Initial;

            /*
             * Create new parameter list for this request and
             * apply basic parameters.
             */
            final ParameterList  parameterList = 
                    new ParameterList(baseParamList);
            addParamApplicationAndGroup(
                    parameterList,
                    requestLogicalApp,
                    requestIsolationGroup
                    );

            /*
             * This sets runAs on the child similar to jobsets and recurring
             * requests.  runAs makes the isolation group functionality work.
             */
            final String parentSubmitter = parentReq.getSubmitter();
            addParamExecutionUser(parameterList, parentSubmitter);

            /*
             * This will result in a log message with more detail
             * if validation errors (non-exceptions) are found. 
             */
            RtUtil.validateParameterListNameAndType(parameterList, essMessages());

            /*
             * If parent name is null then save as null
             * This should not be changed to something generated.
             */
            final String  nameDesc = parentReq.getName();

            /*
             * Runtime persistent properties copied from parent
             */
            final long[]  ids = determineRequestIds(
                    /* requestId */ 0,
                    requestType,
                    parentReq);
            final long  requestId = ids[0];

            final String  userName = (String)
                    parameterList.getValue("SYS_userName");
            /* userGuid is not set
             */
            final String  userGuid = null;
            final Calendar  scheduledTime = parentReq.getScheduledTime();
            final Calendar  expirationTime = parentReq.getExpirationTime();

            final Calendar  stateChangeTime =
                    (Calendar) currentTime.clone();

            // For a step, the partition time comes from the parent's scheduled time, so steps
            // share the parent's partition.
            final Calendar  partitionTime =
                    determineRequestPartitionTime(requestType, scheduledTime);

            final int  parentExecAttempt =
                    getParentExecAttempt(requestType, parentReq);
            final int  instParentExecAttempt =
                    getInstanceParentExecAttempt(requestType, parentReq);

            /*
             * These are request properties or parameters that affect how Exec
             * processes this request
             */
            final RequestMode  requestMode = parentReq.getRequestMode();
            JobSet.ExecutionMode  executionMode = JobSet.ExecutionMode.NONE;

            // Only a jobset step reads its execution mode from the jobset definition, looked up
            // against the absolute parent id. Other steps keep NONE.
            if (isJobSetStep)
            {
                /*
                 * Set execution mode from the jobset.
                 */
                try
                {
                    long  absoluteParentId = ids[2];
                    JobSet  jobSet = rtCore.getJobSet(rtHandle,
                            definitionMetaId, absoluteParentId);

                    executionMode = jobSet.getExecutionMode();
                }
                catch (MetadataNotFoundException  ex)
                {
                    // A missing jobset definition is rethrown as a RuntimeServiceException rather
                    // than as a validation error.
                    throw new RuntimeServiceException(ex);
                }
            }

            // This runs after the parent's request mode is known, and the parameters it sets
            // belong only to the child's list.
            setUseExtendedSetup(parameterList, requestMode);

            /*
             * Create DMS context for the step request as a child of
             * the parent request
             */
            final RequestDmsContextInfo  dmsctxInfo = 
                    createDmsContextForStepRequest(requestId, parentRequestId,
                            null);
            final String  submitterECID = null;
            final String  submitterRID = null;
            final String  submitterFlowId = null;

            /*
             * Determine request flags (for now just supportsGracefulCancel)
             */
            Boolean supportsGracefulCancel =
                (Boolean) baseParamList.getValue("SYS_EXT_supportGracefulCancel");
            EnumSet<RequestFlag>    requestFlags =
                    EnumSet.copyOf(CreateRequestInfo.DEFAULT_REQUEST_FLAGS);
     
            // Unlike the recurring child, this reads the graceful-cancel flag from the caller's
            // base parameter list, not from the copy built above. Parameters added to the copy,
            // such as application, group and execution user, therefore never affect it.
            if (Boolean.TRUE == supportsGracefulCancel)
            {
                requestFlags.add( RequestFlag.SupportsGracefulCancel );
            }

            CreateRequestInfo  info = new CreateRequestInfo();

            info.setIsExistingRequest(false);

            info.setRequestId(requestId);
            info.setParentId(ids[1]);
            info.setAbsoluteParentId(ids[2]);
            info.setInstanceParentId(ids[3]);

            // A step request is not part of a schedule, so its last schedule instance id is zero.
            info.setLastScheduleInstanceId(0L);
            info.setRequestLogicalApp(requestLogicalApp);
            info.setRequestDeployedApp(requestDeployedApp);
            info.setIsolationGroup(requestIsolationGroup);
            info.setProcessGroup(requestProcessGroup);

            info.setName(nameDesc);
            info.setRequestType(requestType);
            info.setState(state);
            info.setProcessPhase(processPhase);
            info.setExecType(execType);
            info.setStepID(stepID);
            info.setParameters(parameterList);
            info.setSubmitter(parentReq.getSubmitter());
            info.setSubmitterIdd(parentReq.getSubmitterIdd());
            info.setSubmitterGuid(parentReq.getSubmitterGuid());

            /*
             * Runtime core implementations were designed to be able to
             * create userName and userGuid if not otherwise provided; even
             * though I think userGuid might not be set. -- since the RTS
             * layer now provides the userName, there is no need to attempt
             * to fill them in after-the-fact at the store layer
             */
            info.setUserName(userName);
            info.setUserGuid(userGuid);

            info.setDefinitionMetaId(definitionMetaId);
            info.setJobTypeMetaId(jobTypeMetaId);
            info.setScheduleMetaId(parentReq.getScheduleMetaId());
            info.setAdhocScheduleDoc(
                    parentReq.getAdhocScheduleDoc());

            /*
             * getScheduleState() on the request object
             * will not actually use this value. The schedule state
             * is only for the parent schedule.
             */
            info.setScheduleState(null);

            /*
             * Inherits submission, start, end and expiration time
             * from the parent.
             */
            info.setSubmissionTime(parentReq.getSubmissionTime());
            info.setRequestStartTime(parentReq.getRequestedStart());
            info.setRequestEndTime(parentReq.getRequestedEnd());
            info.setScheduledExecutionTime(scheduledTime);
            info.setExpirationTime(expirationTime);

            /* Add after setting scheduled execution time */
            info.setRequestPartitionTime(partitionTime);

            info.setDmsECID(dmsctxInfo.getDmsECID());
            info.setDmsWrappedCtx(dmsctxInfo.getDmsWrappedContext());
            info.setDmsRID(dmsctxInfo.getDmsRID());
            info.setFlowId(dmsctxInfo.getFlowId());

            info.setSubmitterDmsECID(submitterECID);
            info.setSubmitterDmsRID(submitterRID);
            info.setSubmitterFlowId(submitterFlowId);

            info.setEnterpriseId(parentReq.getEnterpriseId());
            info.setParentExecAttempt(parentExecAttempt);
            info.setInstanceParentExecAttempt(instParentExecAttempt);
            /*
             * JobSet step, so use the default subrequest set
             */
            info.setSubrequestSet(DEFAULT_SUBREQUEST_SET);

            info.setRequestMode(requestMode);
            info.setExecutionMode(executionMode);

            /*
             * ProcessPhase and State are persisted natively as strings
             * (names). However, on non-create paths, the value is read 
             * from the identifier and converted to the enum value with no 
             * validation, leading to an error on some paths
             */
            info.setPreviousProcessPhase(ProcessPhase.Undefined);
            info.setPreviousState(null);
            info.setStateChangeTime(stateChangeTime);

            info.setRequestFlags(requestFlags);

            Integer  parentStoreVersion = parentReq.getStoreVersion();
            if (null != parentStoreVersion)
            {
                info.setStoreVersion(parentStoreVersion.intValue());
            }
            Integer  parentProcessingVersion = parentReq.getProcessingVersion();
            if (null != parentProcessingVersion)
            {
                info.setProcessingVersion(parentProcessingVersion.intValue());
            }

            return info;
        }

        /**
         * SYS_effectiveApplication takes precedence over SYS_application. If neither is present,
         * the result is null.
         */
        private String getRequestLogicalApp(ParameterList paramList)
        {
            ParameterInfo  pInfo = null;

            pInfo = paramList.get("SYS_effectiveApplication");
            if (null == pInfo)
            {
                pInfo =
                    paramList.get("SYS_application");
            }

            return null != pInfo ? (String) pInfo.getValue() : null;
        }

        /**
         * The stored request is read back with its parameters, so incompatibilities are resolved
         * against what was actually persisted. They are resolved within the step's absolute
         * parent.
         */
        void  persistStepRequestIncompats(long stepRequestId)
                throws RuntimeServiceException
        {
            final RuntimeStore rtStore = getRuntimeStore();
            final RuntimeCore  rtCore = rtCore();
            final RuntimeServiceHandle  rtHandle = rtHandle();

            try
            {
                Request stepRequest = null;
                try
                {
                    stepRequest = rtCore.getRequest(
                            rtHandle,
                            stepRequestId,
                            RequestAux.RequestInfo.RequestParam);
                }
                catch (RequestNotFoundException e)
                {
                    // Cannot happen; internal error
                    throw new RuntimeServiceException(e.getMessage(), e);
                }
                
                final MetadataObjectId defnMId =
                        stepRequest.getDefinitionMetaId();
                final ParameterList params =
                        stepRequest.getRequestParameterList();
                
                // Create a new resolver for this operation
                final IncompatibilityResolver resolver =
                        IncompatibilityResolver.createResolver(essMessages(), rtStore);
                
                final List<RequestIncompatibility> requestIncomps =
                        resolver.materializeIncompatibilitiesFromRuntime(
                                rtHandle, stepRequest.getAbsoluteParentId(),
                                defnMId, params);
                
                storeRequestIncompats(stepRequestId, requestIncomps);
            }
            catch (ValidationException e)
            {
                // Wrap the validation failure in a general RTS exception
                throw new RuntimeServiceException(e.getMessage(), e);
            }
        }

        /**
         * Obtains a calendar for the current time from TimeManager.
         * Throws a RuntimeServiceException instead of the ESS specific 
         * EssCoreException.
         *
         * @return Calendar value for the current time.
         */
        private Calendar getCalendarInstance() throws RuntimeServiceException
        {
            try
            {
                return TimeManager.calendarInstance();
            }
            catch (EssCoreException  e)
            {
                throw new RuntimeServiceException(e);
            }
        }

        private RequestDmsContextInfo  createDmsContextForRecurChild(
                long requestId)
                throws RuntimeServiceException
        {
            final String  methodName = "createDmsContextForRecurChild";
            // This helper traces entry and exit only at FINEST, unlike the public methods, which
            // use FINER.
            final boolean  logEnterExit =
                    tracer().isLoggable(Level.FINEST);

            if (logEnterExit)
            {
                StringBuilder  sbtr = new StringBuilder(300);
    
                sbtr.append("reqId=").append(requestId);
    
                tracer().entering(
                    TRC_CLASS_NAME,
                    methodName,
                    sbtr.toString()
                    );
            }

            RequestDmsContextOptions  options = new RequestDmsContextOptions();
            EnumSet<RequestDmsContextHint>   hints =
                    EnumSet.noneOf(RequestDmsContextHint.class);

            /*
             * Always create a new ExecutionContext (for EssECID) for a 
             * recurring child, for the first run.
             *
             * Add a new FlowId (the flow is only identified from a recurring
             * (or array) parent, so this is the first child to become 
             * the Job EM entry point).
             *
             * Let ExecutionContextHelper handle the assignment of the 
             * wrappedContext.
             *
             * Always add the DMS component (er, identity) of ESS Blackbox.
             * Since we cannot identify the flow to EM, mark this as a 
             * blackbox flow.
             */
            hints.add(RequestDmsContextHint.NewContext);
            hints.add(RequestDmsContextHint.NewFlowId);
            hints.add(RequestDmsContextHint.AddEssBlackBoxComponent);
            hints.add(RequestDmsContextHint.EssBlackBoxRequestId);

            options.setHints(hints);

            if (tracer().isLoggable(Level.FINEST))
            {
                StringBuilder  sbtr = new StringBuilder(300);
    
                sbtr.append("Options to create wrapped context; ");
                sbtr.append("reqId=").append(requestId);
                sbtr.append("\n").append(options.toTraceString());
    
                tracer().logp(
                    Level.FINEST,
                    TRC_CLASS_NAME,
                    methodName,
                    sbtr.toString()
                    );
            }

            RequestDmsContextInfo  ctxInfo = null;

            try
            {
                ctxInfo =
                        ExecutionContextHelper.createWrappedContextForNewRequest(
                                requestId, options);
            }
            catch (Throwable  e)
            {
                String  exm = essMessages().exmRtsDmsContextForNewRequest();
                throw new RuntimeServiceException(exm, e);
            }
           
            if (logEnterExit)
            {
                StringBuilder  sbtr = new StringBuilder(300);
    
                // The StringBuilder created on the line above is replaced here before any use.
                sbtr = new StringBuilder(300);
                sbtr.append("Result for request ").append(requestId);
                sbtr.append("\n").append(ctxInfo.toTraceString());
                tracer().logp(
                    Level.FINEST,
                    TRC_CLASS_NAME,
                    methodName,
                    sbtr.toString()
                    );
            }

            return ctxInfo;
        }

        private RequestDmsContextInfo  createDmsContextForStepRequest(
                long requestId,
                long parentRequestId,
                Request parentReq)
                throws RuntimeServiceException
        {
            final String  methodName = "createDmsContextForStepRequest";
            final boolean  logEnterExit =
                    tracer().isLoggable(Level.FINEST);

            if (logEnterExit)
            {
                StringBuilder  sbtr = new StringBuilder(300);
    
                sbtr.append("reqId=").append(requestId);
    
                tracer().entering(
                    TRC_CLASS_NAME,
                    methodName,
                    sbtr.toString()
                    );
            }

            // A missing parent is fetched with only basic detail, which is enough for the ECID,
            // flow id and wrapped context read below.
            if (null == parentReq)
            {
                RuntimeCore  rtCore = rtCore();
                RuntimeServiceHandle  rtHandle = rtHandle();

                try
                {
                    parentReq = rtCore.getRequest(
                            rtHandle,
                            parentRequestId,
                            RequestAux.RequestInfo.Basic);
                }
                catch (RequestNotFoundException  e)
                {
                    /* 
                     * Should not happen since this method is called
                     * when the parent request exists
                     */
                    final RuntimeServiceException  rse =
                            new RuntimeServiceException(e);

                    throw rse;
                }
            }

            /*
             * Create DMS context for subrequest. Set options as if child of 
             * the parent request. If parentFlowId is null, the parent request
             * is in an 11g tree.
             */
            boolean  in11gTree = (parentReq.getFlowId() == null);

            RequestDmsContextOptions  options = new RequestDmsContextOptions();
            EnumSet<RequestDmsContextHint>   hints =
                    EnumSet.noneOf(RequestDmsContextHint.class);

            if (in11gTree)
            {
                /*
                 * Create a DMS Context which contains only an EssECID.
                 */
                hints.add(RequestDmsContextHint.ChildOfEcid);

                options.setDmsECID(parentReq.getDmsECID());

                /*
                 * Since the parent flow is an 11g flow, do not introduce 
                 * an ESS Blackbox component (the DMS context is not going 
                 * to be propagated to EM)
                 */
                hints.add(RequestDmsContextHint.NoFlowId);
            }
            else
            {
                /*
                 * Create a DMS Context which was created from a parent.
                 * Create child context of the parent's ECID, copy properties
                 * to the child. The flow id is copied to the child.
                 *
                 * Add (or at least reuse) ESS Blackbox component.
                 */
                hints.add(RequestDmsContextHint.ChildOfEcid);

                options.setDmsECID(parentReq.getDmsECID());

                // Only when the parent has a flow id are its wrapped-context properties and flow
                // id carried over, with the black-box component added.
                hints.add(RequestDmsContextHint.CopyPropertiesOfWrappedContext);

                options.setDmsWrappedCtx(parentReq.getDmsWrappedCtx());

                hints.add(RequestDmsContextHint.EstablishedFlowId);

                options.setFlowId(parentReq.getFlowId());

                hints.add(RequestDmsContextHint.AddEssBlackBoxComponent);
            }

            options.setHints(hints);

            if (tracer().isLoggable(Level.FINEST))
            {
                StringBuilder  sbtr = new StringBuilder(300);
    
                sbtr.append("Options to create wrapped context; ");
                sbtr.append("reqId=").append(requestId);
                sbtr.append("\n").append(options.toTraceString());
    
                tracer().logp(
                    Level.FINEST,
                    TRC_CLASS_NAME,
                    methodName,
                    sbtr.toString()
                    );
            }

            RequestDmsContextInfo  ctxInfo = null;

            try
            {
                ctxInfo =
                        ExecutionContextHelper.createWrappedContextForNewRequest(
                                requestId, options);
            }
            catch (Throwable  e)
            {
                String  exm = essMessages().exmRtsDmsContextForNewRequest();
                throw new RuntimeServiceException(exm, e);
            }
           
            if (logEnterExit)
            {
                StringBuilder  sbtr = new StringBuilder(300);
    
                sbtr = new StringBuilder(300);
                sbtr.append("Result for request ").append(requestId);
                sbtr.append("\n").append(ctxInfo.toTraceString());
                tracer().logp(
                    Level.FINEST,
                    TRC_CLASS_NAME,
                    methodName,
                    sbtr.toString()
                    );
            }

            return ctxInfo;
        }
    }
