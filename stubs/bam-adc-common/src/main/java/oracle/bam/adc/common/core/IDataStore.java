// Stand-in for the monitoring server's data cache types, so that 048_adc and 049_ejb run here.
package oracle.bam.adc.common.core;

/** The data store of the data cache. */
public interface IDataStore
{
}
