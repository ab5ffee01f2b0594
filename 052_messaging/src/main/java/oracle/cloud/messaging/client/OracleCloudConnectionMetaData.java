package oracle.cloud.messaging.client;

import java.util.Enumeration;

import javax.jms.ConnectionMetaData;
import javax.jms.JMSException;

/**
 * The ConnectionmetaData interface provides information describing the
 * connection to the Oracle template messaging service.
 * 
 *  
 */
public interface OracleCloudConnectionMetaData extends ConnectionMetaData {
	/**
	 * Gets an enumeration of the JMSX property type names.
	 * 
	 * @return java.util.Enumeration of the String instances of the JMSX
	 *         property type names.
	 */
	public Enumeration<String> getJMSXPropertyNames() throws JMSException;
}
