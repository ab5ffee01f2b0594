/*
 * Fills the base settings from one of two sources, an EssServerConfig or a Scheduler configuration
 * tree, and replaces a null value with the matching default. It also gives access by ConfigAttr
 * name: getAttribute returns the current value boxed, and setAttribute casts the given Object and
 * routes it to the matching typed setter. The public setters take wrapper types, so null means
 * "use the default", and they are synchronized on this instance, so concurrent updates are applied
 * one at a time.
 */
package oracle.as.scheduler.adapter.config;

import java.util.logging.Level;

import oracle.as.scheduler.config.Dispatcher;
import oracle.as.scheduler.config.Poll;
import oracle.as.scheduler.config.Processor;
import oracle.as.scheduler.config.Scheduler;
import oracle.as.scheduler.core.EssServerConfig;
import oracle.as.scheduler.logging.EssTracer;

public class ConfigurationImpl extends Configuration
{
    
    private static final String TRC_LOGGER_NAME = ConfigurationImpl.class.getName();

    /**
     * Each constant names one exposed setting, and getAttribute and setAttribute map each one to
     * the same getter and setter pair.
     */
    public static enum ConfigAttr
    {
        DispatcherEnabled,
        ProcessorEnabled,
        MaxDispatcherInterval,
        MinDispatcherInterval,
        ProcessorMaxThreads,
        StarvationThreshold,
        FirstStart;
    }

    private EssTracer m_tracer = null;
    private boolean m_configInitialized = false;

    /**
     *  Initialize the configuration from the server configuration.
     */
    public ConfigurationImpl(EssServerConfig serverConfig)
    {
        // Read in the config values.
        super();
        // Each call writes a separate field, so the order does not matter. setProcessorThreads and
        // the two poll setters take wrappers, so a null from the server configuration falls back
        // to 25, 5 or 15. The tracer is obtained last, so nothing is logged while this constructor
        // runs.
        setFirstStart(serverConfig.getFirstStart());
        setProcessorEnabled(serverConfig.getProcessorEnabled());
        setDispatcherEnabled(serverConfig.getDispatcherEnabled());
        setStarvationThreshold(serverConfig.getStarvationThreshold());
        setProcessorThreads(serverConfig.getProcessorMaxThreads());

        setDispatcherPollMinimum(serverConfig.getMinDispatcherInterval());
        setDispatcherPollMaximum(serverConfig.getMaxDispatcherInterval());
        m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    }


    /**
     * With a null Scheduler the object keeps the base defaults (both parts enabled, polls 5 and
     * 15, 25 threads, threshold 0, first start true), and the constructor returns before it logs
     * the configuration.
     */
    public ConfigurationImpl(Scheduler config)
    {
        m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
        if (m_tracer.isLoggable(Level.FINER))
            m_tracer.log(Level.FINER, "ESS Configuration class initializing: " + Thread.currentThread().getContextClassLoader());

        if (null == config)
            return;

        setProcessorParams(config.getProcessor());
        setDispatcherParams(config.getDispatcher());
        m_configInitialized = true;

        // Finally, log configuration to the tracer at FINER level
        if (m_tracer.isLoggable(Level.FINER))
            m_tracer.log(Level.FINER, "ESS Configuration set to " + this.toString());

    }

    /**
     * Each case autoboxes the getter's primitive result. The trailing null is reached only for a
     * constant not listed, and a null attr makes the switch throw NullPointerException.
     */
    public Object getAttribute(ConfigAttr attr)
    {
        switch (attr)
        {
            case DispatcherEnabled:
                return getDispatcherEnabled();
            case ProcessorEnabled:
                return getProcessorEnabled();
            case MaxDispatcherInterval:
                return getMaxDispatcherInterval();
            case MinDispatcherInterval:
                return getMinDispatcherInterval();
            case ProcessorMaxThreads:
                return getProcessorMaxThreads();
            case StarvationThreshold:
                return getStarvationThreshold();
            case FirstStart:
                return getFirstStart();

        }
        return null;
    }

