// Stand-in for the monitoring server's data cache types, so that 048_adc and 049_ejb run here.
package oracle.bam.common.eventengine;

/** A server of the event engine. */
public interface ISatellite
{
    String getSatelliteName();
}
