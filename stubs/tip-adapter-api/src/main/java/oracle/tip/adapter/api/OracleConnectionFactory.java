// Stand-in for the integration server's adapter framework, so that 048_adc runs here.
package oracle.tip.adapter.api;

import javax.resource.cci.ConnectionFactory;

import oracle.tip.adapter.api.log.LogManager;
import oracle.tip.adapter.api.record.XMLRecordFactory;

/** A CCI connection factory that the framework hands its record factory and log manager. */
public interface OracleConnectionFactory extends ConnectionFactory
{
    void setXMLRecordFactory(XMLRecordFactory oFactory);

    void setLogManager(LogManager oLogManager);
}
