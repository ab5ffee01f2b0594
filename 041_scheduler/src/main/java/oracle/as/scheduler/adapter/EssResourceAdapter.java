package oracle.as.scheduler.adapter;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import javax.resource.ResourceException;
import javax.resource.spi.ActivationSpec;
import javax.resource.spi.BootstrapContext;
import javax.resource.spi.ResourceAdapter;
import javax.resource.spi.ResourceAdapterInternalException;
import javax.resource.spi.endpoint.MessageEndpointFactory;
import javax.sql.DataSource;
import javax.transaction.xa.XAResource;

import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.JobSetStep;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.RequestMode;
import oracle.as.scheduler.State;
import oracle.as.scheduler.SystemProperty;
import oracle.as.scheduler.adapter.config.Configuration;
import oracle.as.scheduler.adapter.mbeans.ManagedResource;
import oracle.as.scheduler.core.CancelEvent;
import oracle.as.scheduler.core.EventWork;
import oracle.as.scheduler.core.InternalDerivedConstants;
import oracle.as.scheduler.core.JndiUtil;
import oracle.as.scheduler.core.SqlFragment;
import oracle.as.scheduler.core.WorkUnit;
import oracle.as.scheduler.core.internal.essconfig.EssConfig;
import oracle.as.scheduler.core.internal.essconfig.EssProperties;
import oracle.as.scheduler.core.internal.essconfig.EssProperty;
import oracle.as.scheduler.management.ActiveBinding;
import oracle.as.scheduler.management.Binding;
import oracle.as.scheduler.platform.common.app.HostingApplicationInfo;
import oracle.as.scheduler.rp.EndpointProcessor;
import oracle.as.scheduler.rp.ExecuteResult;
import oracle.as.scheduler.rp.ExecuteResult.ExecuteAction;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.IncompatibilityResolver;
import oracle.as.scheduler.runtime.JobSetParser;
import oracle.as.scheduler.runtime.RequestAux;
import oracle.as.scheduler.runtime.RtUtil;
import oracle.as.scheduler.runtime.ScheduleState;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.RequestFlag;
import oracle.as.scheduler.runtime.RuntimeCore;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.ServerQuiesceState;
import oracle.as.scheduler.runtime.UpdateRequest;
import oracle.as.scheduler.runtime.WaitQueueElement;
import oracle.as.scheduler.runtime.jdbc.RtsEventStore;
import oracle.as.scheduler.logging.EssTracer;

/**
 * The scheduler's resource adapter: start() makes sure the runtime store has its tables, then
 * starts the request dispatcher and the request processor. The dispatcher takes the requests whose
 * time has come off the wait queue: it resolves their incompatibilities (BLOCKED, or READY with
 * their execution work published), and gives the parent of a schedule its next instance. The
 * processor checks that work out and runs each request, on a thread of its own up to the configured
 * count, through the endpoint's phases (setup, pre-process, initiate, finalize, post-process,
 * cleanup), recording the outcome as the request's state; a job set's steps are submitted as its
 * links say. It also passes cancels to the running jobs, completes asynchronous requests and runs
 * recovered ones again. An application's requests are dispatched once its endpoint is activated.
 */
public class EssResourceAdapter implements ResourceAdapter, ManagedResource, oracle.as.scheduler.adapter.config.ConfigListener
{
  private static final String TRC_CLASS_NAME = EssResourceAdapter.class.getName();

  /** The store's tables, for a database that has none yet (Derby). */
  public static final String SCHEMA_RESOURCE = "/oracle/as/scheduler/runtime/jdbc/javadb/runtime_store.sql";

  /** The scheduler's own application. */
  private static final String ESSAPP = "ESSAPP";

  private final EssTracer m_tracer = EssTracer.getTracer(TRC_CLASS_NAME);

  /** Activated applications: logical name to process group, with their endpoints. */
  private final Map<String, String> m_apps = new ConcurrentHashMap<String, String>();
  private final Map<String, Endpoint> m_endpoints = new ConcurrentHashMap<String, Endpoint>();
  private final Map<String, HostingApplicationInfo> m_appInfos = new ConcurrentHashMap<String, HostingApplicationInfo>();

  /**
   * This is the floor of every loop wait. The processor, whose wait stays 0, sleeps exactly this
   * long when it finds no work.
   */
  private volatile long m_pollMillis = 200;
  /** The dispatcher's poll intervals and the processor's thread count (configure). */
  private volatile Configuration m_config = new Configuration();
  /**
   * It counts the EXECUTE threads that are alive. It is raised before the thread starts and
   * lowered in its finally, so process() sees the slot as taken at once.
   */
  private final AtomicInteger m_active = new AtomicInteger();
  /**
   * Both loops wait on this monitor; configure() notifies it so they reread the configuration.
   */
  private final Object m_wake = new Object();
  /**
   * A loop keeps running only while its field still names its own thread, so clearing or replacing
   * the field ends it.
   */
  private volatile Thread m_dispatcher;
  private volatile Thread m_processor;
  private volatile long m_dispatcherStart;
  private volatile long m_processorStart;

  /**
   * Both are set in start(); they are null before it, and every engine path uses them.
   */
  private RuntimeStore m_store;
  private RuntimeCore m_core;

  /** The shortest wait between polls, and the processor's. */
  public void setPollInterval(long millis)
  {
    m_pollMillis = millis;
  }

  // ResourceAdapter

