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
 * MBean implementation for the Request Processor.
 */

public class Processor implements ProcessorMXBean, StateManagementProvider
{
   /**
    * Construct the Processor MBean implementation.
    *
    * @param  adapterInst - the Processor resource adapter instance
    */
   public Processor(ManagedResource adapterInst)
   {
      m_managedObj = adapterInst;
   }

   /**
    * Get the MBean protocol version.
    *
    * @return the ProtocolVersion of the MBean.
    */
   public ProtocolVersion getProtocolVersion()
   {
      return s_protocolVersion;
   }

   /**
    * The number of threads currently active in the processor.
    * @return the active thread count
    */
   public int getActiveThreadCount()
   {
      Locale origLocale = null;
      try
      {
         // Switch to appropriate locale for error messages:
         origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

         return m_managedObj.getProcessorActiveThreads();
      }
      finally
      {
         // Switch back original locale:
         EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
      }
   }

   /**
    * Return an array of enabled application names, excluding ESSAPP.
    *
    * @return An array of application names
    */
   public String[] getEnabledApplications()
   {
      Locale origLocale = null;
      try
      {
         // Switch to appropriate locale for error messages:
         origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
         // The ESSAPP entry is removed from the set returned by the managed resource. Whether that
         // also changes the resource's own data depends on whether getEnabledApplications returns
         // a copy.
         Set<String> appNames = m_managedObj.getEnabledApplications();
         // strip ESSAPP
         appNames.remove("ESSAPP");
         // This copies the set into a String array. An empty set, or one that held only ESSAPP,
         // gives a zero-length array.
         return appNames.toArray(new String[appNames.size()]);
      }
      finally
      {
         // Switch back original locale:
         EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
      }
   }

   /**
    * Return a Map of enabled application names, excluding ESSAPP.
    *
    * @return a map of application names
    */
   public Map<String,String> getEnabledApplicationsMap()
   {
      Locale origLocale = null;
      try
      {
         // Switch to appropriate locale for error messages:
         origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
         Map<String, String> apps = m_managedObj.getEnabledApplicationsMap();
         // As with the set, the ESSAPP removal acts directly on the map the resource returns. An
         // absent ESSAPP key is not an error, since remove just has nothing to do.
         apps.remove("ESSAPP");
         return apps;
      }
      finally
      {
         // Switch back original locale:
         EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
      }
   }

