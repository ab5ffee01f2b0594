package oracle.as.scheduler.runtime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.InternalUtils;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.metadata.MetadataObjectIdImpl;
import oracle.as.scheduler.util.Utils;

/**
 * Helper Class for refreshing metadata and handles all other processing associated
 * with metadata refresh.
 */
class MetaRefreshHelper extends CreateHelperBase
{
    /**
     * Classname.
     */
    private static final String TRC_CLASS_NAME =
            MetaRefreshHelper.class.getName();

    /**
     * Tracer logger name.
     */
    private static final String TRC_LOGGER_NAME =
            MetaRefreshHelper.class.getName();

    /**
     * If true, generate an error for an attempt to create a request
     * using an @ReadOnly MetaParam. Otherwise, just ignore it. Note that
     * inadvertently including a described @ReadOnly parameter
     * is common when resubmitting or duplicating a request.
     */
    private static final boolean ERROR_ON_READONLY_REQUEST_PARAMETER = false;
    
    /**
     * Is Refresh.
     */
    private static final boolean IS_REFRESH = true;
    
    private static final EnumSet<RequestAux.InfoAction> ActionSet_RefreshInst = EnumSet.of(
            RequestAux.InfoAction.LockRequest,
            RequestAux.InfoAction.ExcludeDeleted,
            RequestAux.InfoAction.ReadOnlyConstraint);
    
    /**
     *  request.
     */
    private Request m_request = null;
    
    /**
     *  instanceId.
     */
    private long m_instanceId = -1L;
    
    /**
     *  reqMeta.
     */
    private RequestMetadata m_reqMeta = null;
    
    /**
     * Creates instance.
     * @param rtHelper helper object
     * @param rtHandle transaction handle
     */
    MetaRefreshHelper(RtHelper rtHelper, RuntimeServiceHandle rtHandle)
    {
        super(rtHelper, rtHandle);
        
        
        EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
        tracer.useIsLoggableCache(true);
        useTracer(tracer);
    }
    

    /**
     * Refreshes the AUTO refreshable metadata of the given request and
     * rematerializes the request parameters if that metadata changed.
     */
    void autoRefreshRequest(Request request, long instanceId)
            throws  NotFoundException, RuntimeServiceException, ValidationException,
                    RequestNotFoundException, MetadataNotFoundException, 
                    MetadataServiceException
    {
        final String methodName = "autoRefreshRequest";

        long requestId = request.getRequestId();
        boolean logEnterExit = tracer().isLoggable(Level.FINER);
        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder();
            sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
            sbtr.append(", reqType=").append(request.getRequestType());
            sbtr.append(", instanceId=").append(Utils.reqIdStr(instanceId));
            tracer().entering(TRC_CLASS_NAME, "autoRefreshRequest", sbtr.toString());
        }

        m_request = request;
        m_instanceId = instanceId;
        
