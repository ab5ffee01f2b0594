/*
 * Holds the scheduler's dispatcher and processor settings: enable flags for the dispatcher and the
 * processor, the dispatcher's minimum and maximum poll intervals, the processor's thread limit, a
 * starvation threshold and a first-start flag. Every field starts at a default, so an instance
 * built with the no-argument constructor reports those defaults until a subclass changes them.
 * Getters are public and final and setters are protected and final, so values can only be changed
 * from a subclass or this package, and neither can be overridden.
 */
package oracle.as.scheduler.adapter.config;

/**
 * This is a facade class that maps ESS system configuration parameters.
 *
 */
public class Configuration
{
    /**
     * These defaults initialize the fields below, and subclasses also use them when a supplied
     * value is null: poll intervals 5 and 15, 25 threads and a starvation threshold of 0.
     */
    protected final int MAX_POLL_DEFAULT = 15;
    protected final int MIN_POLL_DEFAULT = 5;
    protected final int MAX_THREADS_DEFAULT = 25;
    protected final int STARVATION_THRESHOLD_DEFAULT = 0;

    private boolean m_dispatcherEnabled = true;
    private boolean m_processorEnabled = true;
    private int m_minPollInterval = MIN_POLL_DEFAULT;
    private int m_maxPollInterval = MAX_POLL_DEFAULT;
    private int m_maxThreads = MAX_THREADS_DEFAULT;
    private int m_starvationThreshold = STARVATION_THRESHOLD_DEFAULT;
    private boolean m_firstStart = true;
    
    public Configuration()
    {
    }

   /**
    * Puts each setting on its own line after a leading newline, so the text starts on a fresh line
    * when appended to a log message; 500 is only the builder's starting capacity.
    */
   public final String toString()
   {
       StringBuilder strb = new StringBuilder(500);
       strb.append("\nDispatcher enabled = ").append( getDispatcherEnabled() );
       strb.append("\nProcessor enabled = ").append( getProcessorEnabled() );
       strb.append("\nMax procesor threads = ").append( getProcessorMaxThreads());
       strb.append("\nMin poll interval = ").append( getMinDispatcherInterval());
       strb.append("\nMax poll interval = ").append( getMaxDispatcherInterval());
       strb.append("\nStarvation threshold = ").append( getStarvationThreshold());
       strb.append("\nFirst start = ").append( getFirstStart());
       
       return strb.toString();
   }

    /**
     * Reports false in this base class; ConfigurationImpl overrides it to return true.
     */
    public boolean isInitialized()
    {
        return false;
    }

    public final boolean getDispatcherEnabled()
    {
        return m_dispatcherEnabled;
    }

    public final boolean getProcessorEnabled()
    {
        return m_processorEnabled;
    }

    public final int getMinDispatcherInterval()
    {
        return m_minPollInterval;
    }

    /**
     * Get the dispatcher's maximum polling interval setting.
     * @return the maximum polling interval
     */
    public final int getMaxDispatcherInterval()
    {
        return m_maxPollInterval;
    }

    public final int getProcessorMaxThreads()
    {
        return m_maxThreads;
    }

    /**
     * Get the starvation threshold setting.
     * @return the starvation threshold.
     */
    public final int getStarvationThreshold()
    {
        return m_starvationThreshold;
    }

    public final boolean getFirstStart()
    {
        return m_firstStart;
    }

    /**
     * The setters perform no range or consistency checks, so a minimum poll interval larger than
     * the maximum, or a negative thread count, is stored as given.
     */
    protected final void setDispatcherEnabled(boolean dispatcherEnabled)
    {
        m_dispatcherEnabled = dispatcherEnabled;
    }

    protected final void setProcessorEnabled(boolean processorEnabled)
    {
        m_processorEnabled = processorEnabled;
    }

    protected final void setMinPollInterval(int minPollInterval)
    {
        m_minPollInterval = minPollInterval;
    }

    protected final void setMaxPollInterval(int maxPollInterval)
    {
        m_maxPollInterval = maxPollInterval;
    }

    protected final void setMaxThreads(int maxThreads)
    {
        m_maxThreads = maxThreads;
    }

    protected final void setStarvationThreshold(int starvationThreshold)
    {
        m_starvationThreshold = starvationThreshold;
    }

    protected final void setFirstStart(boolean firstStart)
    {
        m_firstStart = firstStart;
    }
}
