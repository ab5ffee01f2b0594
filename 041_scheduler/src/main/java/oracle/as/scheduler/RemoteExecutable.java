package oracle.as.scheduler;

import java.io.Serializable;

import javax.ejb.Remote;

/**
 * The <code>RemoteExecutable</code> interface must be implemented by
 * classes that can be executed as remote jobs.
 *
 * <p>The implementing classes are EJB beans reached through the
 * <code>@Remote</code> interface, so the scheduler can call the
 * <code>execute</code> and <code>cancel</code> methods.</p>
 *
 */
@Remote
public interface RemoteExecutable extends Executable,
                                          Serializable
{
    /**
     * <code>RemoteExecutable</code> classes implement the java.io.Serializable
     * interface.
     */
    public static final long serialVersionUID = -2876448269355266824L;
}