  public void start(BootstrapContext context) throws ResourceAdapterInternalException
  {
    try
    {
      // The tables must exist before the store and core are obtained and the default configuration
      // is written.
      createSchemaIfMissing();
      m_store = Factory.getRuntimeStore();
      m_core = Factory.getInstance();
      // the scheduler application's own configuration, the defaults unless it was stored before
      withHandle(rsh -> {
        storeDefaultConfig(rsh, ESSAPP, m_store.getContainerInfo().getProcessGroup());
        return null;
      });
      JndiUtil.registerResourceAdapter(this);
    }
    catch (Exception e)
    {
      // A failure here throws before the threads are started, so nothing dispatches or processes.
      throw new ResourceAdapterInternalException(e.getMessage(), e);
    }
    startDispatcher();
    startProcessor();
  }

  public void stop()
  {
    // This only interrupts the loops; request threads already running are daemons and are not
    // waited for.
    stopDispatcher();
    stopProcessor();
  }

  /**
   * Registers the application of the activation spec and dispatches its requests from now on.
   * The endpoint is the one the factory makes; with no factory, the endpoint of this JVM.
   */
  public void endpointActivation(MessageEndpointFactory factory, ActivationSpec spec) throws ResourceException
  {
    // A spec of any other type fails with ClassCastException.
    EssActivationSpec essSpec = (EssActivationSpec) spec;
    HostingApplicationInfo app = essSpec.getApplicationInfo();
    try
    {
      // The thread's current application is this one while it is registered and its configuration
      // stored.
      InternalDerivedConstants.setCurrentApplicationInfo(app);
      // Registration and the default configuration commit together or roll back together; on
      // failure the maps are untouched.
      withHandle(rsh -> {
        m_core.registerApplication(rsh, essSpec);
        // the application's scheduler configuration, the defaults unless it was stored before
        storeDefaultConfig(rsh, app.getLogicalName(), essSpec.getContainerInfo().getProcessGroup());
        return null;
      });
    }
    catch (Exception e)
    {
      throw new ResourceException(e.getMessage(), e);
    }
    Endpoint endpoint = (null == factory) ? new EndpointImpl() : (Endpoint) factory.createEndpoint(null);
    // m_apps is filled last because the dispatcher iterates it, so an application becomes visible
    // only after its endpoint and info are in place.
    m_endpoints.put(app.getLogicalName(), endpoint);
    m_appInfos.put(app.getLogicalName(), app);
    m_apps.put(app.getLogicalName(), essSpec.getContainerInfo().getProcessGroup());
  }

  public void endpointDeactivation(MessageEndpointFactory factory, ActivationSpec spec)
  {
    String app = ((EssActivationSpec) spec).getApplicationInfo().getLogicalName();
    // m_apps is removed first, for the same reason: the dispatcher stops seeing the application
    // before its endpoint goes.
    m_apps.remove(app);
    m_endpoints.remove(app);
    m_appInfos.remove(app);
  }

  private void storeDefaultConfig(RuntimeServiceHandle rsh, String app, String group) throws Exception
  {
    // An existing configuration is never overwritten; only a missing one gets the defaults.
    if (!m_store.getEssConfigManager().configExists(rsh, app, group))
      m_store.getEssConfigManager().storeEssConfig(rsh, app, group, defaultConfig());
  }

  /**
   * The configuration of an application that brings none: standard cluster mode, request files
   * under the folder of the system property ess.request.file.directory (else the temporary folder).
   */
  private static EssConfig defaultConfig()
  {
    EssConfig config = new EssConfig();
    config.setEssProperties(new EssProperties());
    config.getEssProperties().getEssProperties().add(property("ClusterMode", "Standard"));
    // For example, with no ess.request.file.directory and java.io.tmpdir of /tmp, the value is
    // /tmp/ess-request-files.
    config.getEssProperties().getEssProperties().add(property("RequestFileDirectory",
      System.getProperty("ess.request.file.directory", System.getProperty("java.io.tmpdir") + "/ess-request-files")));
    return config;
  }

  private static EssProperty property(String key, String value)
  {
    EssProperty property = new EssProperty();
    property.setKey(key);
    property.setValue(value);
    return property;
  }

  public XAResource[] getXAResources(ActivationSpec[] specs)
  {
    // No XA resources are offered, so no work of this adapter enlists in a container transaction.
    return new XAResource[0];
  }

  // the runtime store's tables

  private void createSchemaIfMissing() throws Exception
  {
    DataSource ds = JndiUtil.lookup(JndiUtil.GLOBAL_INTERNAL_DATASOURCE, DataSource.class);
    try (Connection c = ds.getConnection())
    {
      DatabaseMetaData md = c.getMetaData();
      // Other databases are expected to have their tables already; only Derby is set up here.
      if (!"Apache Derby".equals(md.getDatabaseProductName()))
        return;
      // REQUEST_HISTORY stands for the whole schema. If it exists, no statement runs, even when
      // other tables are missing.
      try (ResultSet rs = md.getTables(null, null, "REQUEST_HISTORY", null))
      {
        if (rs.next())
          return;
      }
      String ddl;
      try (InputStream in = EssResourceAdapter.class.getResourceAsStream(SCHEMA_RESOURCE))
      {
        ddl = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      }
      // With auto-commit off, the statements are committed together by the commit after the loop.
      c.setAutoCommit(false);
      try (Statement s = c.createStatement())
      {
        // Statements are split on every ';', so the script must not contain one inside a
        // statement.
        for (String sql : ddl.split(";"))
        {
          // Only whole lines that start with "--" are removed; text after a statement on the same
          // line stays.
          String stmt = sql.replaceAll("(?m)^--.*$", "").trim();
          if (!stmt.isEmpty())
            s.execute(stmt);
        }
      }
      c.commit();
    }
  }

  // the dispatcher

