package oracle.bam.adapter.adc;

import oracle.tip.adapter.api.OracleConnectionFactory;

/**
 * Connection Factory for RMI connections.
 * Extends OracleConnectionFactory
 *
 */
public interface RMIConnectionFactory extends OracleConnectionFactory {

}
