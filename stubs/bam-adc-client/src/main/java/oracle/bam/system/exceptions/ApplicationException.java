// Stand-in for the monitoring server's client API, so that 048_adc runs here.
package oracle.bam.system.exceptions;

/** A failure of the application's own rules. */
public class ApplicationException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ApplicationException(String strMessage)
    {
        super(strMessage);
    }
}