  /** True when requests were due. */
  private boolean dispatch()
  {
    // A null id list, meaning the query failed and was logged, counts as nothing due.
    boolean due = false;
    for (Map.Entry<String, String> app : m_apps.entrySet())
    {
      // the hosting application is the current one of the engine's threads
      InternalDerivedConstants.setCurrentApplicationInfo(m_appInfos.get(app.getKey()));
      List<Long> ids = inTransaction("dispatcher",
        rsh -> m_store.getWaitQueueManager().getRunnableRequests(rsh, app.getKey(), app.getValue()));
      if (null == ids)
        continue;
      due |= !ids.isEmpty();
      for (Long id : ids)
        dispatchRequest(id);
    }
    return due;
  }

  /** WAIT to READY: off the wait queue, and its execution work published. */
  private void dispatchRequest(long requestId)
  {
    try
    {
      // Each request gets its own transaction, so one failure neither stops nor undoes the others.
      // Every early return leaves abort set, which rolls back the lock so the element stays queued
      // for a later poll.
      RuntimeServiceHandle rsh = m_store.openInternal();
      boolean abort = true;
      try
      {
        // A null element means nothing was locked; the transaction commits with no change.
        WaitQueueElement element = m_store.getWaitQueueManager().lockElementToProcess(rsh, requestId);
        // a sub-request waits until its parent pauses; the parent runs again resumed once its sub-requests have ended
        if (null != element && (RequestType.SUB_REQUEST == element.getRequestType()
            ? State.PAUSED != m_core.getRequestState(rsh, element.getParentId()) : !subRequestsEnded(rsh, requestId)))
          return;
        if (null != element)
        {
          Request request = m_core.lockAndGetRequest(rsh, requestId);
          // a request queued to run again (a retry, a recovery, a paused job resumed) waits as a new one
          if (EnumSet.of(State.ERROR_AUTO_RETRY, State.ERROR_MANUAL_RECOVERY, State.PAUSED).contains(request.getState()))
          {
            UpdateRequest again = new UpdateRequest();
            again.setState(State.WAIT, request.getState());
            m_core.updateRequest(rsh, requestId, again);
            request = m_core.lockAndGetRequest(rsh, requestId);
          }
          // the incompatibilities of its job, from the metadata, unless the request has them already
          MetadataObjectId definition = request.getDefinitionMetaId();
          // Incompatibilities are fetched only once per request, and never for a job set.
          if (State.WAIT == request.getState() && null != definition && !RtUtil.isJobSetMetaId(definition)
              && 0 == m_store.getIncompatibilityManager().countRequestIncompat(rsh, requestId))
            resolver().refreshRequestIncompats(rsh, requestId, m_core.getJobIncompatibilities(rsh, definition, requestId),
              definition, m_core.getRequest(rsh, requestId, RequestAux.RequestInfo.RequestParam).getRequestParameterList());
          // an incompatible request that runs keeps this one BLOCKED until it ends; RETRY: next poll
          IncompatibilityResolver.ResolveResult resolved = (State.WAIT == request.getState() && !isRecurParent(request))
            ? resolver().persistRequestIncompAndResolve(rsh, requestId) : null;
          if (IncompatibilityResolver.ResolveResult.RETRY == resolved)
            return;
          // Any outcome but RETRY takes the element off the queue. A result other than RUNNABLE
          // leaves the request's state as it is here, and a request not in WAIT only leaves the
          // queue.
          m_store.getWaitQueueManager().delete(rsh, requestId);
          if (isRecurParent(request) && State.WAIT == request.getState())
          {
            // the parent of a schedule stays waiting; its instances run, one after the other
            if (!nextInstance(rsh, m_core.getRequest(rsh, requestId, RequestAux.RequestInfo.DispatchRequest), true))
              endParent(rsh, requestId);
          }
          else if (IncompatibilityResolver.ResolveResult.RUNNABLE == resolved)
          {
            UpdateRequest update = new UpdateRequest();
            update.setState(State.READY, State.WAIT);
            update.setDispatcher(m_store.getContainerInfo().getInstanceId());
            m_core.updateRequest(rsh, requestId, update);
            // the request's files go under the application's request file directory
            if (null == request.getRequestParamValue(SystemProperty.USER_FILE_DIR)
                && (RequestMode.Standard == request.getRequestMode() || RequestMode.Extended == request.getRequestMode()))
              m_core.setRequestParameter(rsh, requestId, SystemProperty.USER_FILE_DIR,
                m_store.getEssConfigFacade(null, request.getApplication(), request.getProcessGroup())
                       .getRequestFileDirectory(true), false, false);
            // Published last, in the same transaction, so the execution work commits together with
            // READY and the file directory.
            m_store.getWorkUnitManager().publishExecutionEvent(
              rsh, m_core.getRequest(rsh, requestId), null);
          }
        }
        abort = false;
      }
      finally
      {
        m_store.close(rsh, abort);
      }
    }
    catch (Exception e)
    {
      m_tracer.log(Level.WARNING, "dispatch of request " + requestId + ": " + e, e);
    }
  }

  /** True when none of the request's sub-requests is left to run. */
  private boolean subRequestsEnded(RuntimeServiceHandle rsh, long parentId) throws Exception
  {
    List<Request> subRequests = m_core.getSubRequests(rsh, parentId);
    // A null list or an empty one counts as ended.
    return null == subRequests || subRequests.stream().allMatch(r -> r.getState().isTerminal());
  }

  // the processor

