package oracle.as.scheduler.core.internal.cache;

import oracle.as.scheduler.util.LazyInitializer;

/**
 * Valueholder with the value specified in constructor
 *
 * @param <T> type of the held value
 */
class IdentityLazyInitializer<T> extends LazyInitializer<T> {
    
    /**
     * Fixed at construction, so every call to init returns this same instance, including null if
     * null was passed.
     */
    private final T m_value;

    /**
     * Construct this valueholder with value
     * @param value valueholder value
     * @throws Exception can throw
     */
    IdentityLazyInitializer(T value) throws Exception {
        super();
        m_value = value;
    }
    
    @Override
    protected T init() {
        return m_value;
    }
}
