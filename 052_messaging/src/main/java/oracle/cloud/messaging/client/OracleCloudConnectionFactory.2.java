package oracle.cloud.messaging.client;

import javax.jms.ConnectionFactory;
import javax.jms.JMSException;

/**
 * The OracleCloudConnectionFactory interface allows a production JMS client to
 * create a JMS connection with the Oracle template messaging API.
 * 
 * 
 */
public interface OracleCloudConnectionFactory extends
		ConnectionFactory {
	/**
	 * Creates a connection using the default user identity.
	 * 
	 * @return the newly created connection.
	 */
	public OracleCloudConnection createConnection() throws JMSException;

	/**
	 * Creates a connection for the specified userName/password defaults.
	 * 
	 * @param userName
	 * @param password
	 * @return
	 */
	public OracleCloudConnection createConnection(String userName,
			String password) throws JMSException;
}