  private boolean process()
  {
    // requests run side by side, each on a thread of its own, as many as the processor's threads
    boolean full = m_active.get() >= m_config.getProcessorMaxThreads();
    WorkUnit work = inTransaction("processor", rsh -> m_store.getWorkUnitManager().getWork(rsh, null, full
      ? new WorkUnit.WorkType[] {WorkUnit.WorkType.UNBLOCK, WorkUnit.WorkType.CANCEL}
      : new WorkUnit.WorkType[] {WorkUnit.WorkType.EXECUTE, WorkUnit.WorkType.UNBLOCK, WorkUnit.WorkType.CANCEL}, null));
    // Work units go first; events are read only when no work is found.
    if (null == work)
      return handleEvent();
    if (WorkUnit.WorkType.EXECUTE != work.getWorkType())
    {
      execute(work);
      // true makes the loop poll again at once, without waiting.
      return true;
    }
    m_active.incrementAndGet();
    Thread t = new Thread(() -> {
      try
      {
        execute(work);
      }
      finally
      {
        m_active.decrementAndGet();
      }
    }, "ESS request " + work.getRequestId());
    // As a daemon, a running request does not keep the JVM alive after stop().
    t.setDaemon(true);
    t.start();
    return true;
  }

  /** A request's CompleteAsyncRequest (its job's end) or RecoverRequest (it runs again) event. */
  private boolean handleEvent()
  {
    SqlFragment names = new SqlFragment(RtsEventStore.EW_EventName + " IN (?, ?)");
    names.addParam_String("CompleteAsyncRequest");
    names.addParam_String("RecoverRequest");
    EventWork event = inTransaction("events", rsh -> m_store.getEventStoreManager().getAvailableWork(rsh, null, names));
    if (null == event)
      return false;
    long requestId = event.getRequestId();
    // A recovery counts as a failed attempt: it is kept in history, the attempt number goes up by
    // 1, and the request is queued again.
    if ("RecoverRequest".equals(event.getEventName()))
      inTransaction(rsh -> {
        rerun(rsh, m_core.lockAndGetRequest(rsh, requestId), true);
        return null;
      });
    else
    {
      // The request is read before the job is finalized; a null request skips the state change
      // below.
      Request request = inTransaction(rsh -> m_core.getRequest(rsh, requestId));
      ExecuteResult result;
      try
      {
        event.deserializeEvent();
        Map<EndpointProcessor.ExecuteParam, String> status = new HashMap<EndpointProcessor.ExecuteParam, String>();
        status.put(EndpointProcessor.ExecuteParam.RESULT_CODE, (String) event.getEvent().getProps().get("AsyncStatus"));
        status.put(EndpointProcessor.ExecuteParam.RESULT_MESSAGE,
                   (String) event.getEvent().getProps().get("AsyncStatusDetails"));
        // A SUCCESS result makes complete() run finalize with the status from the event, then
        // post-process and cleanup.
        result = complete(requestId, endpoint(event.getApplication()), new ExecuteResult(ExecuteAction.SUCCESS, null), status);
      }
      catch (Exception e)
      {
        result = new ExecuteResult(ExecuteAction.SYSTEM_ERROR, e);
      }
      if (null != request)
        ended(request, setState(requestId, finalState(result, request), result));
    }
    // The event is removed whatever the outcome. If the removal fails, it is logged and the event
    // can be picked up again.
    inTransaction("removing event of request " + requestId, rsh -> {
      m_store.getEventStoreManager().removeWork(rsh, event.getWorkId());
      return null;
    });
    return true;
  }

  private IncompatibilityResolver resolver()
  {
    return IncompatibilityResolver.createResolver(EssMessages.getInstance(), m_store);
  }

  private void execute(WorkUnit work)
  {
    long requestId = work.getRequestId();
    if (WorkUnit.WorkType.UNBLOCK == work.getWorkType())
    {
      inTransaction(rsh -> resolver().unblockAndPublishExecuteWorkEvent(rsh, requestId));
      removeWork(work);
      return;
    }
    if (WorkUnit.WorkType.CANCEL == work.getWorkType())
    {
      // the running job is told to stop (a Java job's cancel, a spawned process ended); it ends CANCELLED
      Endpoint endpoint = endpoint(work.getApplication());
      if (null != endpoint)
        endpoint.cancelRequest(requestId, ((CancelEvent) work).isGraceful());
      removeWork(work);
      return;
    }
    Request request = inTransaction(rsh -> m_core.getRequest(rsh, requestId));
    if (null == request)
    {
      // Work for a request that cannot be read is dropped.
      removeWork(work);
      return;
    }
    if (RtUtil.isJobSetMetaId(request.getDefinitionMetaId()))
    {
      // A job set runs nothing itself; its steps are queued as requests of their own.
      startJobSet(requestId);
      removeWork(work);
      return;
    }
    Endpoint endpoint = endpoint(work.getApplication());
    ExecuteResult result;
    try
    {
      result = new ExecuteResult(endpoint.processSetup(requestId, 0));
      if (ExecuteAction.SUCCESS == result.getAction())
      {
        State running = setState(requestId, State.RUNNING, result);
        // A terminal state means the request ended, for example as cancelled, before it ran, so
        // only the last phases run. A null state means the write failed, and the job goes on.
        result = (null != running && running.isTerminal()) ? new ExecuteResult(ExecuteAction.CANCEL, null)
          : new ExecuteResult(endpoint.preProcessExecute(requestId));
        if (ExecuteAction.SUCCESS == result.getAction())
        {
          result = new ExecuteResult(endpoint.initiateExecute(requestId));
          // a synchronous job runs in its finalize step; an asynchronous one reports its end later
          if (ExecuteAction.SUCCESS == result.getAction() && Boolean.TRUE.equals(result.isAsync()))
          {
            // The request stays RUNNING and its locks stay held until a CompleteAsyncRequest event
            // ends it in handleEvent.
            removeWork(work);
            return;
          }
        }
        // complete() is reached only when setup succeeded. When a later phase failed, it skips
        // finalize but still runs post-process and cleanup.
        result = complete(requestId, endpoint, result, new HashMap<EndpointProcessor.ExecuteParam, String>());
      }
    }
    catch (Exception e)
    {
      // An exception from any phase skips the phases that remain; SYSTEM_ERROR maps to ERROR in
      // finalState.
      result = new ExecuteResult(ExecuteAction.SYSTEM_ERROR, e);
    }
    // The state is written before the work is removed and before the locks are released.
    State end = setState(requestId, finalState(result, request), result);
    removeWork(work);
    ended(request, end);
  }

