// Stand-in for the monitoring server's client API, so that 048_adc runs here.
package oracle.bam.common.security.authentication;

import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;

/** Work done as a subject. */
public abstract class BamPrivilegedExceptionAction<T> implements PrivilegedExceptionAction<T>
{
    public abstract T run() throws Exception;

    /** Runs this action as the subject; its exception comes out as it was thrown. */
    @SuppressWarnings("removal")
    public T execute(Subject oSubject) throws Exception
    {
        try
        {
            return Subject.doAs(oSubject, this);
        }
        catch (PrivilegedActionException e)
        {
            throw e.getException();
        }
    }
}
