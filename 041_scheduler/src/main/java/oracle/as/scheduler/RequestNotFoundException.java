package oracle.as.scheduler;

/**
 * A RequestNotFoundException is an exception thrown when a particular Request cannot be obtained
 * from the Scheduler Service.
 *
 */
public class RequestNotFoundException extends NotFoundException
{
    /**
     * The id is boxed so that constructors without an id leave it null, distinguishing "no id
     * given" from any real id.
     */
    private Long m_requestId = null;


    /**
     * Default constructor.
     */
    public RequestNotFoundException()
    {
    }

    /**
     * Create a RequestNotFoundException with a message.
     *
     * @param msg a string describing the exception
     */
    public RequestNotFoundException(String msg)
    {
        super(msg);
    }

    /**
     * Create a RequestNotFoundException with a message and the id of the request
     * that was not found.
     *
     * @param msg a string describing the exception
     * @param requestId request id
     */
    public RequestNotFoundException(String msg, long requestId)
    {
        super(msg);
        // The primitive id is autoboxed. From here on getRequestId() is non-null.
        this.m_requestId = requestId;
    }

    /**
     * Create a RequestNotFoundException with a Throwable.
     *
     * @param cause a Throwable
     */
    public RequestNotFoundException(Throwable cause)
    {
        super(cause);
    }

    /**
     * Create a RequestNotFoundException with a Throwable, and the id of the request
     * that was not found.
     *
     * @param cause a Throwable
     * @param requestId request id
     */
    public RequestNotFoundException(Throwable cause, long requestId)
    {
        super(cause);
        this.m_requestId = requestId;
    }

    /**
     * Create a RequestNotFoundException with a message and a Throwable.
     *
     * @param msg a string describing the exception
     * @param cause a Throwable
     */
    public RequestNotFoundException(String msg, Throwable cause)
    {
        super(msg, cause);
    }

    /**
     * Create a RequestNotFoundException with a message, a Throwable, and the id of the
     * request that was not found.
     *
     * @param msg an optional string describing the exception
     * @param cause an optional Throwable
     * @param requestId request id
     */
    public RequestNotFoundException(String msg, Throwable cause, long requestId)
    {
        super(msg, cause);
        this.m_requestId = requestId;
    }

    /**
     * Obtain the request id for this exception. If the request id was not included when the exception
     * was created, the method will return null.
     *
     * @return the request id (or null) associated with this exception
     */
    public Long getRequestId()
    {
        // The result is null for the four constructors without a requestId. Unboxing it to long
        // without a null check throws NullPointerException.
        return m_requestId;
    }

}