        // For enhanced trace...remove for Prod
        if (tracer().isLoggable(Level.FINER))
        {
            RequestParameters subParams = request.getSubmissionParameters();
            ParameterList updParams = request.getRuntimeUpdatedParameterList();
            String submissionStr = Utils.traceStrRequestParameters(subParams);
            String updStr = Utils.traceStrParameterList(updParams);
            
            StringBuilder sbtr = new StringBuilder();
            sbtr.append("Refreshing customizable job metadata for request ");
            sbtr.append(Utils.reqIdStr(requestId));
            sbtr.append(":\n");

            sbtr.append("Submission params:\n");
            sbtr.append(submissionStr);
            sbtr.append("\n");
            sbtr.append("Runtime Updated params:\n");
            sbtr.append(updStr);
            sbtr.append("\n");

            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, sbtr.toString());
        }
        
        // Order matters: refreshChangedMetadata returns only the MDS objects that changed, and
        // checkRematerialize decides from that collection whether to resolve again.
        m_reqMeta = refreshChangedMetadata();
        
        checkRematerializeRequest();

        if (logEnterExit)
        {
            tracer().exiting(TRC_CLASS_NAME, "autoRefreshRequest");
        }
    }
    
    private RequestMetadata refreshChangedMetadata()
            throws RuntimeServiceException, MetadataNotFoundException, NotFoundException, 
                    MetadataServiceException
    {
        final String methodName = "refreshChangedMetadata";

        long requestId = m_request.getRequestId();
        boolean logEnterExit = tracer().isLoggable(Level.FINER);
        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder();
            sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
            tracer().entering(TRC_CLASS_NAME, "refreshChangedMetadata", sbtr.toString());
        }

        // Instantiate the refreshRM to hold the changes to any MDS metadata objects
        String appName = m_request.getApplication();
        Long enterpriseId = m_request.getEnterpriseId();
        RequestMetadata rtsRM = new RequestMetadata(rtHelper(), appName, enterpriseId);
        RequestMetadata mdsRM = new RequestMetadata(rtHelper(), appName, enterpriseId);

        // 1. ------------------------------------------------------------------------------
        // Retrieve the metadata IDs whose refreshMode is AutoRefresh from the runtime store
        List<MetadataObjectId> refreshableIds
                = rtsRM.retrieveRuntimeJobMetaForRefresh(rtHandle(), requestId,
                                                         MetadataChangeManager.MetaRefreshFlag.AutoRefresh);

        // Fetches the same ids from MDS so each runtime-store copy can be compared with the
        // current definition.
        mdsRM.retrieveJobMetaForRefresh(requestId, refreshableIds);

        // 2. ------------------------------------------------------------------------------
        // Compare each refreshable object retrieved from the runtime store to the same
        // object retrieved from MDS
        for (MetadataObjectId refreshId: refreshableIds)
        {
            BaseMetadata rtsBaseMO = rtsRM.getFromCollection(refreshId);
            BaseMetadata mdsBaseMO = mdsRM.getFromCollection(refreshId);

            // -1 means the MDS copy changed and is kept; 1 means the MDS object has an error and
            // is dropped, keeping the stored copy; any other result means unchanged and is
            // dropped.
            int compareResult = RequestMetadataHelper.compareWithParams(rtsBaseMO, mdsBaseMO);
            if (-1 == compareResult)
            {
                essMessages().infoMchAutoRefresh(requestId, refreshId);
            }
            else if (1 == compareResult)
            {
                mdsRM.removeFromCollection(refreshId);

                // Cannot refresh an MDS metadata object that has an error
                essMessages().infoMchCannotAutoRefresh(requestId, refreshId);
            }
            else
            {
                // Object has not changed since request was submitted, 
                // so remove it from the refresh collection
                mdsRM.removeFromCollection(refreshId);
            }
        }

        // 3. ------------------------------------------------------------------------------
        // 3a. If any metadata objects have changed, update the metadata of the request
        //     for the refreshable objects that have changed, replacing the values with
        //     the ones just retrieved from MDS.
        // 3b. Update all the AutoRefresh refresh flags of the refreshable objects
        //     to be FALSE (whether or not the metadata object actually changed since the
        //     request was submitted)

        // If any of the refreshable MDS metadata objects have changed...update them ...
        Set<MetadataObjectId> updatedIds = mdsRM.getMetaIdsInCollection();
        // After the loop the collection holds only changed, valid objects, so the store is written
        // only when one of them changed.
        if (updatedIds.size() > 0)
        {
            if (tracer().isLoggable(Level.FINE))
            {
                tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                             "Updating {0} metadata objects for request {1}",
                             updatedIds.size(), Utils.reqIdStr(requestId));
            }

            mdsRM.updateMetadata(rtHandle(), requestId);

            if (tracer().isLoggable(Level.FINE))
            {
                tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                        "Rematerializing request {0}", Utils.reqIdStr(requestId));
            }
        }

        // Now reset all the refresh flags for the refreshableIds retrieved
        // due to the AUTO refresh mode to be FALSE
        if (refreshableIds.size() > 0)
        {
            getMetaChangeMgr()
                    .updateRefreshFlags(rtHandle(), requestId,
                    MetadataChangeManager.MetaRefreshFlag.AutoRefresh,
                    refreshableIds, false);
        }

        if (logEnterExit)
        {
            tracer().exiting(TRC_CLASS_NAME, "refreshChangedMetadata");
        }
        
        // The caller reads the changed objects from this collection; an empty collection means
        // nothing is rematerialized.
        return mdsRM;
    }
    
    /**
     * Checks whether request rematerialization is required in conjunction
     * with the refresh operation, and does so if needed.
     * @throws NotFoundException
     * @throws RequestNotFoundException
     * @throws RuntimeServiceException
     * @throws ValidationException
     */
    private void checkRematerializeRequest()
         throws  NotFoundException, RuntimeServiceException, ValidationException,
                     RequestNotFoundException, MetadataNotFoundException
    {
        final String methodName = "checkRematerializeRequest";
        
        long requestId = m_request.getRequestId();
        boolean logEnterExit = tracer().isLoggable(Level.FINER);
        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder();
            sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
            sbtr.append(", m_instanceId=").append(Utils.reqIdStr(m_instanceId));
            tracer().entering(TRC_CLASS_NAME, "checkRematerializeRequest", sbtr.toString());
        }
        
        // Check to determine if re-materialization
        // is indicated.
        if ( _checkRematerialize() )
        {               
            ParameterList newParams = resolveParameters();
            
            ParameterList currParams = m_request.getRequestParameterList();

            // Check to make sure the SYS_application parameter is still
            // read-only, and that we don't attempt to overwrite it
            // even if is, currently. This indicates a corrupt request.
            ParameterInfo pinfo = currParams.get("SYS_application");
            if (!pinfo.isReadOnly())
            {
                throw new IllegalArgumentException("Request "
                        + Utils.reqIdStr(requestId) + " is missing constraints");
            }

            if (tracer().isLoggable(Level.FINEST))
            {
                // Log current and rematerialized params
                tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                                 "\nCurrent parameters for request {0}:\n{1}\n",
                                 Utils.reqIdStr(requestId),
                                 Utils.traceStrParameterList(currParams));
                tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                                 "\nRematerialized parameters for request {0}:\n{1}\n",
                                 Utils.reqIdStr(requestId),
                                 Utils.traceStrParameterList(newParams));
            }

            // Update persisted request parameters to account for any new, deleted,
            // retyped, or changed parameter values.
            // These affected parameter names are returned, so that the matching PropertyConstraint
            // properties can be updated.
            Map<String, Object> internalChanges =
                    persistParameterChanges(requestId, currParams, newParams);


            if (tracer().isLoggable(Level.FINER))
            {
                // This result is unused; the trace below prints the whole new list, not only the
                // changed names.
                internalChanges.keySet();
                tracer().logp(Level.FINER, TRC_CLASS_NAME, methodName,
                         "\nChanged parameters for request {0}:\n{1}\n",
                             Utils.reqIdStr(requestId),
                             Utils.traceStrParameterList(newParams));
            }
            
            publishUseRequestChanges(rtHandle(), m_request, internalChanges);
            
            // If any of the changes impact incompatibilities, flag the
            // request for incompatibility refresh.
            List<MetadataObjectId> affectedIncompats =
                    _checkFlagRefreshIncompats(rtHandle(), requestId, internalChanges);
            // Only an affected incompatibility can unblock a waiting request, so the resolver is
            // built only then.
            if (affectedIncompats.size() > 0)
            {
                IncompatibilityResolver resolver =
                        IncompatibilityResolver.createResolver(essMessages(),getRuntimeStore());
                try
                {
                    resolver.unblockRequestIfNeeded(rtHandle(), m_request, affectedIncompats);
                }
                catch (EssCoreException ex)
                {
                    // Rethrows the core exception as the RuntimeServiceException this method
                    // declares.
                    InternalUtils.throwRuntimeServiceException(ex);
                }
            }
            
            // When the instance differs from the request, the same resolved parameters are
            // persisted to the instance row as well, and its own changes are published.
            if (m_instanceId != requestId)
            {
                Request instReq = rtCore().getRequest(
                            rtHandle(), m_instanceId,
                            RequestAux.RequestInfo.RefreshJobMetaInst,
                            ActionSet_RefreshInst);

                ParameterList instParams = instReq.getRequestParameterList();
                internalChanges = persistParameterChanges(m_instanceId, instParams, newParams);
                publishUseRequestChanges(rtHandle(), instReq, internalChanges);
            }
        }
        else
        {
            if (tracer().isLoggable(Level.FINEST))
            {
                tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                                 "Nothing to rematerialize for request {0}", Utils.reqIdStr(requestId));
            }
        }
        
        // Finally, we clear the auto refresh flag from the request
        UpdateRequest updateInfo = new UpdateRequest();
        updateInfo.clearRequestFlag(RequestFlag.RefreshJobAuto);
        
        rtCore().updateRequest(rtHandle(), requestId, updateInfo);

        if (logEnterExit)
        {
            final StringBuilder sbtr = new StringBuilder();
            sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
            tracer().exiting(TRC_CLASS_NAME, "checkRematerializeRequest", sbtr.toString());
        }
    }
    
    
    /**
     * Returns true if the refreshed metadata includes the definition of
     * the request or, for a job definition, its job type, so that the
     * properties derived from them must be rematerialized.
     * @return true if rematerialization is needed
     */
    private boolean _checkRematerialize()
         throws  NotFoundException, RuntimeServiceException, ValidationException
    {
        final String methodName = "_checkRematerialize";
        

        long requestId = m_request.getRequestId();
        boolean logEnterExit = tracer().isLoggable(Level.FINER);
        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder();
            sbtr.append(", requestId=").append(Utils.reqIdStr(requestId));
            tracer().entering(TRC_CLASS_NAME, "_checkRematerialize", sbtr.toString());
        }

        boolean doRematerialize = false;
        // Check to see if definitionMetaId was modified.
        boolean isJobDef = !m_request.isJobsetExecType();
        MetadataObjectId definitionMid = m_request.getDefinitionMetaId();
        // A changed definition always forces rematerialization; for a job definition its job type
        // is checked as well.
        if (m_reqMeta.existsInCollection(definitionMid))
        {
            doRematerialize = true;
        }

        // Check whether the jobType of a JobDef was modified
        if (isJobDef)
        {
            JobDefinition jobDef = (JobDefinition)m_reqMeta.getFromCollection(definitionMid);
            // An unchanged definition is absent from the collection, so it is loaded from the
            // runtime store to reach its job type id.
            if (jobDef == null)
            {
                // force retrieve
                jobDef = (JobDefinition)m_reqMeta.getFromRuntimeStore(rtHandle(), requestId, definitionMid);
            }

            MetadataObjectId jobTypeMid = jobDef.getJobType();
            if (m_reqMeta.existsInCollection(jobTypeMid))
            {
                doRematerialize = true;
            }
            else if (doRematerialize)
            {
                // we rematerialize anyway, so retrieve the job type as well
                m_reqMeta.getFromRuntimeStore(rtHandle(), requestId, jobTypeMid);
            }
        }
        if (logEnterExit)
        {
            final StringBuilder sbtr = new StringBuilder();
            sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
            sbtr.append(", doRematerialize=").append(doRematerialize);
            tracer().exiting(TRC_CLASS_NAME, "_checkRematerialize", sbtr.toString());
        }

        return doRematerialize;
    }

    // ----------------------------------------------------------------------------------
    // Incompatibilities refresh support
    
    /**
     * This method checks whether a refresh of metadata incompatibilities is triggered
     * by the use of a new set of parameters for the request. Any affected
     * incompatibilities are returned. If there are any such incompatibilities,
     * the request is modified to include the 'RefreshIncompatibility' flag.
     * @param rsh
     * @param requestId
     * @param changes - the set of changes, as a map of paramNames to values, rather
     * than parameter ordinals.
     * @return the affected incompatibility ids
     * @throws RequestNotFoundException
     * @throws RuntimeServiceException 
     */    
    List<MetadataObjectId> _checkFlagRefreshIncompats(RuntimeServiceHandle rsh, long requestId,
                                                  Map<String, Object> changes)
                    throws  RequestNotFoundException, RuntimeServiceException
    {
        final String methodName = "_checkFlagRefreshIncompats";
        boolean logEnterExit = tracer().isLoggable(Level.FINER);
        if  (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder();
            sbtr.append("requestId=").append(Utils.reqIdStr(requestId));           
            tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
        }
        
        Set<String> paramNames = changes.keySet();
        List<RequestIncompatibility> incompats =
            getIncompatibilityManager().getRequestIncompatibilities(rsh, requestId);

        List<MetadataObjectId> affectedIncomps = new ArrayList<>();
        if (incompats != null)
        {
            for (RequestIncompatibility incompat : incompats)
            {
                // Only DOMAIN incompatibilities are tied to a property; a change to that property
                // may alter whether the incompatibility matches.
                if (incompat.getIncompType() == Incompatibility.IncompatibilityType.DOMAIN)
                {
                    if (paramNames.contains(incompat.getProperty()))
                    {
                        // add the metaId (not the requestIncompatibility)
                        MetadataObjectId mid = new MetadataObjectIdImpl(incompat.getIncompId());
                        affectedIncomps.add(mid);
                    }
                }
            }
            
        }
        
        if (affectedIncomps.size() > 0)
        {
            if (tracer().isLoggable(Level.FINE))
            {
                tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                             "Setting RequestFlag.RefreshIncompatibility for request {0}",
                             Utils.reqIdStr(requestId));
            }
            
            // We set the RefreshIncompatibility request flag,
            // even if incompatibilities in the store have not actually changed.
            UpdateRequest updateInfo = new UpdateRequest();

            updateInfo.setRequestFlag(RequestFlag.RefreshIncompatibility);
            rtCore().updateRequest(rtHandle(), requestId, updateInfo);
        }
        if  (logEnterExit)
        {
            tracer().exiting(TRC_CLASS_NAME, methodName, Arrays.toString(affectedIncomps.toArray()));
        }

        return affectedIncomps;
    }

    /**
     * Return a resolved parameter list using the stored
     * submission parameter and the current metadata.
     * @return resolved parameters
     * @throws MetadataNotFoundException
     * @throws RequestNotFoundException
     * @throws RuntimeServiceException
     * @throws ValidationException
     */
    private ParameterList resolveParameters()
        throws RequestNotFoundException,
                MetadataNotFoundException,
                RuntimeServiceException,
                ValidationException
    {
        long requestId = m_request.getRequestId();

        MetadataObjectId definitionMid = m_request.getDefinitionMetaId();
        ParameterList newParams = null;
        
        // Carry the request attributes needed to resolve the parameters.
        ResolveParamInfo rpinfo = new ResolveParamInfo();
        
        rpinfo.setRequestLogicalApp(m_request.getLogicalApplicationName());
        rpinfo.setSubmittingLogicalApp(m_request.getSubmittingApplication());
        rpinfo.setIsolationGroup(m_request.getIsolationGroup());
        rpinfo.setRequestType(m_request.getRequestType());
        rpinfo.setSubmitter(m_request.getSubmitter());
        rpinfo.setSubmitterIdd(m_request.getSubmitterIdd());
        rpinfo.setRequestMode(m_request.getRequestMode());

        if (m_request.isJobsetExecType())
        {
            JobSet jobSet = (JobSet)m_reqMeta.getFromCollection(definitionMid);
            
            // Job sets resolve with the job type parameters of their members; the first lookup
            // uses the cached collection.
            ParameterList anyJobParams = getAnyJobTypeParams(requestId);
            
            rpinfo.setAnyJobParameters(anyJobParams);
            
            newParams = resolveJobSetParameters(jobSet, 
                                                m_request.getSubmissionParameters(),
                                                rpinfo, 
                                                false, 
                                                IS_REFRESH);
        }
        else
        {
            JobDefinition jobDef = (JobDefinition)m_reqMeta.getFromCollection(definitionMid);
            JobType jobType = (JobType)m_reqMeta.getFromCollection(jobDef.getJobType());

            newParams = resolveJobDefnParameters(jobType, 
                                                 jobDef, 
                                                 m_request.getSubmissionParameters(),
                                                 rpinfo, 
                                                 false, 
                                                 IS_REFRESH);
        }
        
        // An empty list replaces a null result so the merge and comparison below can run.
        if (newParams == null)
        {
            newParams = new ParameterList();
        }
        ParameterList runtimeUpdParams = m_request.getRuntimeUpdatedParameterList();
        // Runtime-updated values are merged over the resolved ones so updates made after
        // submission survive the refresh.
        if ((runtimeUpdParams != null) && (runtimeUpdParams.size() > 0))
        {
            RtUtil.mergeParameterList(newParams, runtimeUpdParams, false);
        }

        return newParams;
    }
    
    /**
     * Fetch and return any jobtype parameters associated with the request
     * @param requestId
     * @return the job type parameters, or null if none
     * @throws MetadataNotFoundException 
     * @throws RuntimeServiceException 
     */
    private ParameterList getAnyJobTypeParams(long requestId)
            throws MetadataNotFoundException, RuntimeServiceException
    {
        // Retrieve allParams from the metadata store
        ParameterList params = m_reqMeta.getAnyJobTypeParams();
        // On a cache miss every stored metadata id is scanned; if several job types exist, the
        // last one found wins; with none the result stays null.
        if (params == null)
        {
            List<MetadataObjectId> allMetaIds =
                    rtStore().getRuntimeMetadataIds(rtHandle(), requestId);

            int numMetaIds = (null == allMetaIds ? 0 : allMetaIds.size());
            if (numMetaIds > 0)
            {
                for (MetadataObjectId mid : allMetaIds)
                {
                    MetadataObjectId.MetadataObjectType moType = mid.getType();
                    if (moType == MetadataObjectId.MetadataObjectType.JOB_TYPE)
                    {
                        JobType jt = rtCore().getJobType(rtHandle(), mid, requestId);

                        params = jt.getParameters();
                    }
                }
            }
        }
        
        return params;
    }


    /**
     * Persist parameter changes resulting from a rematerialization.
     * 
     * Checks each parameter of newParams against old params for changes
     * (as defined by parameter equals). Updates parameters to persisted
     * request values that have changed. Removes parameters that are no longer found.
     * Persists parameters not currently in the request.
     * Adds/Removes constraint
     * Uses value and readonly as comparison.
     * @return map of names to values, collectively representing the changeset, suitable for the
     * PropertyConstraint service.
     * @throws RequestNotFoundException
     * @throws RuntimeServiceException
     * @throws ValidationException 
     */
    private Map<String, Object> persistParameterChanges(
                long requestId,
                ParameterList oldParams,
                ParameterList newParams)
            throws RequestNotFoundException, ValidationException, RuntimeServiceException
    {
        final String methodName = "persistParameterChanges";
        boolean logEnterExit = tracer().isLoggable(Level.FINER);
        if  (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder();
            sbtr.append("reqId=").append(Utils.reqIdStr(requestId));           
            tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
        }

        if (tracer().isLoggable(Level.FINEST))
        {
            ParameterList removedParams = Utils.difference(oldParams, newParams);
            ParameterList addedParams = Utils.difference(newParams, oldParams);
            List<String> changedParamNames = Utils.getDiffParamNames(oldParams, newParams);
            tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                         "Removed parameters for request {0}:\n{1}",
                         Utils.reqIdStr(requestId), Utils.traceStrParameterList(removedParams));
            tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                         "Added parameters for request {0}:\n{1}",
                         Utils.reqIdStr(requestId), Utils.traceStrParameterList(addedParams));
            tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                         "Changed parameters for request {0}:\n{1}",
                         Utils.reqIdStr(requestId), Arrays.toString(changedParamNames.toArray()));
        }

        Map<String, Object> internalChanges = new HashMap<>();
        
        MetadataChangeManager metaChangeMgr = metaChangeMgr();
        
        Enumeration<String> newNames = newParams.getNames();
        List<ParameterInfo> addConstraintList = null;
        List<ParameterInfo> removeConstraintList = null;
        
        // Consider new params first
        while (newNames.hasMoreElements())
        {
            String name = newNames.nextElement();
            ParameterInfo newPi = newParams.get(name);
            ParameterInfo oldPi = oldParams.get(name);
            
            boolean doPersist = false;
            // Runs for new params and for any difference under ParameterInfo.equals, which also
            // covers a change only in the read-only marker; persisting is decided by value below,
            // constraints by read-only state.
            if ((oldPi == null) || (!newPi.equals(oldPi)))
            {
                if (oldPi == null)
                {
                    doPersist = true; // new param to add 
                }
                else
                {
                    // Have to only compare the underlying value to handle
                    // case where the fromValue turns into an explicit value.
                    // The object equals comparison will fail and we will
                    // unnecessarily persist the value.
                    Object oldVal = oldPi.getValue();
                    Object newVal = newPi.getValue();
                    // Compares only the underlying values: a value that moved from a fromValue to
                    // an explicit value fails equals() yet needs no write. Two nulls also count as
                    // unchanged.
                    if ((oldVal != null) && (newVal != null) && (newVal.equals(oldVal)) ||
                        (oldVal== null) && (newVal == null))
                    {
                        doPersist = false;
                    }
                    else
                    {
                        doPersist = true; // underlying value changed
                    }
                }
                
                // A parameter gains a constraint when it is read-only now and was absent or
                // writable before. Re-marking an already read-only parameter adds nothing.
                if (newPi.isReadOnly() && ((oldPi == null) || (!oldPi.isReadOnly())))
                {
                    // Add to constraint list, and log a message if the answer
                    // is now read only.
                    if (null == addConstraintList)
                    {
                        addConstraintList = new ArrayList<>();
                    }
                    addConstraintList.add(newPi);
                    
                    // Remove this answer from the list of stashed values to be copied
                    // into the parameters.
                    if (oldPi != null) // can't remove if it only new now
                    {
                        boolean wasUpd = getRuntimeStore().getMetaChangeMgr()
                                    .removeStashParameterUpdate(rtHandle(), requestId, name );

                        // We do need to notify the user if removed from stash
                        if (wasUpd)
                        {
                            essMessages().infoMchParamNowRdOnly(requestId, name);
                        }
                    }
                }
                else if ((!newPi.isReadOnly()) && (oldPi != null) && 
                         (oldPi.isReadOnly()))
                {
                    // Add to remove constraint list
                    if (null == removeConstraintList)
                    {
                        removeConstraintList = new ArrayList<>();
                    }
                    
                    removeConstraintList.add(newPi);
                }
            }
            
            // If dataType of parameter has changed, we'll delete the
            // old parameter run the change
            if ((oldPi != null) && (newPi.getDataType() != oldPi.getDataType()))
            {
                metaChangeMgr.removeRequestParameter(rtHandle(), requestId, oldPi);
                doPersist = true;
            }
            
            if (doPersist)
            {
                // Run parameter char check internally, but can't check readonly
                boolean checkRO = false; // don't check
                boolean allowAdd = true;
                boolean updateStash = false;
                // Read-only is not checked here because this path itself writes read-only
                // parameters; the stash is left alone so a user's pending update is not
                // overwritten.
                metaChangeMgr.
                        setRequestParameter(rtHandle(), requestId,
                        name, newPi.getValue(), checkRO, allowAdd, updateStash);

                // Note we don't worry here about the disposition of what we've
                // just done to the stash
                internalChanges.put(name, newPi.getValue());
            }
        }
        
        // Add new constraints
        if ((addConstraintList != null) && (addConstraintList.size() > 0))
        {
            Calendar partitionTime = fetchPartitionTime(requestId);
            metaChangeMgr.addRequestConstraints(rtHandle(), requestId, 
                                                addConstraintList, partitionTime);
        }
        
        // Remove old constraints
        if ( (removeConstraintList != null) && (removeConstraintList.size() > 0))
        {
            metaChangeMgr.removeRequestConstraints(rtHandle(), requestId, 
                                                   removeConstraintList);
        }

        // Now handle old names that are no longer in new names, and
        // remove them from the stash if present.
        Enumeration<String> oldNames = oldParams.getNames();
        List<ParameterInfo> removeList = null;
        while (oldNames.hasMoreElements())
        {
            String name = oldNames.nextElement();
            
            if (!newParams.contains(name))
            {
                if (null == removeList)
                {
                    removeList = new ArrayList<>();
                }
                
                ParameterInfo pi = oldParams.get(name);
                removeList.add(pi);
                getRuntimeStore().getMetaChangeMgr()
                        .removeStashParameterUpdate(rtHandle(), requestId, name);
            }
        }
        
        // Now some that may have been removed
        if ((removeList != null) && (removeList.size() > 0))
        {
            metaChangeMgr.removeRequestParameters(rtHandle(), requestId, removeList);
        }
        
        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder();
            sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
            sbtr.append("internalChanges=\n");
            sbtr.append(mapToTraceString(internalChanges));
            tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
        }


        return internalChanges;
    }
    
    
    /**
     * Only three properties (SYS_priority, SYS_logicalClusterName,
     * SYS_requestCategory) are considered, for which distributed
     * events are generated.
     * @param rsh
     * @param request request of interest
     * @param changes map of changed parameter names to values.
     * @throws RequestNotFoundException 
     */
    void publishUseRequestChanges(RuntimeServiceHandle rsh, Request request, 
                                  Map<String, Object> changes)
            throws RequestNotFoundException, RuntimeServiceException
    {
        final String methodName = "publishUseRequestChanges";

        // Only check these 3 for changes for now
        if (changes.containsKey("SYS_priority") ||
            changes.containsKey("SYS_requestCategory") ||
            changes.containsKey("SYS_logicalClusterName"))
        {
            if (tracer().isLoggable(Level.FINE))
            {
                tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                             "Publish USE_REQUEST_CHANGES event for request {0}",
                             Utils.reqIdStr(request.getRequestId()));
            }
            rtCore().publishUseRequestChanges(rsh, request, changes.keySet(), null);
        }

                
    }
    /**
     * Implements the LocalRefresh flag processing.
     * Refresh request, priority, requestCategory, LogicalCluster
     * This method of course assumes that the calling method has processed
     * any jobmetadata RefreshFlags if its time to do so.
     * @param rsh rt handle
     * @param request request of interest
     * @param paramNames names of the parameters to apply
     * @throws RequestNotFoundException
     * @throws RuntimeServiceException
     */
    void updateRequestWork(RuntimeServiceHandle rsh, Request request, Collection<String> paramNames)
            throws RequestNotFoundException, RuntimeServiceException
    {
        final String methodName = "updateRequestWork";
        
        long requestId = request.getRequestId();
        boolean logEnterExit = tracer().isLoggable(Level.FINER);
        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder();
            sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
            final String str = Arrays.toString(paramNames.toArray());
            sbtr.append(", params=").append(str);
            tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
        }

        
        // A null system-properties map means the caller fetched the request without them; the
        // priority, category and cluster getters below read from it, so fail fast instead.
        if (request.getSystemProperties() == null)
        {
            // programming error
            throw new IllegalArgumentException(
                        "System properties are not included for request "
                        + Utils.reqIdStr(request.getRequestId()));
        }

        Map<String,Object> changes = new HashMap<>();
        for (String paramName : paramNames)
        {            
            if ("SYS_priority".equals(paramName))
            {
                int priority = request.getPriority();
                changes.put(paramName, priority);
            }
            else if ("SYS_requestCategory".equals(paramName))
            {                
                String requestCategory = request.getRequestCategory();
                changes.put(paramName, requestCategory);
            }
            else if ("SYS_logicalClusterName".equals(paramName))
            {
                String lcn = request.getLogicalClusterName();
                changes.put(paramName, lcn);
            }
        }

        // The same three properties are read from the request itself and applied to its work
        // units.
        updateRequestWork(rsh, requestId, changes);
    }
    
    private void updateRequestWork(RuntimeServiceHandle rsh, long requestId, 
                                   Map<String,Object> changes)
            throws RequestNotFoundException, RuntimeServiceException
    {
        final String methodName = "updateRequestWork";

        boolean logEnterExit = tracer().isLoggable(Level.FINER);
        if (logEnterExit)
        {
            StringBuilder sbtr = new StringBuilder();
            sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
            tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
        }
        
        Set<String> paramNames = changes.keySet();
        try
        {
            for (String paramName : paramNames)
            {
                if ("SYS_priority".equals(paramName))
                {
                    try
                    {
                        rtCore().changeRequestPriority(
                            rsh, requestId, (Integer)changes.get(paramName));
                    }
                    catch(ValidationException ve)
                    {
                        // Shouldn't really happen based on param checks.
                        // Ignore here.
                    }
                }
                else if ("SYS_requestCategory".equals(paramName))
                {
                    getRuntimeStore().getWorkUnitManager()
                            .updateWorkRequestCategory(rsh, 
                                    requestId, (String)changes.get(paramName));
                   
                }
                else if ("SYS_logicalClusterName".equals(paramName))
                {
                    getRuntimeStore().getWorkUnitManager()
                            .updateWorkLogicalCluster(rsh,
                                    requestId, (String)changes.get(paramName));
                }
            }
        }
        catch(EssCoreException ex)
        {
            InternalUtils.throwRuntimeServiceException(ex);
        }

        if (logEnterExit)
        {
            tracer().exiting(TRC_CLASS_NAME, methodName, requestId);
        }        
    }
    
    private Calendar fetchPartitionTime(long requestId)
            throws  RuntimeServiceException
    {
        Calendar partitionTime = null;
        
        try
        {
            partitionTime = rtStore().getRequestPartitionTime(rtHandle(), requestId);
        }
        catch (RequestNotFoundException e)
        {
            // Wraps the not-found case so callers see only RuntimeServiceException.
            throw new RuntimeServiceException(e.getMessage(), e);
        }
        
        return partitionTime;
    }
    
    private MetadataChangeManager metaChangeMgr()
    {
        return getRuntimeStore().getMetaChangeMgr();
    }
    
    /**
     * return a string representation of a map, useful for tracing
     * @param myMap
     * @return one "name = value" line per entry
     */
    String mapToTraceString(Map<String,Object> myMap)
    {
        String NL = "\n";

        StringBuilder sb = new StringBuilder();
        for (String name: myMap.keySet())
        {
            sb.append(name).append(" = ");
            sb.append(myMap.get(name));
            sb.append(NL);
        }
        
        return sb.toString();
    }
}
