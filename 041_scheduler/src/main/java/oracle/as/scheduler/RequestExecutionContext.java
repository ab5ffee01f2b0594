package oracle.as.scheduler;

import java.io.Serializable;

/**
 * Internal Scheduler class. This information is passed to
 * the server-side executable when running the request.
 *
 * <p>A RequestExecutionContext contains the following data:
 * <ul>
 * <li> The request id and request handle for a particular request
 * <li> An indication of whether or not this request is actually currently
 *      paused
 * <li> The most-recent pause state for this request
 * <li> The current execution state of the request
 * <li> The enterprise id for this Scheduler domain
 * </ul>
 * </p>
 *
 * @see RemoteExecutable
 * @see RemoteCancellableExecutable
 */
public interface RequestExecutionContext extends Serializable
{
    /**
     * A fixed serialVersionUID keeps serialized contexts readable across class changes. Changing
     * it breaks deserialization of contexts already serialized with the old value.
     */
    public static final long serialVersionUID = 8383813936333516883L;

    /**
     * Return the unique Request ID for the current request.
     *
     * @return Request ID
     */
    public long getRequestId();

    public boolean isResumed();

    public String getPausedState();

    public String getRequestHandle();

    public State getExecStageState();

    public long getEnterpriseId();

    /**
     * toString is redeclared to make a readable description part of this contract.
     */
    @Override
    public String toString();

    /**
     * Return a text String with the Request ID, Enterprise ID, and Request Handle
     *
     * @return a String with Request ID, Enterprise ID, and Request Handle for this domain
     */
    public String toIdString();


}