   /**
    * Return a map of enabled application names with stripe information, excluding ESSAPP.
    *
    * @return a map of application names to stripe information
    */
   public Map<String,String[]> getEnabledApplicationsWithStripesMap()
   {
      Locale origLocale = null;
      try
      {
         // Switch to appropriate locale for error messages:
         origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());
         Map<String, String[]> apps = m_managedObj.getEnabledApplicationsWithStripesMap();
         // The stripe map is filtered the same way as the other application views, so ESSAPP never
         // appears in any enabled-application result.
         apps.remove("ESSAPP");
         return apps;
      }
      finally
      {
         // Switch back original locale:
         EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
      }

   }

   /**
    * A map of deployed applications as provided by the managed resource.
    *
    * @return a Map of deployed applications
    */
   public Map<String,String> getDeployedApplications()
   {
      Locale origLocale = null;
      try
      {
         // Switch to appropriate locale for error messages:
         origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

         // Unlike the enabled-application methods, this returns deployed applications without
         // filtering, so ESSAPP is included if the resource lists it.
         return m_managedObj.getDeployedApplications();
      }
      finally
      {
         // Switch back original locale:
         EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
      }
   }

   /**
    * The number of seconds that this processor has been started.
    *
    * @return elapsed time in seconds
    */
   public long getElapsedTime()
   {
      Locale origLocale = null;
      try
      {
         // Switch to appropriate locale for error messages:
         origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

         long elapsedTime = 0;
         // A start time of zero or less means the processor has not recorded a start, so zero
         // seconds is reported.
         long startTime = m_managedObj.getProcessorStartTime();
         if (startTime > 0)
         {
            // The processor start time is read again rather than reusing startTime. Integer
            // division truncates, so 1500 ms of uptime reports 1 second.
            elapsedTime = (System.currentTimeMillis()-m_managedObj.getProcessorStartTime())/1000;
         }

         return elapsedTime;
      }
      finally
      {
         // Switch back original locale:
         EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
      }
   }

   /**
    * The bindings of this processor.
    *
    * @return the bindings of this processor.
    */
   public Binding[] getBindings()
   {
      Locale origLocale = null;
      try
      {
         // Switch to appropriate locale for error messages:
         origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

         return m_managedObj.getBindings();
      }
      finally
      {
         // Switch back original locale:
         EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
      }
   }

   /**
    * The active bindings of this processor.
    *
    * @return the active bindings of this processor
    */
   public ActiveBinding[] getActiveBindings()
   {
      Locale origLocale = null;
      try
      {
         // Switch to appropriate locale for error messages:
         origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

         return m_managedObj.getActiveBindings();
      }
      finally
      {
         // Switch back original locale:
         EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
      }
   }

   /**
    * Reloads work assignments for the changed metadata.
    * @param changedMetadataIds metadata that was changed
    */
   public void reloadWorkAssignments(List<MetadataObjectId> changedMetadataIds)
   {
      Locale origLocale = null;
      try
      {
         // Switch to appropriate locale for error messages:
         origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

         m_managedObj.reloadWorkAssignments(changedMetadataIds);
      }
      finally
      {
         // Switch back original locale:
         EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
      }
   }

   /**
    * Retrieve the default ESS work assignment.
    *
    * @return  the id of the default ESS work assignment
    * @see     oracle.as.scheduler.management.ProcessorMXBean
    */
   public MetadataObjectId getDefaultWorkAssignmentId()
   {
      Locale origLocale = null;
      try
      {
         // Switch to appropriate locale for error messages:
         origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

         // The default work assignment id comes from WAHelper, not from the managed resource. The
         // locale switch still applies to any messages it produces.
         return WAHelper.getDefaultWorkAssignmentId();
      }
      finally
      {
         // Switch back original locale:
         EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
      }
   }


   /**
    * Get the JSR77 state.
    *
    * @return the JSR77 state value
    */
   public int getJSR77State()
   {
      // Switch to appropriate locale for error messages:
      Locale origLocale = null;
      // The switch here is nested with the one inside getstate. Because each level restores the
      // locale it saw on entry, the outer caller's locale is back in place on return.
      try
      {
         origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

         return this.getstate();
      }
      finally
      {
         // Switch back original locale:
         EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
      }
   }

   /**
    * Set ess quiesce information for at the given patch time
    */
   public void quiesceESS(Date absolutePatchTime, int preQuiesceLength, int quiesceLength, boolean killJobs)
   {
      Locale origLocale = null;
      try
      {
         // Switch to appropriate locale for error messages:
         origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

         // The patch time and both length values are passed through unchanged. This adapter does
         // no range checking, so the managed resource alone decides what is valid.
         m_managedObj.quiesceESS(absolutePatchTime, preQuiesceLength, quiesceLength, killJobs);
      }
      finally
      {
         // Switch back original locale:
         EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
      }
   }

   /**
    * Clear ess quiesce information
    */
   public void unQuiesceESS()
   {
      Locale origLocale = null;
      try
      {
         // Switch to appropriate locale for error messages:
         origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

         m_managedObj.unQuiesceESS();
      }
      finally
      {
         // Switch back original locale:
         EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
      }
   }

   public boolean isQuiesced()
   {
      Locale origLocale = null;
      try
      {
         // Switch to appropriate locale for error messages:
         origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

         // This reports whether the server is quiesced, as opposed to the numeric state returned
         // by getServerQuiesceState.
         return m_managedObj.isServerQuiesced();
      }
      finally
      {
         // Switch back original locale:
         EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
      }
   }

   /**
    * Get the QuiesceState
    *
    * @return a enumerated integer value of the Quiesce State
    */
   public int getServerQuiesceState()
   {
      Locale origLocale = null;
      try
      {
         // Switch to appropriate locale for error messages:
         origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

         // The quiesce state is returned as its integer value so the MXBean exposes a plain int. A
         // null state from the resource would cause a NullPointerException here.
         return m_managedObj.getServerQuiesceState().value();
      }
      finally
      {
         // Switch back original locale:
         EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
      }
   }

   /**
    * Get the state.
    *
    * @return The state.
    */
   public int getstate()
   {
      Locale origLocale = null;
      try
      {
         // Switch to appropriate locale for error messages:
         origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

         return this.getStateManagementSupport().getState();
      }
      finally
      {
         // Switch back original locale:
         EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
      }
   }

   /**
    * Get the start time.
    *
    * @return the start time of the object in milliseconds since 1970.
    */
   public long getstartTime()
   {
      // Like Dispatcher, this reads the start time through the state support without switching
      // locale.
      return this.getStateManagementSupport().getStartTime();
   }
   /**
    * Starts the service and records an audit event if auditing is enabled.
    *
    * @exception    IllegalStateException  The service is not in a valid state
    *                to be invoked.
    */
   public void start() throws IllegalStateException
   {
      Locale origLocale = null;
      try
      {
         // Switch to appropriate locale for error messages:
         origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

         // The StartProcessor audit event is written only after start returns normally.
         this.getStateManagementSupport().start();

         if (EssAuditor.isEnabled(RequestProcessorEvent.StartProcessor.class))
         {
            EssAuditor.log(new RequestProcessorEvent.StartProcessor());
         }
      }
      finally
      {
         // Switch back original locale:
         EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
      }
   }

   /**
    * Starts the service recursively and records an audit event if auditing is enabled.
    *
    * @exception     IllegalStateException - The service is not in a valid state to be
    *                    invoked.
    */
   public void startRecursive() throws IllegalStateException
   {
      Locale origLocale = null;
      try
      {
         // Switch to appropriate locale for error messages:
         origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

         // The recursive start is recorded with the same StartProcessor event as a plain start.
         this.getStateManagementSupport().startRecursive();

         if (EssAuditor.isEnabled(RequestProcessorEvent.StartProcessor.class))
         {
            EssAuditor.log(new RequestProcessorEvent.StartProcessor());
         }
      }
      finally
      {
         // Switch back original locale:
         EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
      }
   }

   /**
    * Stops the service and records an audit event if auditing is enabled.
    *
    * @exception IllegalStateException  The service is not in a valid state
    *                to be invoked.
    */
   public void stop() throws IllegalStateException
   {
      Locale origLocale = null;
      try
      {
         // Switch to appropriate locale for error messages:
         origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

         // A stop that throws skips the StopProcessor audit entry.
         this.getStateManagementSupport().stop();

         if (EssAuditor.isEnabled(RequestProcessorEvent.StopProcessor.class))
         {
            EssAuditor.log(new RequestProcessorEvent.StopProcessor());
         }
      }
      finally
      {
         // Switch back original locale:
         EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
      }
   }

   /**
    * The injected JMX support supplies the locale for every switch in this class, so it must be
    * set before any managed call.
    */
   @Inject
   public void setJMXSupport(JMXSupport jmxSupport)
   {
      m_jmxSupport = jmxSupport;
   }

   @Inject
   public void setEventBroadcaster(EventBroadcaster eventBroadcaster)
   {
      m_eventBroadcaster = eventBroadcaster;
   }

   /**
    * Get whether this object is stateManageable or not
    *
    * @return Boolean corresponding to whether object is stateManageable
    */
   public boolean getstateManageable()
   {
      return true;
   }

   /**
    * Get whether this object is eventProvider or not
    *
    * @return Boolean corresponding to whether object is eventProvider
    */
   public boolean geteventProvider()
   {
      return true;
   }

   /**
    * Get whether this object is statisticsProvider or not
    *
    * @return Boolean corresponding to whether object is statisticsProvider
    */
   public boolean getstatisticsProvider()
   {
      return false;
   }

   /**
    * This adapter maps the framework's state calls onto the processor resource. startRecursive
    * calls the same startProcessor as start, so a recursive start does nothing extra.
    */
   private class StateManagementFunctionality implements InternalStateManagementFull
   {
      public void start() throws IllegalStateException
      {
         Processor.this.m_managedObj.startProcessor();
      }

      public void startRecursive() throws IllegalStateException
      {
         Processor.this.m_managedObj.startProcessor();
      }

      public void stop() throws IllegalStateException
      {
         Processor.this.m_managedObj.stopProcessor();
      }

      public long getStartTime()
      {
         return Processor.this.m_managedObj.getProcessorStartTime();
      }

      @SuppressWarnings("deprecation")
      public int getState()
      {
         return Processor.this.m_managedObj.getProcessorStatus();
      }
   }

   /**
    * The support object is built once, on first use, without synchronization. It uses the
    * broadcaster and JMX support that have been injected at that moment.
    */
   private InternalStateManagementFull getStateManagementSupport()
   {
      if (m_stateMgmtFull == null)
      {
         // These are the processor's bundle and message keys for the starting, running, stopping,
         // stopped and failed states, in that order.
         m_stateMgmtFull =
            new InternalStateManagementFullSupport(new StateManagementFunctionality(), m_eventBroadcaster, m_jmxSupport,
               this,
               "oracle.as.scheduler.localization.Messages",
               "mbean.processor.state.starting",
               "mbean.processor.state.running",
               "mbean.processor.state.stopping",
               "mbean.processor.state.stopped",
               "mbean.processor.state.failed");
      }
      return m_stateMgmtFull;
   }

   private ManagedResource                    m_managedObj       = null;
   private EventBroadcaster                   m_eventBroadcaster = null;
   private JMXSupport                         m_jmxSupport     = null;
   private InternalStateManagementFull        m_stateMgmtFull    = null;
}
