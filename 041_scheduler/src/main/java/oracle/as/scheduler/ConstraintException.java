/*
 * Signals a violated constraint as a SchedulerException subtype; each constructor only forwards
 * its message and cause to the superclass.
 */
package oracle.as.scheduler;

/**
 * A constraint was violated.
 */
public class ConstraintException extends SchedulerException
{
    public ConstraintException() {}
    
    public ConstraintException(String msg)
    {
        super(msg);
    }
    
    public ConstraintException(Throwable cause)
    {
        super(cause);
    }
    
    public ConstraintException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
