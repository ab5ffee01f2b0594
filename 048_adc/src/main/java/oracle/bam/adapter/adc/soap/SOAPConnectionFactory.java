/*
 * Narrows OracleConnectionFactory to a SOAP-specific type without adding any members.
 */
package oracle.bam.adapter.adc.soap;

import oracle.tip.adapter.api.OracleConnectionFactory;

public interface SOAPConnectionFactory extends OracleConnectionFactory
{
}
