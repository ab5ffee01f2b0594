/*
 * Extends the CCI Connection with string getters for host, port, HTTPS flag and credentials, plus
 * access to its managed connection and paired setters and getters for a logger and XML record
 * factory.
 */
package oracle.bam.adapter.adc.soap;

import java.util.logging.Logger;

import javax.resource.cci.Connection;

import oracle.tip.adapter.api.record.XMLRecordFactory;

public interface IADCSOAPConnection extends Connection {

    // Connection properties
    public String getHostName();
    public String getPortNumber();
    /**
     * Returned as a String, not a boolean, so callers interpret its text themselves.
     */
    public String getIsHTTPSEnabledWebService();

    public String getUserName();
    public String getPassword();

    public ADCSOAPManagedConnection getADCSOAPManagedConnection();

    public void setLogger(Logger logger);
    public Logger getLogger();
    
    public void setRecordFactory(XMLRecordFactory aRecordFactory);    
    public XMLRecordFactory getRecordFactory();

}
