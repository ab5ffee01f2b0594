package oracle.cloud.messaging.client;

import javax.jms.Connection;
import javax.jms.ConnectionConsumer;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.ServerSessionPool;
import javax.jms.Topic;

/**
 * JMS Connection whose sessions and metadata are narrowed to this package's own types.
 */
public interface OracleCloudConnection extends Connection
{
  /**
   * Create a {@link OracleCloudSession} representing a session to the messaging
   * service.
   * @param transacted Use a local transaction.
   * @param acknowledgeMode The acknowledgement mode.
   * @throws JMSException If a provider exception occurs or an invalid acknowledgement mode is
   * used.
   */
  public OracleCloudSession createSession(boolean transacted, int acknowledgeMode)
    throws JMSException;

  /**
   * Create a {@link OracleCloudSession} representing a transacted session to the messaging
   * service.
   * @param transactionMode The transaction settings for the session.
   * @param ackMode The message acknowledgement mode.
   * @throws JMSException If a provider exception occurs or an invalid acknowledgement mode is
   * used.
   */
  public OracleCloudSession createSession(TransactionMode transactionMode,
                                          AcknowledgementMode ackMode)
    throws JMSException;

  /**
   * Get the {@link javax.jms.ConnectionMetaData ConnectionMetaData} for this connection.
   * @throws JMSException If an error occurs.
   */
  public OracleCloudConnectionMetaData getMetaData() throws JMSException;

  /**
   * Create a {@link javax.jms.ConnectionConsumer ConnectionConsumer} for this connection.
   * @param destination The destination to access.
   * @param messageSelector The SQL 92 subset message selection string.
   * @param sessionPool The pool of server sessions to service this connection.
   * @param maxMessages The maximum number of messages allowed to a single consumer.
   * @throws JMSException If an error occurs.
   */
  public ConnectionConsumer createConnectionConsumer(Destination destination,
	                                                   String messageSelector,
	                                                   ServerSessionPool sessionPool,
	                                                   int maxMessages)
    throws JMSException;

  /**
   * Create a {@link javax.jms.ConnectionConsumer ConnectionConsumer} for this connection.
   * @param topic The {@link javax.jms.Topic Topic} to subscribe to.
   * @param subscriptionName The name of the subscription.
   * @param messageSelector The SQL 92 subset message selection string.
   * @param sessionPool The pool of server sessions to service this connection.
   * @param maxMessages The maximum number of messages allowed to a single consumer.
   * @throws JMSException If an error occurs.
   */
  public ConnectionConsumer createDurableConnectionConsumer(Topic topic,
                                                            String subscriptionName,
	                                                          String messageSelector,
	                                                          ServerSessionPool sessionPool,
	                                                          int maxMessages)
    throws JMSException;

  /**
   * Indicates that receive timeouts are supported by this connection. If timeouts are
   * not supported, calls to setTimeoutInSeconds and getTimeoutInSeconds are meaningless.
   */
  public boolean isTimeoutSupported()
    throws JMSException;

  /**
   * Gets the timeout in seconds of the connection to the messaging service.
   */
  public int getTimeoutInSeconds() throws JMSException;

  /**
   * Sets the timeout in seconds for the connection to the messaging service.
   *
   * @param timeoutInSeconds The timeout in seconds.
   */
  public void setTimeoutInSeconds(int timeoutInSeconds)	throws JMSException;
}
