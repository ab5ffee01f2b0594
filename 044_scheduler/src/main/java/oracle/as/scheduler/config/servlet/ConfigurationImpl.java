/*
 * Builds a scheduler Configuration from a parsed group config by copying processor and dispatcher
 * settings into the base class setters. Any attribute that is absent falls back to the base class
 * default constant or to true. A null group config leaves the base state untouched, and
 * isInitialized then reports false.
 */
package oracle.as.scheduler.config.servlet;

import java.util.logging.Level;

import oracle.as.scheduler.adapter.config.Configuration;
import oracle.as.scheduler.config.Dispatcher;
import oracle.as.scheduler.config.Poll;
import oracle.as.scheduler.config.Processor;
import oracle.as.scheduler.config.Scheduler;
import oracle.as.scheduler.logging.EssTracer;

public class ConfigurationImpl extends Configuration {

    private static final String TRC_LOGGER_NAME = ConfigurationImpl.class.getName();
    private final EssTracer m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
       
    private boolean m_groupConfigInitialized = false;

    ConfigurationImpl(Scheduler groupConfig) {
        if (m_tracer.isLoggable(Level.FINER))
            m_tracer.log(Level.FINER, "ESS Configuration class initializing: "
                         + Thread.currentThread().getContextClassLoader());
        // A null group config returns here after the first trace, so m_groupConfigInitialized
        // stays false and no setter runs.
        if (null == groupConfig)
            return;

        setGroupProcParams(groupConfig.getProcessor());
        setGroupDispParams(groupConfig.getDispatcher());
        
        // Set even when the processor or dispatcher element is null, because both helpers just
        // skip a null element.
        m_groupConfigInitialized = true;
        
        if (m_tracer.isLoggable(Level.FINER))
            m_tracer.log(Level.FINER, "ESS Configuration set to " + toString());
    }
    
    public boolean isInitialized() {
        return (m_groupConfigInitialized);
    }
    
    private void setGroupProcParams(Processor groupProc) {
        if (groupProc != null) {  
            // Each attribute falls back when unset: a null enabled state or first-start value
            // gives true, and a null thread count gives MAX_THREADS_DEFAULT.
            super.setProcessorEnabled(getBoolAttr(groupProc.getEnabledState(), true));
            super.setMaxThreads(getIntAttr(groupProc.getThreads(), MAX_THREADS_DEFAULT));
            super.setStarvationThreshold(getIntAttr(groupProc.getStarvationThreshold(), STARVATION_THRESHOLD_DEFAULT));
            super.setFirstStart(getBoolAttr(groupProc.getFirstStart(), true));
        }
    }

    private void setGroupDispParams(Dispatcher groupDisp) {
        if (groupDisp != null) {
            super.setDispatcherEnabled(getBoolAttr(groupDisp.getEnabledState(), true));
            Poll groupPoll = groupDisp.getPoll();
            // Both poll intervals are set only when a poll element exists; otherwise the base
            // class keeps its current values.
            if (groupPoll != null) {
                super.setMinPollInterval(getIntAttr(groupPoll.getMinimum(), MIN_POLL_DEFAULT));
                super.setMaxPollInterval(getIntAttr(groupPoll.getMaximum(), MAX_POLL_DEFAULT));
            }
        }
    }
      
    /**
     * Unboxes the attribute. A null Integer yields the given default, so a missing attribute can
     * never cause an unboxing NullPointerException.
     */
    private int getIntAttr(Integer attrVal, int defVal) {
        return (attrVal == null ? defVal : attrVal.intValue());
    }

    private boolean getBoolAttr(Boolean attrVal, boolean defVal) {
        return (attrVal == null ? defVal : attrVal.booleanValue());
    }

}
