package oracle.as.scheduler;

import java.io.Serializable;

/**
 * An open session of the runtime service, from {@link RuntimeService#open()}; it is passed to every
 * call and given back to close().
 */
public interface RuntimeServiceHandle extends Serializable
{
    /** True once the work done through this handle must be rolled back at close. */
    boolean isRollbackOnly();

    /** Marks the work done through this handle to be rolled back at close. */
    void setRollbackOnly();

    /** Releases what the handle holds. */
    void dispose();
}