  /**
   * The endpoint of an application (else of any), the application made the thread's current one.
   */
  private Endpoint endpoint(String app)
  {
    if (null != app && m_appInfos.containsKey(app))
      InternalDerivedConstants.setCurrentApplicationInfo(m_appInfos.get(app));
    Endpoint endpoint = (null == app) ? null : m_endpoints.get(app);
    // An unknown or null application falls back to the first endpoint of any activated
    // application; the result is null only when none is activated.
    return (null == endpoint && !m_endpoints.isEmpty()) ? m_endpoints.values().iterator().next() : endpoint;
  }

  /**
   * A started job's last phases: finalize (when it has run so far), with the status of its end;
   * post-process; cleanup.
   */
  private ExecuteResult complete(long requestId, Endpoint endpoint, ExecuteResult result,
                                 Map<EndpointProcessor.ExecuteParam, String> status) throws Exception
  {
    if (ExecuteAction.SUCCESS == result.getAction())
      result = new ExecuteResult(endpoint.finalizeExecute(requestId,
        EndpointProcessor.ExecuteParamMapSerializer.serialize(status)));
    ExecuteResult post = new ExecuteResult(endpoint.postProcessExecute(requestId));
    // A post-process failure replaces only a success, so an earlier failure is kept.
    if (ExecuteAction.SUCCESS == result.getAction() && ExecuteAction.SUCCESS != post.getAction())
      result = post;
    endpoint.executeCleanup(requestId);
    return result;
  }

  /**
   * The request runs again, its time come (a retry, a recovery, a paused job resumed): queued in
   * its state, the attempt that failed kept in its history.
   */
  private void rerun(RuntimeServiceHandle rsh, Request request, boolean failed) throws Exception
  {
    long requestId = request.getRequestId();
    if (failed)
    {
      // Only a failed run is kept in history and counted; a resume after a pause keeps the attempt
      // number.
      m_core.preserveFailedExecutionAttempt(rsh, requestId);
      UpdateRequest attempt = new UpdateRequest();
      attempt.setValue(Request.RequestItem.EXECUTION_ATTEMPT, request.getExecutionAttempt() + 1);
      m_core.updateRequest(rsh, requestId, attempt);
    }
    m_store.getWaitQueueManager().insert(rsh, WaitQueueElement.createNormalElement(
      m_core.getRequest(rsh, requestId, RequestAux.RequestInfo.DispatchRequest), false));
  }

  /** A request has ended (or waits to run again): its incompatibility locks go, and its job set moves on. */
  private void ended(Request request, State end)
  {
    // A RUNNING request, for example an asynchronous job, keeps its locks.
    if (State.RUNNING == end)
      return;
    inTransaction(rsh -> resolver().releaseLocksAndUnblockRequests(rsh, request.getRequestId()));
    // A null or non-terminal end, such as PAUSED or ERROR_AUTO_RETRY, releases the locks but moves
    // no set and no schedule on.
    if (null == end || !end.isTerminal())
      return;
    if (RequestType.JOBSET_STEP == request.getRequestType())
      inTransaction(rsh -> {
        nextSteps(rsh, request.getParentId(), request.getStepID(), end);
        return null;
      });
    if (RequestType.RECUR_CHILD == request.getRequestType() || RequestType.JOBSET_RECUR_CHILD == request.getRequestType())
      inTransaction(rsh -> {
        Request parent = m_core.lockAndGetRequest(rsh, request.getParentId(), RequestAux.RequestInfo.DispatchRequest);
        // An ended parent, for example one that was cancelled, gets no new instance.
        if (!parent.getState().isTerminal() && !nextInstance(rsh, parent, false))
          endParent(rsh, parent.getRequestId());
        return null;
      });
  }

  // schedules

  private static boolean isRecurParent(Request request)
  {
    return RequestType.RECUR_PARENT == request.getRequestType()
      || RequestType.JOBSET_RECUR_PARENT == request.getRequestType();
  }

  /**
   * The next instance of a schedule's parent, after the occurrence in its schedule state (the first:
   * the one worked out at submit, less the exclusions): created waiting and queued for its time.
   * False when the schedule has no more occurrences before the parent's requested end.
   */
  private boolean nextInstance(RuntimeServiceHandle rsh, Request parent, boolean first) throws Exception
  {
    long parentId = parent.getRequestId();
    Schedule schedule = m_core.getRequestSchedule(rsh, parentId);
    ScheduleState state = (ScheduleState) parent.getItemValue(Request.RequestItem.SCHEDULE_STATE);
    // With no requested start, the schedule is counted from the execution time in its state.
    Calendar start = (null == parent.getRequestedStart()) ? state.getExecutionTime() : parent.getRequestedStart();
    ScheduleState next = first ? schedule.getFirstOccurrence(start, state.getExecutionTime()) : schedule.getNext(state);
    Calendar end = parent.getRequestedEnd();
    // With a null requested end there is no limit; only the schedule's own end stops it.
    if (null == next || (null != end && next.after(end)))
      return false;
    UpdateRequest update = new UpdateRequest();
    // The schedule state is saved before the child is made, so the next call continues from this
    // occurrence.
    update.setScheduleState(next);
    m_core.updateRequest(rsh, parentId, update);
    long child = m_core.createScheduleChildRequest(rsh, parentId, State.WAIT, next.getExecutionTime());
    m_store.getWaitQueueManager().insert(rsh, WaitQueueElement.createNormalElementForScheduleInstance(
      m_core.getRequest(rsh, child, RequestAux.RequestInfo.DispatchRequest), false));
    return true;
  }

