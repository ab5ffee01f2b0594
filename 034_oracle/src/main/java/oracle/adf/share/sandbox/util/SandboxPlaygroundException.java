package oracle.adf.share.sandbox.util;

/**
 * An exception class for {@link oracle.adf.share.sandbox.util.SandboxPlayground SandboxPlayground}.  Methods declaring no exceptions still throw this unchecked exception on any problem.
 */
public class SandboxPlaygroundException extends RuntimeException
{
    /**
     * Only wraps a cause; the message comes from the cause's toString.
     */
    public SandboxPlaygroundException(Throwable cause)
    {
        super(cause);
    }
}
