/*
 * Exposes the request dispatcher's lifecycle to JMX. Start, stop and state queries go through an
 * InternalStateManagementFullSupport object, which is built on first use around an inner class
 * that forwards each call to the ManagedResource's dispatcher methods. Most public lifecycle and
 * state methods switch the message thread locale to the JMX caller's locale and restore the
 * previous locale in a finally block. Start and stop log audit events when the auditor has those
 * event types enabled. The injected JMXSupport and EventBroadcaster should be set before the first
 * lifecycle or state call, because the support object is built once, from whatever values those
 * fields hold at that moment, and is never rebuilt.
 */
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
 * MBean exposing state management of the request dispatcher.
 */
public class Dispatcher implements DispatcherMXBean, StateManagementProvider 
{
    /**
     *@param adapterInst managed resource associated with this MBean
     */
    public Dispatcher(ManagedResource adapterInst)
    {
        // The inner state class calls the dispatcher methods of this resource; no null check is
        // made here.
        m_managedObj = adapterInst;
    }
    
    /**
     * {@inheritDoc}
     */
    public ProtocolVersion getProtocolVersion() {
        return s_protocolVersion;
    }

    /**
     * {@inheritDoc}
     */
    public long getElapsedTime() {

        // Declared outside the try so that the finally block can put back whatever locale was
        // current before the switch.
        Locale origLocale = null;
        try {
            origLocale =
                EssMessages.getInstance()
                           .switchCurrentThreadLocale(
                               m_jmxSupport.getLocale());
            long elapsedTime =  0;
            long startTime = m_managedObj.getDispatcherStartTime();
        
            // A start time of zero or less counts as not started and gives 0; otherwise the
            // elapsed milliseconds are integer-divided into whole seconds, so a dispatcher started
            // 2,500 ms ago reports 2.
            if (startTime > 0)
                elapsedTime = (System.currentTimeMillis() - m_managedObj.getDispatcherStartTime())/1000;
                
            return elapsedTime;
        } finally {
            EssMessages.getInstance()
                       .switchCurrentThreadLocale(origLocale);
        }
    }

    /**
     * {@inheritDoc}
     */
    public int getJSR77State() {
        // The JSR-77 state is the same value that getstate returns.
        return getstate();
    }

    /**
     * {@inheritDoc}
     */
    public int getstate() {
        Locale origLocale = null;
        try {
            origLocale =
                EssMessages.getInstance()
                           .switchCurrentThreadLocale(
                               m_jmxSupport.getLocale());
            // The first call to any method that reaches getStateManagementSupport creates the
            // support object.
            return getStateManagementSupport().getState();
        } finally {
            EssMessages.getInstance()
                       .switchCurrentThreadLocale(origLocale);
        }
    }
    
    public long getstartTime() {
        return getStateManagementSupport().getStartTime();
    }

    
    public void start() throws IllegalStateException
    {
        Locale origLocale = null;
        try 
        {
            origLocale =
                EssMessages.getInstance()
                           .switchCurrentThreadLocale(m_jmxSupport.getLocale());

            // The audit event is logged only after the support start call returns normally; an
            // IllegalStateException skips the audit, but the locale is still restored.
            getStateManagementSupport().start();
            if (EssAuditor.isEnabled(RequestDispatcherEvent.StartDispatcher.class)) {
                RequestDispatcherEvent event = new RequestDispatcherEvent.StartDispatcher();
                EssAuditor.log(event);
            }
        } 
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
            origLocale =
                EssMessages.getInstance()
                           .switchCurrentThreadLocale(m_jmxSupport.getLocale());

            // Logs the same StartDispatcher event as start, and the inner class maps
            // startRecursive to startDispatcher as well.
            getStateManagementSupport().startRecursive();
            if (EssAuditor.isEnabled(RequestDispatcherEvent.StartDispatcher.class)) {
                RequestDispatcherEvent event = new RequestDispatcherEvent.StartDispatcher();
                EssAuditor.log(event);
            }
        } 
        finally 
        {
            EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
        }

    }

    /**
     * {@inheritDoc}
     */
    public void stop() throws IllegalStateException
    {
        Locale origLocale = null;
        try 
        {
            origLocale =
                EssMessages.getInstance()
                           .switchCurrentThreadLocale(m_jmxSupport.getLocale());

            // On a normal return the StopDispatcher event is logged, but only if that event type
            // is enabled.
            getStateManagementSupport().stop();
            if (EssAuditor.isEnabled(RequestDispatcherEvent.StopDispatcher.class)) {
                RequestDispatcherEvent event = new RequestDispatcherEvent.StopDispatcher();
                EssAuditor.log(event);
            }
        } 
        finally 
        {
            EssMessages.getInstance().switchCurrentThreadLocale(origLocale);
        }

    }

    
    
    
    /**
     * The locale-switching methods call m_jmxSupport.getLocale(), so this must be injected before
     * any of them runs.
     */
    @Inject
    public void setJMXSupport(JMXSupport jmxSupport) {
        m_jmxSupport = jmxSupport;
    }
    
    @Inject
    public void setEventBroadcaster(EventBroadcaster eventBroadcaster) {
        m_eventBroadcaster = eventBroadcaster;
    }
    
    /**
     * Fixed capability flags: the dispatcher is state manageable and emits events, but provides no
     * statistics.
     */
    public boolean getstateManageable() {return true;}

    public boolean geteventProvider() {return true;}

    public boolean getstatisticsProvider() {return false;}
    
    

    /**
     * Passed to the support object as the real operations. Each method forwards directly to the
     * managed resource, so startRecursive has no children to start and does exactly what start
     * does.
     */
    private class StateManagementFunctionality 
        implements InternalStateManagementFull {

        StateManagementFunctionality () {
        }

        public void start()  throws IllegalStateException  {
            m_managedObj.startDispatcher();
        }

        public void startRecursive()  throws IllegalStateException {
            m_managedObj.startDispatcher();
        }
        
        public void stop() throws IllegalStateException {
            m_managedObj.stopDispatcher();
        }
        
        public long getStartTime()
        {
            return m_managedObj.getDispatcherStartTime();
        }
        
        public int getState()
        {
            return m_managedObj.getDispatcherStatus();
        }
    }

    /**
     * Created once and then reused. Alongside the adapter and the injected services, it receives
     * the message bundle name and one key for each lifecycle state: starting, running, stopping,
     * stopped and failed.
     */
    private InternalStateManagementFull getStateManagementSupport()  {
        if (m_stateMgmtFull == null)
            m_stateMgmtFull =
                    new InternalStateManagementFullSupport(
                        new StateManagementFunctionality(), m_eventBroadcaster,
                        m_jmxSupport, this,
                        "oracle.as.scheduler.localization.Messages",
                        "mbean.dispatcher.state.starting", "mbean.dispatcher.state.running",
                        "mbean.dispatcher.state.stopping", "mbean.dispatcher.state.stopped",
                        "mbean.dispatcher.state.failed");
        return m_stateMgmtFull;
    }
    
    private ManagedResource  m_managedObj = null;
    
    private EventBroadcaster m_eventBroadcaster = null;
    private JMXSupport m_jmxSupport = null;

    /**
     * Stays null until getStateManagementSupport first runs.
     */
    private InternalStateManagementFull m_stateMgmtFull = null;
}
