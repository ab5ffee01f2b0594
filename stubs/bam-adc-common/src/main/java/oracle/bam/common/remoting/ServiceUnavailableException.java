// Stand-in for the monitoring server's data cache types, so that 048_adc and 049_ejb run here.
package oracle.bam.common.remoting;

/** The named service is not (yet) there. */
public class ServiceUnavailableException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ServiceUnavailableException(String strService)
    {
        super("Service unavailable: " + strService);
    }
}