  /** The parent of a schedule ends, in the state of its worst instance, once none is left to run. */
  private void endParent(RuntimeServiceHandle rsh, long parentId) throws Exception
  {
    endWhenChildrenEnded(rsh, m_core.lockAndGetRequest(rsh, parentId), true);
  }

  /**
   * A parent (of a schedule's instances, or of a set's steps) ends, in the state of its worst
   * child, once every child has ended.
   */
  private void endWhenChildrenEnded(RuntimeServiceHandle rsh, Request parent, boolean recurChildren) throws Exception
  {
    // A parent with no children ends SUCCEEDED.
    State end = State.SUCCEEDED;
    for (long child : m_core.getImmediateChildIds(rsh, parent.getRequestId(), recurChildren))
    {
      State state = m_core.getRequestState(rsh, child, EnumSet.of(RequestAux.InfoAction.ForRequest));
      // Any child still running leaves the parent unchanged; the check runs again when that child
      // ends.
      if (!state.isTerminal())
        return;
      // For example, SUCCEEDED, WARNING and CANCELLED children end the parent CANCELLED.
      end = worse(end, state);
    }
    UpdateRequest update = new UpdateRequest();
    update.setState(end, parent.getState());
    completed(update);
    m_core.updateRequest(rsh, parent.getRequestId(), update);
  }

  private static void completed(UpdateRequest update)
  {
    update.setProcessPhase(ProcessPhase.Complete);
    update.setProcessEndTime(System.currentTimeMillis());
    update.setCompletedTime(Calendar.getInstance());
  }

  // job sets

  /** RUNNING, and its first step (serial) or all its steps (parallel) submitted. */
  private void startJobSet(long requestId)
  {
    // RUNNING is written in its own transaction. If submitting the steps fails, it is logged and
    // the set stays RUNNING.
    setState(requestId, State.RUNNING, new ExecuteResult(ExecuteAction.SUCCESS, null));
    inTransaction(rsh -> {
      Request set = m_core.lockAndGetRequest(rsh, requestId);
      JobSet jobSet = m_core.getJobSet(rsh, set.getDefinitionMetaId(), requestId);
      if (JobSet.ExecutionMode.PARALLEL == jobSet.getExecutionMode())
        for (JobSetStep step : jobSet.getJsSteps())
          submitStep(rsh, set, step);
      else
        submitStep(rsh, set, step(jobSet, jobSet.getFirstStep()));
      return null;
    });
  }

  private void submitStep(RuntimeServiceHandle rsh, Request set, JobSetStep step) throws Exception
  {
    // the job's definition, over it the set's parameters (its application among them), then the step's own
    ParameterList parameters = new ParameterList();
    ParameterList definition = m_core.getJobDefinition(rsh, step.getJobId(), set.getRequestId()).getParameters();
    ParameterList setParameters =
      m_core.getRequest(rsh, set.getRequestId(), RequestAux.RequestInfo.RequestParam).getRequestParameterList();
    // The lists are added in order (definition, set, step), and null lists are skipped.
    for (ParameterList list : new ParameterList[] {definition, setParameters, step.getStepProps()})
      if (null != list)
        for (ParameterInfo property : list.getAll())
          parameters.add(property);
    long child = m_core.createStepRequest(rsh, set.getRequestId(), set.getAbsoluteParentId(), step.getJobId(),
                                          step.getStepId(), step.getStepId(), State.WAIT, parameters,
                                          set.getDefinitionMetaId());
    UpdateRequest scheduled = new UpdateRequest();
    // The step's scheduled time is now, so it is due at the next dispatcher poll.
    scheduled.setScheduledTime(Calendar.getInstance());
    m_core.updateRequest(rsh, child, scheduled);
    m_store.getWaitQueueManager().insert(rsh, WaitQueueElement.createNormalElement(
      m_core.getRequest(rsh, child, RequestAux.RequestInfo.DispatchRequest), false));
  }

  private static JobSetStep step(JobSet jobSet, String stepId)
  {
    for (JobSetStep step : jobSet.getJsSteps())
      if (step.getStepId().equals(stepId))
        return step;
    // It is null when no step has that id.
    return null;
  }

  /**
   * A step of the job set has ended: a serial set submits the step linked to its end state; the
   * set ends, in the state of its worst step, once no step is left to run.
   */
  private void nextSteps(RuntimeServiceHandle rsh, long setId, String stepId, State stepEnd) throws Exception
  {
    Request set = m_core.lockAndGetRequest(rsh, setId);
    JobSet jobSet = m_core.getJobSet(rsh, set.getDefinitionMetaId(), setId);
    if (JobSet.ExecutionMode.PARALLEL != jobSet.getExecutionMode())
    {
      JobSetParser parser = new JobSetParser();
      parser.set(jobSet);
      String next = parser.getLinkedStep(stepId, stepEnd);
      // A link from a step back to itself counts as no link, so the set may end.
      if (null != next && !next.equals(stepId))
      {
        submitStep(rsh, set, step(jobSet, next));
        return;
      }
    }
    // A parallel set only checks whether it can end, and queues nothing more.
    endWhenChildrenEnded(rsh, set, false);
  }

  /** End states from best to worst. */
  private static final List<State> END_ORDER =
    java.util.Arrays.asList(State.SUCCEEDED, State.WARNING, State.CANCELLED, State.ERROR);

