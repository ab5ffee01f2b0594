package oracle.as.scheduler;

/**
 * Exception to be thrown from <code>preProcess</code> and <code>postProcess</code>,
 * when <code>Executable</code> execution should be terminated with state COMPLETED_WARNING.
 */
public final class ExecutionWarningException extends SchedulerException 
{
    /**
     * Default no argument constructor.
     */
    public ExecutionWarningException() { super(); }
    
    /**
     * Constructor.
     * 
     * @param message Exception message.
     */
    public ExecutionWarningException(String message) { super(message); }
    
    /**
     * Constructor.
     * 
     * @param message Exception message.
     * @param cause <code>Throwable</code> that caused this exception.
     */
    public ExecutionWarningException(String message,
                                     Throwable cause)
    {
        // The cause is kept with the exception, so the original failure can still be reached after
        // it is mapped to the COMPLETED_WARNING state.
        super(message, cause);
    }

    /**
     * Constructor.
     * 
     * @param cause <code>Throwable</code> that caused this exception.
     */
    public ExecutionWarningException(Throwable cause) { super(cause); }
}
