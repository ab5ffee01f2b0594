package oracle.as.scheduler;

/**
 * Exception thrown during <code>Executable</code> execution to mean that 
 * current thread of execution in superseded by a user generated pause or halt request. 
 * This exception may also be thrown if execution number
 * in multithreaded execution does not match valid request execution number in repository.
 * It is a native error related to Executable integration
 * and not supposed to be handled under normal usage scenario,
 * users should not catch <code>ExecutionPausedException</code>
 * and not rethrow it.
 */
public final class ExecutionPausedException extends SchedulerException 
{
    /**
     * Holds the state passed to the two-argument constructor or to setPausedState; it stays null
     * when either of the other constructors is used.
     */
    private String m_state = null;
    /**
     * Default no argument constructor.
     */
    public ExecutionPausedException() { super(); }
    
    /**
     * Constructor.
     * 
     * @param message Exception message.
     */
    public ExecutionPausedException(String message) { super(message); }
    
    /**
     * Constructor.
     * 
     * @param message Exception message.
     * @param state State this exception is related to.
     */
    public ExecutionPausedException(String message,
                                    String state)
    {
        super(message);
        m_state = state;
    }
    
    /**
     * Returns the state related to the exception.
     * 
     * @return State value.
     */
    public String getPausedState()
    {
        // May return null, so callers must not assume a state is always attached.
        return m_state;
    }
    
    /**
     * Lets the state be attached or replaced after construction, for example by code that catches
     * the exception and passes it on.
     */
    public void setPausedState(String state)
    {
        m_state = state;
    }
}
