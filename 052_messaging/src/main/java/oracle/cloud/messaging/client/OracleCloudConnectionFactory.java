package oracle.cloud.messaging.client;

import javax.jms.ConnectionFactory;
import javax.jms.JMSException;

/**
 * JMS ConnectionFactory that returns OracleCloudConnection instead of a plain Connection.
 */
public interface OracleCloudConnectionFactory extends ConnectionFactory
{
  /**
   * Create a {@link OracleCloudConnection} representing a connection to the messaging
   * service using the credentials associated with this factory.
   * @throws JMSException If a provider exception occurs.
   */
  public OracleCloudConnection createConnection() throws JMSException;

  /**
   * Create a {@link OracleCloudConnection} representing a connection to the messaging
   * service.
   * @param userName The user name.
   * @param password The password.
   * @throws JMSException If a provider exception occurs.
   */
  public OracleCloudConnection createConnection(String userName, String password)
    throws JMSException;
}
