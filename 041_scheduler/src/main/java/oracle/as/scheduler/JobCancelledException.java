package oracle.as.scheduler;

/**
 * This exception is thrown when a job has been cancelled.
 * <p>
 * As with any form of cancellation the application invoking the cancellation
 * does not synchronously force the processing of the request to stop,
 * instead it waits for the job execution thread to acknowledge and honor the
 * cancellation. This exception could be used by the application to handle the
 * cancellation and honor it.
 * <p>
 * A long running job is depicted here:<br>
 * <pre>
 *    for(int i = 0; i < 10; i++)
 *    {
 *      // Check for cancellation. If so, throw a JobCancelledException.
 *      if (executionContext.isCancelled())
 *        throw new JobCancelledException();
 *
 *      // Do work
 *      myEmailServer.sendEmail(message[i]);
 *    }
 * </pre>
 **/
public class JobCancelledException extends RuntimeServiceException
{
    /**
     * Constructs an instance of this exception with empty message string.
     */
    public JobCancelledException()
    {
        // Extends RuntimeServiceException, so a job can stop by throwing this from any point in
        // its loop.
        super();
    }

    /**
     * Constructs an instance of this exception with the specified detail
     * message.
     *
     * @param msg  The detail message. The detail message is saved for
     *             later retrieval by the {@link #getMessage()} method.
     */
    public JobCancelledException(String msg)
    {
        super(msg);
    }

    /**
     * Constructs an instance of this exception with the specified cause.
     *
     * @param cause  The cause.
     */
    public JobCancelledException(Throwable cause)
    {
        // Wraps the cause so the original failure stays reachable from the cancellation.
        super(cause);
    }

    /**
     * Constructs an instance of this exception with the specified detail
     * message and cause.
     *
     * @param msg    The detail message. The detail message is saved for
     *               later retrieval by the {@link #getMessage()} method.
     * @param cause  The cause.
     */
    public JobCancelledException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