  private static State worse(State a, State b)
  {
    int ia = END_ORDER.indexOf(a), ib = END_ORDER.indexOf(b);
    // A state outside the list counts as ERROR. For example, worse(WARNING, ERROR) and
    // worse(ERROR, WARNING) are both ERROR.
    return (ib < 0 ? State.ERROR : (ib > ia ? b : a));
  }

  private interface Txn<T>
  {
    T run(RuntimeServiceHandle rsh) throws Exception;
  }

  /** Runs the work in a transaction of its own, rolled back when it fails. */
  private <T> T withHandle(Txn<T> work) throws Exception
  {
    RuntimeServiceHandle rsh = m_store.openInternal();
    // abort stays true unless the work returns, so any exception rolls the transaction back before
    // it propagates.
    boolean abort = true;
    try
    {
      T result = work.run(rsh);
      abort = false;
      return result;
    }
    finally
    {
      m_store.close(rsh, abort);
    }
  }

  /** Runs the work in a transaction of its own; a failure is logged and gives null. */
  private <T> T inTransaction(Txn<T> work)
  {
    return inTransaction("engine", work);
  }

  private <T> T inTransaction(String what, Txn<T> work)
  {
    try
    {
      return withHandle(work);
    }
    catch (Exception e)
    {
      m_tracer.log(Level.WARNING, what + ": " + e, e);
      // Null is given both on failure and when the work itself returns null; callers cannot tell
      // the two apart.
      return null;
    }
  }

  private void removeWork(WorkUnit work)
  {
    inTransaction("removing work of request " + work.getRequestId(), rsh -> {
      m_store.getWorkUnitManager().removeWorkUnit(rsh, work.getWorkId());
      return null;
    });
  }

  /**
   * The state that a job's result leaves its request in, as ExecuteAction tells: a pause, and an
   * error that is tried again while the request has retries left (SYS_retries), run again later;
   * null (no change) when the job has been suspended.
   */
  private static State finalState(ExecuteResult result, Request request)
  {
    switch (result.getAction())
    {
      case SUCCESS:
        return State.SUCCEEDED;
      case WARNING:
        return State.WARNING;
      case CANCEL:
      case CANCEL_ERROR:
        return State.CANCELLED;
      case MANUAL_RECOVER_ERROR:
        return State.ERROR_MANUAL_RECOVERY;
      case PAUSE:
        return State.PAUSED;
      case SUSPEND:
        return null;
      case UNKNOWN_ERROR:
      case NOT_STARTED_WAIT:
      case DELAY:
        // For example, with SYS_retries 2, attempts at retried 0 and 1 go to ERROR_AUTO_RETRY, and
        // retried 2 ends in ERROR. Null retries means no retry.
        return (retried(request) < ((null == request.getRetries()) ? 0 : request.getRetries()))
          ? State.ERROR_AUTO_RETRY : State.ERROR;
      default:
        return State.ERROR;
    }
  }

  private static int retried(Request request)
  {
    return (null == request.getRetried()) ? 0 : request.getRetried();
  }

  /**
   * Writes the request's new state, unless it has ended already; a request being cancelled ends
   * CANCELLED. A request to run again is queued; a discarded one (DISCARD, DELETABLE_ERROR) is
   * deleted. Gives the state that the request is left in.
   */
  private State setState(long requestId, State newState, ExecuteResult result)
  {
    return inTransaction("state " + newState + " of request " + requestId, rsh -> {
      Request request = m_core.lockAndGetRequest(rsh, requestId);
      // An ended request is never changed; a null new state (SUSPEND) leaves the current state as
      // it is.
      if (request.getState().isTerminal() || null == newState)
        return request.getState();
      // A CANCELLING request can still go RUNNING; any other outcome, even SUCCEEDED, is written
      // as CANCELLED.
      State state = (State.CANCELLING == request.getState() && State.RUNNING != newState) ? State.CANCELLED : newState;
      UpdateRequest update = new UpdateRequest();
      // DISCARD marks the request deleted without writing a state; DELETABLE_ERROR marks it
      // deleted and also writes the state.
      if (ExecuteAction.DISCARD == result.getAction() || ExecuteAction.DELETABLE_ERROR == result.getAction())
        update.markRequestDeleted();
      if (ExecuteAction.DISCARD != result.getAction())
        update.setState(state, request.getState());
      if (State.RUNNING == state)
      {
        update.setProcessStartTime(System.currentTimeMillis());
        update.setProcessor(m_store.getContainerInfo().getInstanceId());
        // the handle of this execution, which the job's sub-requests name as their parent's
        update.setExecutionRequestHandle(m_core.generateRequestHandle(rsh));
        // whether the job ends by itself or later, as setup found it
        update.setRequestFlag(RequestFlag.AsynchronousValid);
        if (Boolean.TRUE.equals(result.isAsync()))
          update.setRequestFlag(RequestFlag.Asynchronous);
      }
      else
      {
        completed(update);
        if (null != result.getMessage())
          update.setValue(Request.RequestItem.ERROR_WARNING_MESSAGE, result.getMessage());
        if (null != result.getInfo())
          update.setValue(Request.RequestItem.ERROR_WARNING_DETAIL, result.getInfo());
        // a paused job runs again resumed, with the state it paused in
        if (State.PAUSED == state)
        {
          update.setRequestFlag(RequestFlag.ExecutionPaused);
          update.setPausedState(result.getMessage());
          update.incrementPausedCount();
        }
        else
          update.clearRequestFlag(RequestFlag.ExecutionPaused);
        // It is counted here, and finalState compares this count with SYS_retries.
        if (State.ERROR_AUTO_RETRY == state)
          update.setValue(Request.RequestItem.RETRIED, retried(request) + 1);
      }
      m_core.updateRequest(rsh, requestId, update);
      // The rerun is queued in the same transaction, so the state and the queue entry commit
      // together.
      if (State.PAUSED == state || State.ERROR_AUTO_RETRY == state)
        rerun(rsh, request, State.ERROR_AUTO_RETRY == state);
      return state;
    });
  }

