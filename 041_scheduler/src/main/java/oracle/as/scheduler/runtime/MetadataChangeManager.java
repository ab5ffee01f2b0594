package oracle.as.scheduler.runtime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.State;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.core.ChangeHelper;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.InternalConstants;
import oracle.as.scheduler.core.InternalUtils;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.jdbc.JdbcStoreFactory;
import oracle.as.scheduler.runtime.jdbc.RtsMetadataChangeManager;
import oracle.as.scheduler.util.Utils;

/**
 * Runtime-side front for metadata change notifications, refresh flags, request constraints and
 * request parameters; most calls delegate to the JDBC store manager with FINER entry and exit
 * tracing.
 */
public class MetadataChangeManager extends RtBase
{
  public enum MetaRefreshFlag
  {
    None(0),
    AutoRefresh(1);
    
    private int m_value;
    
    private MetaRefreshFlag(int value)
    {
      m_value = value;
    }

    public int value()
    {
      return m_value;
    }
    
    public int bitmaskValue()
    {
      // The bit position is the ordinal value, so None maps to 1 and AutoRefresh maps to 2;
      // changing m_value changes any stored bitmask.
      return 0x1 << m_value;
    }
    
    /**
     * Inverse of value(); any integer other than 0 or 1 is rejected with IllegalArgumentException
     * rather than mapped to a default.
     */
    public static MetaRefreshFlag valueOf(int value)
    {
      switch (value)
      {
        case 0: return None;
        case 1: return AutoRefresh;
        default: throw new IllegalArgumentException("Unknown value: "+value);
      }
    }
  }
  
  /**
   * Outcome of one publish pass, from failing to obtain the lock up to publishing at least one
   * notification for the local process group.
   */
  public static enum MCEPublishResult
  {
    UnableToPublish,
    NonePublished,
    PublishedInGroup,
    Published,
  }
  
  private static final String TRC_CLASS_NAME = MetadataChangeManager.class.getName();
  private static final String TRC_LOGGER_NAME = MetadataChangeManager.class.getName();
  
  private RtsMetadataChangeManager  m_rtsMetaChangeMgr;
 
  public MetadataChangeManager(RuntimeStoreInfo runtimeStoreInfo)
  {
    super(runtimeStoreInfo);

    // Create the tracer based on our own class name.
    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    // The tracer caches its loggable checks, which the FINER and FINEST checks in every method
    // rely on.
    tracer.useIsLoggableCache(true);
    super.useTracer(tracer);
    // The store manager is obtained once per instance and reused by every method.
    m_rtsMetaChangeMgr = JdbcStoreFactory.getInstance().getRtsMetadataChangeManager(
                                             runtimeStoreInfo.getEssMessages(),
                                             runtimeStoreInfo.getContainerInfo());
  }
  
  /**
   * Records a change notification for later publishing and returns whatever the store reports as
   * added.
   */
  public boolean addChangeNotification(
                      RuntimeServiceHandle rsh, 
                      MetadataObjectId changedId, 
                      ChangeHelper.MetaChangeType changeType, 
                      String application)
                    throws EssCoreException // on exception from JdbcRs
  {
    final String methodName = "addChangeNotification";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("changedId=").append(changedId);
      sbtr.append(", changeType=").append(changeType);
      sbtr.append(", application=").append(application);

      tracer().entering(TRC_CLASS_NAME, "addChangeNotification",
                            sbtr.toString());
    }
    
