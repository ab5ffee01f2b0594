/*
 * Exposes the request processor's management attributes and operations over JMX, passing each call
 * on to the ManagedResource given to the constructor. Most methods first switch the calling
 * thread's message locale to the JMX client's locale, then restore the earlier locale in a finally
 * block. Start, stop and state queries go through an InternalStateManagementFullSupport object
 * built on first use. That object wraps an inner class which forwards to the same managed
 * resource. It takes the injected JMXSupport and EventBroadcaster as they are when it is first
 * built, so both setters should be called before the first state or lifecycle call.
 */
package oracle.as.scheduler.adapter.mbeans;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.as.jmx.framework.InternalStateManagementFull;
import oracle.as.jmx.framework.InternalStateManagementFullSupport;
import oracle.as.jmx.framework.StateManagementProvider;
import oracle.as.jmx.framework.annotations.Inject;
import oracle.as.jmx.framework.services.EventBroadcaster;
import oracle.as.jmx.framework.services.JMXSupport;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.audit.EssAuditor;
import oracle.as.scheduler.audit.RequestProcessorEvent;
import oracle.as.scheduler.core.WAHelper;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.management.ActiveBinding;
import oracle.as.scheduler.management.Binding;
import oracle.as.scheduler.management.ProcessorMXBean;
import oracle.as.scheduler.management.ProtocolVersion;

/**
 * This class implements the MBean interface for the request processor
 * involves 
 *    1.Start
 *    2.Stop
 *    3.Reload of work assignments
 *    4.Quiescence
 */
public class Processor implements ProcessorMXBean, StateManagementProvider
{
  /**
   * Keeps the resource that every attribute read and operation below is delegated to; nothing here
   * checks it for null.
   */
  public Processor(ManagedResource adapterInst)
  {
    m_managedObj = adapterInst;
  }
  public ProtocolVersion getProtocolVersion()
  {
    return s_protocolVersion;
  }

