// Stand-in for the monitoring server's client API, so that 048_adc runs here.
package oracle.bam.adc.api.exceptions;

/** A batch processor took no more entries: its pending batches are all full. */
public class BatchIsFullException extends Exception
{
    private static final long serialVersionUID = 1L;

    public BatchIsFullException(String strMessage)
    {
        super(strMessage);
    }
}
