// Stand-in for the integration server's adapter framework, so that 048_adc runs here.
package oracle.tip.adapter.api.log;

/** The framework's log manager. */
public interface LogManager
{
}