    /**
     * The value must be a Boolean for the two enable flags and FirstStart and an Integer for the
     * rest, or the cast throws ClassCastException. A null value passes the cast and is replaced by
     * the default, so setAttribute(MaxDispatcherInterval, null) sets the maximum poll interval to
     * 15.
     */
    public void setAttribute( ConfigAttr attr, Object value )
    {
        switch (attr)
        {
            case DispatcherEnabled:
                setDispatcherEnabledState((Boolean)value);
                break;
            case ProcessorEnabled:
                setProcessorEnabledState((Boolean)value);
                break;
            case MaxDispatcherInterval:
                setDispatcherPollMaximum((Integer)value);
                break;
            case MinDispatcherInterval:
                setDispatcherPollMinimum((Integer)value);
                break;
            case ProcessorMaxThreads:
                setProcessorThreads((Integer)value);
                break;
            case StarvationThreshold:
                setStarvationThreshold((Integer)value);
                break;
            case FirstStart:
                setFirstStart((Boolean)value);
                break;
        }
    }

    /**
     * Returns true for every instance, whichever constructor ran and even when the Scheduler
     * argument was null.
     */
    public boolean isInitialized()
    {
        return true;
    }

    /**
     * Each of these setters converts its wrapper through getBoolAttr or getIntAttr before it calls
     * the protected base setter; a null flag becomes true.
     */
    public synchronized void setFirstStart( Boolean firstStart )
    {
        boolean attr = getBoolAttr(firstStart,true);
        super.setFirstStart(attr);
    }
    public synchronized void setProcessorEnabledState(Boolean enabledState)
    {
        boolean attr = getBoolAttr(enabledState,true);
        super.setProcessorEnabled(attr);
    }
    public synchronized void setDispatcherEnabledState(Boolean enabledState)
    {
        boolean attr = getBoolAttr(enabledState,true);
        super.setDispatcherEnabled(attr);
    }
    public synchronized void setStarvationThreshold(Integer starvationThreshold)
    {
        int attr = getIntAttr(starvationThreshold, STARVATION_THRESHOLD_DEFAULT);
        super.setStarvationThreshold(attr);
    }
    public synchronized void setProcessorThreads(Integer threads)
    {
        int attr = getIntAttr(threads,MAX_THREADS_DEFAULT);
        super.setMaxThreads(attr);
    }
    public synchronized void setDispatcherPollMinimum(Integer pollMin) 
    {
        int attr = getIntAttr(pollMin,MIN_POLL_DEFAULT);
        super.setMinPollInterval(attr);
    }
    public synchronized void setDispatcherPollMaximum(Integer pollMax)
    {
        int attr = getIntAttr(pollMax,MAX_POLL_DEFAULT);
        super.setMaxPollInterval(attr);
    }

    /**
     * Return an integer from the source Integer if it is not null, otherwise return the default value.
     */
    private int getIntAttr(Integer attrVal, int defVal)
    {
        return (attrVal == null ) ? defVal : attrVal.intValue();
    }

    /**
     * Return a boolean from the source Boolean if it is not null, otherwise return the default value.
     */
    private boolean getBoolAttr(Boolean attrVal, boolean defVal)
    {
        return ( attrVal == null ) ? defVal : attrVal.booleanValue();

    }

    /**
     *  Set the processor parameters from the config object if it's not null. Values that are null will
     *  be set to their defaults.
     */
    private void setProcessorParams(Processor proc)
    {
        // A null Processor leaves all four processor-side values unchanged. A present Processor
        // overwrites each one and uses the default for any null field.
        if (proc == null)
            return;

        super.setProcessorEnabled(getBoolAttr(proc.getEnabledState(), true));
        super.setMaxThreads(getIntAttr(proc.getThreads(), MAX_THREADS_DEFAULT));
        super.setStarvationThreshold(getIntAttr(proc.getStarvationThreshold(), STARVATION_THRESHOLD_DEFAULT) );
        super.setFirstStart(getBoolAttr(proc.getFirstStart(), true));
    }

    /**
     * Set the dispatcher parameters from the config object if it's not null. Values that are null will
     * be set to their defaults.
     */
    private void setDispatcherParams(Dispatcher disp)
    {
        // A null Dispatcher leaves the enable flag and both poll intervals unchanged.
        if (disp == null)
            return;

        super.setDispatcherEnabled(getBoolAttr(disp.getEnabledState(),true));

        Poll groupPoll = disp.getPoll();
        // Without a Poll element the intervals keep their current values. With one, each missing
        // bound falls back on its own, so a Poll with only a maximum of 30 yields a minimum of 5
        // and a maximum of 30.
        if (groupPoll != null)
        {
            super.setMinPollInterval(getIntAttr(groupPoll.getMinimum(), MIN_POLL_DEFAULT));
            super.setMaxPollInterval(getIntAttr(groupPoll.getMaximum(), MAX_POLL_DEFAULT));
        }
    }




}
