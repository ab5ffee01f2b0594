package oracle.as.scheduler;

/**
 * <p>
 * A <code>JobInformation</code> instance may be used to provide 
 * information about a job.
 * </p>
 * <p>
 * The {@link #timeToRun(long, RequestParameters)} method is used as a mechanism for a 
 * job provider to give the Scheduling Service an estimate of the total amount of work
 * to be performed. Implementors of this method have the option of returning the
 * provided base class constants.
 * </p>
 **/
public abstract class JobInformation 
{
    /**
     * Relative weights rather than fixed units; implementors may return these or their own
     * estimates.
     */
    public static final long TIME_SHORT = 10;
    public static final long TIME_MEDIUM = 30;
    public static final long TIME_LONG = 60;
    /**
     * A negative value marks work with no expected end, so callers must not treat it as a short
     * time.
     */
    public static final long TIME_INFINITE = -1;

    /**
     * Return an approximate amount of time that it will take to
     * run the specified request, relative to other requests.
     * 
     * @param requestId The identifier of the request.
     * @param requestParams The request parameters
     * 
     * @return The amount of time that the service expects to take
     *         to run the request.
     */
    public abstract long timeToRun(long requestId, RequestParameters requestParams);

}