  private Thread loop(String name, boolean dispatcher)
  {
    Thread t = new Thread(() -> {
      Thread self = Thread.currentThread();
      long wait = 0;
      // After a stop and a restart, the old thread exits at its next check because the field names
      // the new thread.
      while (self == (dispatcher ? m_dispatcher : m_processor))
      {
        boolean more = false;
        // the dispatcher polls again after its minimum interval while requests come due; idle, it
        // waits twice as long each time, up to its maximum interval
        if (dispatcher)
        {
          long min = 1000L * m_config.getMinDispatcherInterval();
          // For example, with a minimum of 5 and a maximum of 60 seconds, idle waits run 5, 10,
          // 20, 40, 60, 60 s, and any due request resets the wait to 5 s.
          wait = dispatch() ? min : Math.min(1000L * m_config.getMaxDispatcherInterval(), Math.max(min, 2 * wait));
        }
        else
          more = process();
        // The dispatcher always waits between polls; the processor waits only when it found
        // nothing to do.
        if (!more)
        {
          try
          {
            synchronized (m_wake)
            {
              // configure() may end this wait early through notifyAll.
              m_wake.wait(Math.max(m_pollMillis, wait));
            }
          }
          catch (InterruptedException e)
          {
            // An interrupt, from stop, ends the thread.
            return;
          }
        }
      }
    }, name);
    t.setDaemon(true);
    return t;
  }

  // ConfigListener

  /**
   * Starts or stops the dispatcher and the processor as the configuration enables them; its poll
   * intervals and thread count hold from now on.
   */
  public void configure(oracle.as.scheduler.adapter.config.Configuration config)
  {
    // The configuration is set before the notify, so the woken loops read the new values.
    m_config = config;
    synchronized (m_wake)
    {
      m_wake.notifyAll();
    }
    // Start and stop are synchronized and check for null, so repeating them is harmless.
    if (config.getDispatcherEnabled())
      startDispatcher();
    else
      stopDispatcher();
    if (config.getProcessorEnabled())
      startProcessor();
    else
      stopProcessor();
  }

  // ManagedResource

  public synchronized void startDispatcher()
  {
    if (null == m_dispatcher)
    {
      m_dispatcher = loop("ESS dispatcher", true);
      m_dispatcherStart = System.currentTimeMillis();
      m_dispatcher.start();
    }
  }

  public synchronized void stopDispatcher()
  {
    Thread t = m_dispatcher;
    m_dispatcher = null;
    m_dispatcherStart = 0;
    if (null != t)
      t.interrupt();
  }

  /** The JSR-77 state: 1 running, 3 stopped. */
  public int getDispatcherStatus()
  {
    return (null == m_dispatcher) ? 3 : 1;
  }

  public long getDispatcherStartTime()
  {
    return m_dispatcherStart;
  }

  public synchronized void startProcessor()
  {
    if (null == m_processor)
    {
      m_processor = loop("ESS processor", false);
      m_processorStart = System.currentTimeMillis();
      m_processor.start();
    }
  }

  public synchronized void stopProcessor()
  {
    Thread t = m_processor;
    m_processor = null;
    m_processorStart = 0;
    if (null != t)
      t.interrupt();
  }

  /** The JSR-77 state: 1 running, 3 stopped. */
  public int getProcessorStatus()
  {
    return (null == m_processor) ? 3 : 1;
  }

  public int getProcessorActiveThreads()
  {
    return m_active.get();
  }

  public long getProcessorStartTime()
  {
    return m_processorStart;
  }

  public Set<String> getEnabledApplications()
  {
    // This is a read-only view that follows activations and deactivations.
    return Collections.unmodifiableSet(m_apps.keySet());
  }

  public Map<String, String> getEnabledApplicationsMap()
  {
    // This is a copy, so it does not change afterwards.
    return new LinkedHashMap<String, String>(m_apps);
  }

  public Map<String, String[]> getEnabledApplicationsWithStripesMap()
  {
    Map<String, String[]> map = new HashMap<String, String[]>();
    for (Map.Entry<String, HostingApplicationInfo> e : m_appInfos.entrySet())
      map.put(e.getKey(), new String[] {m_apps.get(e.getKey()), e.getValue().getStripe()});
    return map;
  }

  public Map<String, String> getDeployedApplications()
  {
    Map<String, String> map = new HashMap<String, String>();
    for (Map.Entry<String, HostingApplicationInfo> e : m_appInfos.entrySet())
      map.put(e.getKey(), e.getValue().getDeployedName());
    return map;
  }

  public Binding[] getBindings()
  {
    return new Binding[0];
  }

  public ActiveBinding[] getActiveBindings()
  {
    return new ActiveBinding[0];
  }

  public void reloadWorkAssignments(List<MetadataObjectId> metadataObjectIds)
  {
  }

  public void quiesceESS(Date quiesceTime, int pollIntervalSeconds, int timeoutSeconds, boolean force)
  {
    // In this package the unqualified name resolves to java.lang.UnsupportedOperationException,
    // which is unchecked.
    throw new UnsupportedOperationException("quiesce");
  }

  public void unQuiesceESS()
  {
    throw new UnsupportedOperationException("quiesce");
  }

  public boolean isServerQuiesced()
  {
    return false;
  }

  public ServerQuiesceState getServerQuiesceState()
  {
    return ServerQuiesceState.NO_QUIESCE;
  }
}