  /**
   * The locale returned by the first switch is handed back in the finally block, so the thread's
   * locale is restored even when the delegate throws; the same wrapping is repeated in most
   * methods below.
   */
  public int getActiveThreadCount() {
    Locale origLocale = null;
    try {
      origLocale = EssMessages.getInstance().
                                 switchCurrentThreadLocale(m_jmxSupport.getLocale());
      return m_managedObj.getProcessorActiveThreads();
    } finally {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  public String[] getEnabledApplications()
  {
    Locale origLocale = null;
    try
    {
      origLocale = EssMessages.getInstance().
                                 switchCurrentThreadLocale(m_jmxSupport.getLocale());
      Set<String> appNames = m_managedObj.getEnabledApplications();
      // Removes the "ESSAPP" entry from the set the resource returns, so the array lists only the
      // other enabled applications; the removal acts on that returned set itself.
      appNames.remove("ESSAPP");
      // Passing an array sized to the set lets toArray fill it directly instead of allocating
      // another.
      return appNames.toArray(new String[appNames.size()]);
    }
    finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  public Map<String, String> getEnabledApplicationsMap()
  {
    Locale origLocale = null;
    try
    {
      origLocale = EssMessages.getInstance().
                                 switchCurrentThreadLocale(m_jmxSupport.getLocale());
      Map<String, String> apps = m_managedObj.getEnabledApplicationsMap();
      // As with the array form, the "ESSAPP" key is taken out of the returned map before it
      // reaches the JMX client.
      apps.remove("ESSAPP");
      return apps;
    }
    finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  public Map<String, String[]> getEnabledApplicationsWithStripesMap()
  {
    Locale origLocale = null;
    try
    {
      origLocale = EssMessages.getInstance().
                                 switchCurrentThreadLocale(m_jmxSupport.getLocale());
      Map<String, String[]> apps = m_managedObj.getEnabledApplicationsWithStripesMap();
      // Same "ESSAPP" removal as above, applied to the map whose values are string arrays.
      apps.remove("ESSAPP");
      return apps;
    }
    finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  public Map<String, String> getDeployedApplications()
  {
    Locale origLocale = null;
    try
    {
      origLocale = EssMessages.getInstance().
                                 switchCurrentThreadLocale(m_jmxSupport.getLocale());
      return m_managedObj.getDeployedApplications();
    }
    finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  public long getElapsedTime() {
    Locale origLocale = null;
    try
    {
      origLocale = EssMessages.getInstance().
                                 switchCurrentThreadLocale(m_jmxSupport.getLocale());
      long elapsedTime = 0L;
      long startTime = m_managedObj.getProcessorStartTime();
      // A start time of zero or less yields 0; otherwise the millisecond difference is divided by
      // 1000 and truncated, e.g. a start 12,500 ms before now gives 12 seconds. The start time is
      // read a second time inside the expression.
      if (startTime > 0)
        elapsedTime = (System.currentTimeMillis() - m_managedObj.getProcessorStartTime()) / 1000;
      return elapsedTime;
    }
    finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Returns whatever binding array the managed resource supplies, unchanged.
   */
  public Binding[] getBindings()
  {
    Locale origLocale = null;
    try
    {
      origLocale = EssMessages.getInstance().
                     switchCurrentThreadLocale(m_jmxSupport.getLocale());
      return m_managedObj.getBindings();
    }
    finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  public ActiveBinding[] getActiveBindings()
  {
    Locale origLocale = null;
    try
    {
      origLocale = EssMessages.getInstance().
                     switchCurrentThreadLocale(m_jmxSupport.getLocale());
      return m_managedObj.getActiveBindings();
    }
    finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Reloads the work assignments for the changed metadata ids
   * through the managed resource.
   */
  public void reloadWorkAssignments(List<MetadataObjectId> changedMetadataIds)
  {
    Locale origLocale = null;
    try
    {
      origLocale = EssMessages.getInstance().
                     switchCurrentThreadLocale(m_jmxSupport.getLocale());
       // Forwards the list of changed ids unchanged; any filtering or handling of an empty list
       // happens in the managed resource.
       m_managedObj.reloadWorkAssignments(changedMetadataIds);
    }  // end try
    finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }  // end finally
  } // end reloadWorkAssignments

  /**
   * Returns the default Work Assignment ID.
   * @return MetaDataObjectId
   */
  
  public MetadataObjectId getDefaultWorkAssignmentId()
  {
    Locale origLocale = null;
    try
    {
      origLocale = EssMessages.getInstance().
                     switchCurrentThreadLocale(m_jmxSupport.getLocale());
      // Unlike the neighbouring methods, the default id comes from the static WAHelper rather than
      // from the managed resource.
      return WAHelper.getDefaultWorkAssignmentId();
    }  // end try
    finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }  // end finally
  }
  /**
   * The JSR77 State attribute.
   * @return the state
   */
  public int getJSR77State()
  {
    Locale origLocale = null;
    try
    {
      origLocale = EssMessages.getInstance().
                     switchCurrentThreadLocale(m_jmxSupport.getLocale());
      // getstate does its own locale switch, so the switches nest: the inner finally restores the
      // client locale set here, and this finally restores the caller's original.
      return getstate();
    }
    finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }
  /**
   * Quiesces ESS through the managed resource.
   */
  public void quiesceESS(Date absolutePatchTime, int preQuiesceLength,
                         int quiesceLength, boolean killJobs) 
  {
    Locale origLocale = null;
    try
    {
      origLocale = EssMessages.getInstance().
                     switchCurrentThreadLocale(m_jmxSupport.getLocale());
      // The quiesce arguments are passed through untouched; their meaning and validation belong to
      // the managed resource.
      m_managedObj.quiesceESS(absolutePatchTime, preQuiesceLength,
                              quiesceLength, killJobs);
    }
    finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Unquiesces ESS through the managed resource.
   */
  public void unQuiesceESS()
  {
    Locale origLocale = null;
    try
    {
      origLocale = EssMessages.getInstance().
                     switchCurrentThreadLocale(m_jmxSupport.getLocale());
      m_managedObj.unQuiesceESS();
    }
    finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Accessor for the attribute which indicates whether ESS is quiesced or not
   */
  public boolean isQuiesced()
  {
    Locale origLocale = null;
    try
    {
      origLocale = EssMessages.getInstance().
                     switchCurrentThreadLocale(m_jmxSupport.getLocale());
      return m_managedObj.isServerQuiesced();
    }
    finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /*
   * Accessor for the quiesce state.
   */
  public int getServerQuiesceState()
  {
    Locale origLocale = null;
    try
    {
      origLocale = EssMessages.getInstance().
                     switchCurrentThreadLocale(m_jmxSupport.getLocale());
      // The resource returns a quiesce state object, and its value() is what goes out as the
      // integer attribute.
      return m_managedObj.getServerQuiesceState().value();
    }
    finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }
  /**
   * The state attribute.
   * @return the state
   */
  public int getstate()
  {
    Locale origLocale = null;
    try
    {
      origLocale = EssMessages.getInstance().
                                 switchCurrentThreadLocale(m_jmxSupport.getLocale());
      // The state comes from the state management support, which asks the inner class and so the
      // processor status of the managed resource.
      return getStateManagementSupport().getState();
    }
    finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }
  /**
   * Reads the start time through the state support with no locale switch.
   */
  public long getstartTime() {
    return getStateManagementSupport().getStartTime();
  }
  /**
   * Start operation.
   * @throws IllegalStateException if an illegal state is encountered
   */
  public void start() throws IllegalStateException
  {
    Locale origLocale = null;
    try
    {
      origLocale = EssMessages.getInstance().
                     switchCurrentThreadLocale(m_jmxSupport.getLocale());
      // The support calls the inner class, which calls startProcessor; the audit event is built
      // and logged only if start returns without throwing and auditing is enabled for that event
      // type.
      getStateManagementSupport().start();
      if (EssAuditor.isEnabled(RequestProcessorEvent.StartProcessor.class))
      {
        RequestProcessorEvent event = new RequestProcessorEvent.StartProcessor();
        EssAuditor.log(event);
      } }
    finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }
  
  public void startRecursive() throws IllegalStateException 
  {
    Locale origLocale = null;
    try 
    {
      origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
      // Logs the same StartProcessor event type as start, since the inner class starts the
      // processor the same way in both cases.
      getStateManagementSupport().startRecursive();
      if (EssAuditor.isEnabled(RequestProcessorEvent.StartProcessor.class)) 
      {
        RequestProcessorEvent event = new RequestProcessorEvent.StartProcessor();
        EssAuditor.log(event);
      }
    }
    finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }
  /**
   * Stop operation.
   * @throws IllegalStateException if an illegal state is encountered
   */
  public void stop() throws IllegalStateException
  {
    Locale origLocale = null;
    try
    {
      origLocale = EssMessages.getInstance().
                     switchCurrentThreadLocale(m_jmxSupport.getLocale());
      // A StopProcessor audit event is logged only after stop returns normally.
      getStateManagementSupport().stop();
      if (EssAuditor.isEnabled(RequestProcessorEvent.StopProcessor.class)) 
      {
        RequestProcessorEvent event = new RequestProcessorEvent.StopProcessor();
        EssAuditor.log(event);
      }
    }
    finally
    {
      EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
    }
  }

  /**
   * Injected by the JMX framework; the locale lookup in nearly every method and the state support
   * both depend on this value.
   */
  @Inject
  public void setJMXSupport(JMXSupport jmxSupport)
  {
    m_jmxSupport = jmxSupport;
  }

  /**
   * Needed only when the state support is first built, where it is passed in for state change
   * events.
   */
  @Inject
  public void setEventBroadcaster(EventBroadcaster eventBroadcaster)
  {
    m_eventBroadcaster = eventBroadcaster;
  }
  /**
   * Declares the bean as state manageable and as an event provider, but not a statistics provider.
   */
  public boolean getstateManageable()
  {
    return true;
  }

  public boolean geteventProvider()
  {
    return true;
  }

  public boolean getstatisticsProvider()
  {
    return false;
  }

  /**
   * The state management operations for the request processor.
   */
  private class StateManagementFunctionality
                                 implements InternalStateManagementFull
  {
    /**
     * Create an instance.
     */
    public StateManagementFunctionality()
    {
    }

    /**
     * Called by the state support during start; it starts the processor on the managed resource.
     */
    public void start() throws IllegalStateException
    {
      m_managedObj.startProcessor();
    }
    
    /**
     * Does the same as start, since the request processor has no children to start in turn.
     */
    public void startRecursive() throws IllegalStateException 
    {
      m_managedObj.startProcessor();
    }

    public void stop() throws IllegalStateException
    {
      m_managedObj.stopProcessor();
    }

    public long getStartTime()
    {
      return m_managedObj.getProcessorStartTime();
    }

    /**
     * The numeric status from the managed resource is reported as the state as it is.
     */
    public int getState()
    {
      return m_managedObj.getProcessorStatus();
    }
  }

  /**
   * Prepares the state management object.
   *
   * @returns the state management object.
   */
  private InternalStateManagementFull getStateManagementSupport()
  {
    // Built only once. The broadcaster and JMX support passed in are those set at this moment, so
    // later setter calls do not reach the support object. The bundle name and the five keys supply
    // the localized names for starting, running, stopping, stopped and failed.
    if (m_stateMgmtFull == null) {
      m_stateMgmtFull = new
        InternalStateManagementFullSupport(new StateManagementFunctionality(),
                                           m_eventBroadcaster,
                                           m_jmxSupport, this,
                                           "oracle.as.scheduler.localization.Messages",
                                           "mbean.processor.state.starting",
                                           "mbean.processor.state.running",
                                           "mbean.processor.state.stopping",
                                           "mbean.processor.state.stopped",
                                           "mbean.processor.state.failed");
    }
    return m_stateMgmtFull;
  }
  /**
   * Set in the constructor; every processor query and operation goes through it.
   */
  private ManagedResource m_managedObj               = null;
  private EventBroadcaster m_eventBroadcaster        = null;
  private JMXSupport m_jmxSupport                    = null;
  /**
   * Null until getStateManagementSupport first runs, then reused for the life of this bean.
   */
  private InternalStateManagementFull m_stateMgmtFull = null;
}
