package oracle.as.scheduler.translation;

import oracle.as.scheduler.SchedulerRuntimeException;

/** The translation service could not be created or used. */
public class TranslationServiceException extends SchedulerRuntimeException
{
    private static final long serialVersionUID = 1L;

    /**
     * The message and the underlying failure are both passed up unchanged.
     */
    public TranslationServiceException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
