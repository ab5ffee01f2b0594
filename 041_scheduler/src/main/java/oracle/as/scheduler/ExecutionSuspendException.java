package oracle.as.scheduler;

/**
 * Exception to be thrown from <code>setPauseState</code> and <code>preProcess</code>,
 * when <code>Executable</code> execution should be terminated with state SUSPENDED.
 */
public final class ExecutionSuspendException extends ExecutionErrorException 
{
    /**
     * Default no argument constructor.
     */
    public ExecutionSuspendException() { super(); }
    
    /**
     * Constructor.
     * 
     * @param message Exception message.
     */
    public ExecutionSuspendException(String message) { super(message); }

    /**
     * Constructor.
     * 
     * @param message Exception message.
     * @param cause <code>Throwable</code> that caused this exception.
     */
    public ExecutionSuspendException(String message,
                                     Throwable cause)
    {
        // The cause is kept with the exception, so the original failure can still be reached after
        // it is mapped to the SUSPENDED state.
        super(message, cause);
    }
    
    /**
     * Constructor.
     * 
     * @param cause <code>Throwable</code> that caused this exception.
     */
    public ExecutionSuspendException(Throwable cause) { super(cause); }
}
