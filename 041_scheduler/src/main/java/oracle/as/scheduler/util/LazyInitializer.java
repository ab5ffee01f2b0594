package oracle.as.scheduler.util;

/**
 *
 * 
 * Defer initialization of a private object or resource until
 * it's actually used. Implement init() to perform the
 * initialization steps. isInitialized() will return true once
 * initialize() is called.
 * 
 **/
public abstract class LazyInitializer<T> {
    private boolean m_isInitialized = false;

    protected abstract T init() throws Exception;

    /**
     * Runs init() on every call; nothing is cached here.
     */
    public final  T initialize() throws Exception {
        try {
            return init();
        }
        finally {
            // Set even when init() throws, so isInitialized() reports that an attempt was made,
            // not that it succeeded.
            m_isInitialized = true;
        }
    }

    public final boolean isInitialized() {
        return m_isInitialized;
    }
}