    boolean added = m_rtsMetaChangeMgr.addChangeNotification(rsh, changedId, changeType, application);
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "addChangeNotification", 
                       Boolean.valueOf(added));
    }
    return added;
  }

  // return an indication of whether the notification(s) went out in the current process group
  public MCEPublishResult publishMetadataChangedEvents(RuntimeServiceHandle rsh, int waitSecs)
      throws EssCoreException  // on exception from JdbcRs
  {
    final String methodName = "publishMetadataChangedEvents";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, "publishMetadataChangedEvents", getProcessGroup());
    }
    
    MCEPublishResult result = MCEPublishResult.NonePublished;
    
    // The notification table is locked before reading so rows published here are the same rows
    // deleted below; if the lock is not obtained within waitSecs nothing is read or published and
    // UnableToPublish is returned.
    boolean locked = m_rtsMetaChangeMgr.lockNotifTable(rsh, waitSecs);
    if (!locked)
    {
      result = MCEPublishResult.UnableToPublish;
      if (logEnterExit)
      {
        tracer().exiting(TRC_CLASS_NAME, "publishMetadataChangedEvents", result);
      }
      return result;
    }
    List<RtMetaChangeNotif> notifications = m_rtsMetaChangeMgr.getAllNotifications(rsh);
    
    final String processGroup = getProcessGroup();
    for (RtMetaChangeNotif notif : notifications)
    {
      // Each event is published before the result is updated, so an exception here leaves the
      // remaining notifications and all table rows in place for a later call.
      publishChangeEvent(rsh, notif);

      // PublishedInGroup outranks Published: once any notification belongs to this process group
      // the result stays PublishedInGroup even if later ones are for other groups. For example,
      // notifications for groups other, local, other yield PublishedInGroup.
      if (processGroup.equals(notif.getProcessGroup()))
      {
        result = MCEPublishResult.PublishedInGroup;
      }
      else if (result != MCEPublishResult.PublishedInGroup)
      {
        result = MCEPublishResult.Published;
      }
    }
    
    // Rows are deleted only after every notification was published without throwing; an empty list
    // skips the delete and leaves the result as NonePublished.
    if (notifications.size() > 0)
    {
      m_rtsMetaChangeMgr.deleteNotifications(rsh);

      if (tracer().isLoggable(Level.FINE))
      {
        tracer().logp(Level.FINE, TRC_CLASS_NAME, "publishMetadataChangedEvents",
                      "Processed {0} change notifications.",
                      notifications.size());
      }
    }

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "publishMetadataChangedEvents", 
                       result);
    }
    
    return result;
  }
  
  /**
   * Publish a handle-flagged-request event carrying the request's
   * application, process group and isolation group.<p>
   * 
   * @param rsh in current runtime store session
   * @param request with application
   * @throws EssCoreException on DB error
   */
  public void publishHandleFlaggedRequestEvent(RuntimeServiceHandle rsh, Request request)
      throws EssCoreException // exception from JdbcRs
  {
    final String methodName = "publishHandleFlaggedRequestEvent";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    long requestId = request.getRequestId();
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId));

      tracer().entering(TRC_CLASS_NAME, "publishHandleFlaggedRequestEvent",
                            sbtr.toString());
    }
    
    try
    {
      Map<String, Object> eventProps = new HashMap<String, Object>();
      eventProps.put(InternalConstants.EVKEY_APPLICATION, request.getApplication());
      eventProps.put("ess_process_group", request.getProcessGroup());
      eventProps.put("ess_isolation_group", request.getIsolationGroup());
      eventProps.put("mc_server_name", getServerName());
      // Any failure is rethrown as EssCoreException, so callers see a single checked type
      // regardless of cause.
      getRuntimeStore().getRuntimeCore().publishHandleFlaggedRequestEvent(rsh, request, eventProps);
    }
    catch (RuntimeServiceException rse)
    {
      InternalUtils.throwEssCoreException(rse);
    }
    catch (Exception ex)
    {
      throw new EssCoreException(ex);
    }
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "publishHandleFlaggedRequestEvent");
    }
  }

  
  /**
   * Applications are looked up only for this instance's own process group.
   */
  public List<String> getRefreshableApplications(RuntimeServiceHandle rsh)
    throws RuntimeServiceException
  {
    final String methodName = "getRefreshableApplications";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    final String processGroup = getProcessGroup();
    
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, "getRefreshableApplications",
                            processGroup);
    }
    
    List<String> applications = m_rtsMetaChangeMgr.getRefreshableApplications(rsh, processGroup);
    
    if (logEnterExit)
    {
      String resultStr = null;
      // The application list is formatted only at FINEST; at FINER alone the exit trace carries a
      // null result.
      if (tracer().isLoggable(Level.FINEST))
      {
        StringBuilder sbtr = new StringBuilder(500);
        sbtr.append("\n");
        sbtr.append("applications=");
        sbtr.append(Arrays.toString(applications.toArray()));
        
        resultStr = sbtr.toString();
      }
      tracer().exiting(TRC_CLASS_NAME, "getRefreshableApplications",
                       resultStr);
    }
    
    return applications;
  }
  
  /**
   * Gets the list of requests with a refreshable flag in the process group.
   * 
   * @param rsh
   * @param application the application to match
   * @param moids the metadata ids to match
   * @param states the set of states to match
   * @param requestFlags the set of requestFlags to match
   * @param processGroup the process group to match on
   * 
   * @return list of requestIds
   * 
   * @throws RuntimeServiceException
   */
  public List<Long> getRefreshableRequests(
                                RuntimeServiceHandle rsh, 
                                String application,
                                Collection<MetadataObjectId> moids,
                                EnumSet<State> states,
                                EnumSet<RequestFlag> requestFlags,
                                String processGroup)
    throws RuntimeServiceException
  {
    final String methodName = "getRefreshableRequests";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(500);
      sbtr.append("\n");
      sbtr.append("application=").append(application);
      sbtr.append("\n");
      if (moids != null)
      {
        sbtr.append("moids=").append(Arrays.toString(moids.toArray()));
        sbtr.append("\n");
      }
      if (states != null)
      {
        sbtr.append("states=").append(Arrays.toString(states.toArray()));
        sbtr.append("\n");
      }
      sbtr.append("requestFlags=").append(requestFlags);
      sbtr.append("\n");
      sbtr.append("processGroup=").append(processGroup);
      sbtr.append("\n");

      tracer().entering(TRC_CLASS_NAME, "getRefreshableRequests",
                            sbtr.toString());
    }

    List<Long> requestIds = m_rtsMetaChangeMgr.getRefreshableRequests(rsh, application, moids, states, requestFlags, processGroup);
    
    if (logEnterExit)
    {
      String resultStr = null;
      // As with applications, the id list is formatted only at FINEST.
      if (tracer().isLoggable(Level.FINEST))
      {
        StringBuilder sbtr = new StringBuilder(500);
        sbtr.append("\n");
        sbtr.append("requestIds=");
        sbtr.append(Arrays.toString(requestIds.toArray()));
        
        resultStr = sbtr.toString();
      }
      tracer().exiting(TRC_CLASS_NAME, "getRefreshableRequests",
                       resultStr);
    }
    
    return requestIds;
  }
  
  public Collection<MetadataObjectId> getRequestMetadataIds(RuntimeServiceHandle rsh,
      long requestId)
    throws NotFoundException, RuntimeServiceException
  {
    final String methodName = "getRequestMetadataIds";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("requestId=").append(Utils.reqIdStr(requestId));

      tracer().entering(TRC_CLASS_NAME, "getRequestMetadataIds",
                            sbtr.toString());
    }
    
    // Only minimal request data is loaded because just the definition id is needed.
    Request request = getRuntimeStore().getRuntimeCore().getRequest(rsh, requestId, RequestAux.RequestInfo.Minimal);
    Collection<MetadataObjectId> moids = new ArrayList<MetadataObjectId>();
    // The definition id is always the first element; the job type follows only for a job
    // definition.
    MetadataObjectId defMid = request.getDefinitionMetaId(); 
    moids.add(defMid);
    
    // For job definitions the job type is added too, so a change to either one matches this
    // request.
    if (defMid.getType() == MetadataObjectId.MetadataObjectType.JOB_DEFINITION)
    {
      JobDefinition jobDef = getRuntimeStore().getRuntimeCore().getJobDefinition(rsh, defMid, requestId);
      moids.add(jobDef.getJobType());
    }
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(500);
      sbtr.append("metaIds=").append(Arrays.toString(moids.toArray()));
      tracer().exiting(TRC_CLASS_NAME, "getRequestMetadataIds", sbtr.toString());
    }
    return moids;
  }
  
  public List<MetadataObjectId> getRefreshableMetadataIds(RuntimeServiceHandle rsh,
                                        long requestId, MetaRefreshFlag refreshFlag)
      throws RuntimeServiceException
  {
    final String methodName = "getRefreshableMetadataIds";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", refreshFlag=").append(refreshFlag);

      tracer().entering(TRC_CLASS_NAME, "getRefreshableMetadataIds",
                            sbtr.toString());
    }

    List<MetadataObjectId> moids = 
              m_rtsMetaChangeMgr.getRefreshableMetadataIds(rsh, 
                                    requestId, refreshFlag);
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(500);
      sbtr.append("refreshableIds=").append(Arrays.toString(moids.toArray()));
      tracer().exiting(TRC_CLASS_NAME, "getRefreshableMetadataIds", sbtr.toString());
    }
    
    return moids;
  }
  
  
  public void updateRefreshFlags(RuntimeServiceHandle rsh,
                                 long requestId, MetaRefreshFlag refreshFlag,
                                 List<MetadataObjectId> moidList, boolean setFlag)
      throws NotFoundException, RuntimeServiceException
  {
    final String methodName = "updateRefreshFlags(List)";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    if (logEnterExit)
    {
      tracer().entering(TRC_CLASS_NAME, "updateRefreshFlags(List)");
    }
    
    // lock the request before updating its flags
    getRuntimeStore().getRuntimeCore().lockRequest(rsh, requestId);
    
    // An empty list still takes the request lock but updates nothing.
    for (MetadataObjectId moid : moidList)
    {
      updateRefreshFlags(rsh, requestId, refreshFlag, moid, setFlag);
    }
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "updateRefreshFlags(List)");
    }
  }
  
  /**
   * Set the request's refresh flags identified by the metaId metadataId to the specified value.
   * 
   * @param rsh
   * @param requestId request id
   * @param refreshFlag the refresh flag
   * @param metaId 
   * @param setFlag on/off
   * 
   * @throws NotFoundException if the request is not found
   * @throws RuntimeServiceException 
   */
  public void updateRefreshFlags(RuntimeServiceHandle rsh, 
                                 long requestId, MetaRefreshFlag refreshFlag, 
                                 MetadataObjectId metaId, boolean setFlag)
      throws NotFoundException, RuntimeServiceException
  {
    final String methodName = "updateRefreshFlags";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", refreshFlag=").append(refreshFlag);
      sbtr.append(", metaId=").append(metaId);
      sbtr.append(", setFlag=").append(setFlag);

      tracer().entering(TRC_CLASS_NAME, "updateRefreshFlags",
                            sbtr.toString());
    }
    
    // Sets or clears only the given flag for this request and metadata id; other flags are not
    // passed to the store.
    m_rtsMetaChangeMgr.updateRefreshFlags(rsh,  requestId, refreshFlag, metaId, setFlag);

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "updateRefreshFlags");
    }
  }
  
  /**
   * Gets the set of refresh flags that exist
   * for the specified request id and meta id.
   * 
   * @param rsh in current runtime store session
   * @param requestId, the request id
   * @param metaId the id to match
   * @return the set of matching refresh flags
   */
  public EnumSet<MetaRefreshFlag> getMetaRefreshFlags(RuntimeServiceHandle rsh, 
                                                      long requestId, MetadataObjectId metaId)
    throws NotFoundException, RuntimeServiceException
  {
    final String methodName = "getMetaRefreshFlags";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", metaId=").append(metaId);

      tracer().entering(TRC_CLASS_NAME, "getMetaRefreshFlags",
                            sbtr.toString());
    }


    EnumSet<MetaRefreshFlag> refreshFlags = m_rtsMetaChangeMgr.getMetaRefreshFlags(rsh, requestId, metaId);

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "getMetaRefreshFlags", refreshFlags);
    }
    
    return refreshFlags;
  }
  
  /**
   * Add ess_request_constraints rows for the specified rid parameter infos.
   * 
   * @param rsh
   * @param requestId id
   * @param infos list of constraint param infos
   * @param partitionTime optional value to set into the partition_tstamp column.
   * 
   * @throws RuntimeServiceException
   */
  public void addRequestConstraints(RuntimeServiceHandle rsh, 
                                    long requestId,
                                    Collection<ParameterInfo> infos,
                                    Calendar partitionTime)
      throws RuntimeServiceException
  {
    final String methodName = "addRequestConstraints";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      int i = 0;
      StringBuilder sbtr = new StringBuilder(500);
      sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", propNames=[");
      // Names are comma-joined for tracing only; the infos collection is iterated here, so it must
      // not be null when FINER is enabled.
      for (ParameterInfo pi : infos)
      {
        if (++i > 1)
        {
          sbtr.append(", ");
        }
        sbtr.append(pi.getName());
      }
      sbtr.append("]");

      tracer().entering(TRC_CLASS_NAME, "addRequestConstraints",
                            sbtr.toString());
    }
    
    m_rtsMetaChangeMgr.addRequestConstraints(rsh, requestId, infos, partitionTime);
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "addRequestConstraints", Utils.reqIdStr(requestId));
    }
  }
  
  /**
   * Remove ess_request_constraints rows for the specified parameter infos.
   * 
   * @param rsh
   * @param requestId id
   * @param infos list of param infos with the constraint id
   *
   * @throws RuntimeServiceException
   */
  public void removeRequestConstraints(RuntimeServiceHandle rsh, 
                                       long requestId,
                                       Collection<ParameterInfo> infos)
      throws RuntimeServiceException
  {
    final String methodName = "removeRequestConstraints";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      int i = 0;
      StringBuilder sbtr = new StringBuilder(500);
      sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", propNames=[");
      for (ParameterInfo pi : infos)
      {
        if (++i > 1)
        {
          sbtr.append(", ");
        }
        sbtr.append(pi.getName());
      }
      sbtr.append("]");

      tracer().entering(TRC_CLASS_NAME, "removeRequestConstraints",
                            sbtr.toString());
    }

    m_rtsMetaChangeMgr.removeRequestConstraints(rsh, requestId, infos);
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "removeRequestConstraints", Utils.reqIdStr(requestId));
    }
  }
  
  /**
   * Removes the parameter with the specified id.
   * <p>
   * 
   * @param rsh
   * @param requestId id
   * @param paramInfo to remove
   * 
   * @throws RequestNotFoundException if the request is not found
   * @throws ValidationException if the request prohibits concurrent updates
   * @throws RuntimeServiceException
   */
  public void removeRequestParameter(RuntimeServiceHandle rsh, long requestId, 
                                     ParameterInfo paramInfo)
    throws RequestNotFoundException, RuntimeServiceException, ValidationException
  {
    final String methodName = "removeRequestParameter";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", propName=").append(paramInfo.getName());

      tracer().entering(TRC_CLASS_NAME, "removeRequestParameter",
                            sbtr.toString());
    }

    // call the collection version
    List<ParameterInfo> infos = new ArrayList<ParameterInfo>();
    infos.add(paramInfo);
    m_rtsMetaChangeMgr.removeRequestParameters(rsh, requestId, infos);
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "removeRequestParameter", Utils.reqIdStr(requestId));
    }
  }
  
  public void removeRequestParameters(RuntimeServiceHandle rsh, long requestId, 
                                      Collection<ParameterInfo> infos)
      throws RequestNotFoundException, RuntimeServiceException, ValidationException
  {
    final String methodName = "removeRequestParameters";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      int i = 0;
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", propNames=[");
      for (ParameterInfo pi : infos)
      {
        if (++i > 1)
        {
          sbtr.append(", ");
        }
        sbtr.append(pi.getName());
      }
      sbtr.append("]");

      tracer().entering(TRC_CLASS_NAME, "removeRequestParameters",
                            sbtr.toString());
    }

    m_rtsMetaChangeMgr.removeRequestParameters(rsh, requestId, infos);
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "removeRequestParameters", Utils.reqIdStr(requestId));
    }
  }
  
  /**
   * Remove the stash copy of the specified property from the definition.  
   * 
   * @param rsh in current runtime session
   * @param requestId id
   * @param propName of the property to remove for this requestId
   * 
   * @returns boolean true if the stash copy was removed
   * 
   * @throws RequestNotFoundException if the request is not found
   * @throws ValidationException if the request prohibits concurrent updates
   * @throws RuntimeServiceException
   */
  public boolean removeStashParameterUpdate(RuntimeServiceHandle rsh, long requestId, 
                                            String propName)
    throws RequestNotFoundException, RuntimeServiceException, ValidationException
  {
    final String methodName = "removeStashParameterUpdate";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", propName=").append(propName);

      tracer().entering(TRC_CLASS_NAME, "removeStashParameterUpdate",
                            sbtr.toString());
    }
    
    // The store reports whether a stash copy was actually removed; false is returned when none was
    // removed.
    boolean updated = m_rtsMetaChangeMgr.removeStashParameterUpdate(rsh, requestId, propName);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", propName=").append(propName);
      sbtr.append(", updated=").append(updated);

      tracer().exiting(TRC_CLASS_NAME, "removeStashParameterUpdate", sbtr.toString());
    }
    
    return updated;
  }
  
  /**
   * Set the parameter with the specified name to the specified value.
   * If the parameter exists, it gets updated, else one with the next parameter
   * number is added if allowAdd is true or otherwise an exception is thrown.
   * <p>
   * 
   * @param rsh
   * @param requestId id
   * @param name of the property to set for this requestId
   * @param value object of the parameter
   * @param checkReadOnly true if a readonly property cannot be added
   * @param allowAdd if true and the property is apparently missing, it will
   *        be added; otherwise a ValidationException will be thrown.
   * @param updateStash if true update all copies of the parameter copy,
   *        otherwise just update the non-stash copy
   *        
   * @throws RequestNotFoundException if the request is not found
   * @throws ValidationException if the request prohibits concurrent updates
   * @throws RuntimeServiceException
   */
  public void setRequestParameter(RuntimeServiceHandle rsh, long requestId, 
                                  String name, Object value,
                                  boolean checkReadOnly, boolean allowAdd,
                                  boolean updateStash)
    throws RequestNotFoundException, ValidationException, RuntimeServiceException
  {
    final String methodName = "setRequestParameter";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", name=").append(name);
      sbtr.append(", value=").append(value);
      sbtr.append(", checkReadOnly=").append(checkReadOnly);
      sbtr.append(", allowAdd=").append(allowAdd);
      sbtr.append(", updateStash=").append(updateStash);

      tracer().entering(TRC_CLASS_NAME, "setRequestParameter",
                            sbtr.toString());
    }
    
    // delegate to the runtime store change manager
    m_rtsMetaChangeMgr.setRequestParameter(rsh, requestId, name, value, 
                                           checkReadOnly, allowAdd, updateStash);
   
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "setRequestParameter", Utils.reqIdStr(requestId));
    }
  }

  /**
   * Internal method to publish a MetadataChanged ess_event.
   * The notif object must have its change type and changed moid set.  
   * It can also have the application set.
   * 
   * @param rsh in current runtime store session
   * @param notif change notification RtOb to publish
   * @throws EssCoreException on DB error
   */
  private void publishChangeEvent(RuntimeServiceHandle rsh, RtMetaChangeNotif notif)
      throws EssCoreException // exception from JdbcRs
  {
    final String methodName = "publishChangeEvent";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append(notif.toTraceString());

      tracer().entering(TRC_CLASS_NAME, "publishChangeEvent",
                            sbtr.toString());
    }
    
    try
    {
      Map<String, Object> eventProps = new HashMap<String, Object>();
      // The change type is sent as its numeric value and the moid as its string form, so listeners
      // must decode both.
      eventProps.put("mc_change_type", notif.getChangeType().value());
      eventProps.put("mc_changed_moid", notif.getChangedId().toString());
      eventProps.put(InternalConstants.EVKEY_APPLICATION, notif.getApplication());
      // The process group comes from the notification, while isolation group and server name come
      // from this instance.
      eventProps.put("ess_process_group", notif.getProcessGroup());
      eventProps.put("ess_isolation_group", getIsolationGroup());
      eventProps.put("mc_server_name", getServerName());
      getRuntimeStore().getRuntimeCore().publishMetadataChangedEvent(rsh, eventProps);
    }
    catch (RuntimeServiceException rse)
    {
      InternalUtils.throwEssCoreException(rse);
    }
    catch (Exception ex)
    {
      throw new EssCoreException(ex);
    }
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "publishChangeEvent"); 
    }
  }
  
  /**
   * Publish a startup refresh event for the
   * specified application in the local process group.
   *
   * @param rsh in current runtime session
   * @param application
   * @throws EssCoreException on DB error
   */
  public void publishStartupRefreshEvent(RuntimeServiceHandle rsh, String application)
      throws EssCoreException // exception from JdbcRs
  {
    final String methodName = "publishStartupRefreshEvent";
    final boolean logEnterExit = tracer().isLoggable(Level.FINER);
    
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("app=").append(application);

      tracer().entering(TRC_CLASS_NAME, "publishStartupRefreshEvent",
                            sbtr.toString());
    }
    
    try
    {
      Map<String, Object> eventProps = new HashMap<String, Object>();
      eventProps.put(InternalConstants.EVKEY_APPLICATION, application);
      // Unlike change events, all group values here come from this instance, so the event targets
      // the local process group.
      eventProps.put("ess_process_group", getProcessGroup());
      eventProps.put("ess_isolation_group", getIsolationGroup());
      eventProps.put("mc_server_name", getServerName());
      getRuntimeStore().getRuntimeCore().publishStartupRefreshEvent(rsh, eventProps);
    }
    catch (RuntimeServiceException rse)
    {
      InternalUtils.throwEssCoreException(rse);
    }
    catch (Exception ex)
    {
      throw new EssCoreException(ex);
    }
    
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, "publishStartupRefreshEvent"); 
    }
  }
}
