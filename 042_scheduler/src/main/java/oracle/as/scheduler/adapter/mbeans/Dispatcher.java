package oracle.as.scheduler.adapter.mbeans;

import java.util.Locale;

import oracle.as.jmx.framework.InternalStateManagementFull;
import oracle.as.jmx.framework.InternalStateManagementFullSupport;
import oracle.as.jmx.framework.StateManagementProvider;
import oracle.as.jmx.framework.annotations.Inject;
import oracle.as.jmx.framework.services.EventBroadcaster;
import oracle.as.jmx.framework.services.JMXSupport;
import oracle.as.scheduler.audit.EssAuditor;
import oracle.as.scheduler.audit.RequestDispatcherEvent;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.management.DispatcherMXBean;
import oracle.as.scheduler.management.ProtocolVersion;

/**
 * MBean implementation for the Request Dispatcher.
 */

public class Dispatcher implements DispatcherMXBean, StateManagementProvider
{
   /**
    * Construct the Dispatcher MBean implementation.
    *
    * @param  adapterInst - the Dispatcher resource adapter instance
    */
   public Dispatcher(ManagedResource adapterInst)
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
    * Get the time in seconds that this dispatcher has been started.
    *
    * @return elapsed time in seconds
    */
   public long getElapsedTime()
   {
      Locale origLocale = null;
      // The locale switch sits inside the try, so the finally block always restores the caller's
      // locale. If the switch itself throws, origLocale is still null and null is what gets passed
      // back to switchCurrentThreadLocale.
      try
      {
         // Switch to appropriate locale for error messages:
         origLocale = EssMessages.getInstance().switchCurrentThreadLocale(m_jmxSupport.getLocale());

         long elapsedTime = 0;
         // A start time of zero or less means the dispatcher has not recorded a start, so zero
         // seconds is reported instead of an elapsed time measured from the epoch.
         long startTime = m_managedObj.getDispatcherStartTime();
         if (startTime > 0)
         {
            // The start time is read a second time here rather than reusing startTime, so a
            // restart between the two reads can change the value used. The division truncates, so
            // 2999 ms of uptime reports 2 seconds.
            elapsedTime = (System.currentTimeMillis()-m_managedObj.getDispatcherStartTime())/1000;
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
    * Get the JSR77 state.
    *
    * @return the JSR77 state value
    */
   public int getJSR77State()
   {
      // This delegates to getstate, which performs its own locale switch, so no switch is needed
      // here.
      return this.getstate();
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
      // Unlike the other accessors, this one does no locale switch, because it only reads a
      // timestamp.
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

         // The audit event is logged only after the state change returns normally. If start throws
         // IllegalStateException, no start event is recorded.
         this.getStateManagementSupport().start();

         if (EssAuditor.isEnabled(RequestDispatcherEvent.StartDispatcher.class))
         {
            EssAuditor.log(new RequestDispatcherEvent.StartDispatcher());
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

         // The recursive start is audited with the same StartDispatcher event as a plain start, so
         // the audit trail cannot tell the two apart.
         this.getStateManagementSupport().startRecursive();

         if (EssAuditor.isEnabled(RequestDispatcherEvent.StartDispatcher.class))
         {
            EssAuditor.log(new RequestDispatcherEvent.StartDispatcher());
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

         // As with start, a failed stop throws before any StopDispatcher audit entry is written.
         this.getStateManagementSupport().stop();

         if (EssAuditor.isEnabled(RequestDispatcherEvent.StopDispatcher.class))
         {
            EssAuditor.log(new RequestDispatcherEvent.StopDispatcher());
         }
      }
      finally
      {
         // Switch back original locale:
         EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
      }
   }

   /**
    * The framework injects this field. Every locale switch reads it, so the managed operations
    * need it set before they are called.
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
    * This adapter maps the framework's state calls onto the managed resource. Both start and
    * startRecursive end up in startDispatcher, because the dispatcher has no children to start.
    */
   private class StateManagementFunctionality implements InternalStateManagementFull
   {
      public void start() throws IllegalStateException
      {
         Dispatcher.this.m_managedObj.startDispatcher();
      }

      public void startRecursive() throws IllegalStateException
      {
         Dispatcher.this.m_managedObj.startDispatcher();
      }

      public void stop() throws IllegalStateException
      {
         Dispatcher.this.m_managedObj.stopDispatcher();
      }

      public long getStartTime()
      {
         return Dispatcher.this.m_managedObj.getDispatcherStartTime();
      }

      @SuppressWarnings("deprecation")
      public int getState()
      {
         return Dispatcher.this.m_managedObj.getDispatcherStatus();
      }
   }

   /**
    * The support object is created lazily on first use, so it captures whatever broadcaster and
    * JMX support have been injected by then. There is no synchronization here, so concurrent first
    * calls may each build an instance.
    */
   private InternalStateManagementFull getStateManagementSupport()
   {
      if (m_stateMgmtFull == null)
      {
         // The bundle name and the five keys name the localized messages for the starting,
         // running, stopping, stopped and failed states, in that order.
         m_stateMgmtFull =
            new InternalStateManagementFullSupport(new StateManagementFunctionality(), m_eventBroadcaster, m_jmxSupport,
               this,
               "oracle.as.scheduler.localization.Messages",
               "mbean.dispatcher.state.starting",
               "mbean.dispatcher.state.running",
               "mbean.dispatcher.state.stopping",
               "mbean.dispatcher.state.stopped",
               "mbean.dispatcher.state.failed");
      }
      return m_stateMgmtFull;
   }

   private ManagedResource m_managedObj = null;
   private EventBroadcaster m_eventBroadcaster = null;
   private JMXSupport m_jmxSupport = null;
   private InternalStateManagementFull m_stateMgmtFull = null;
}
