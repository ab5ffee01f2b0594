/*
 * A topic-specific connection that extends both OracleCloudConnection and
 * javax.jms.TopicConnection. It narrows createTopicSession's result to OracleCloudTopicSession.
 * The two connection-consumer factories keep their standard javax.jms signatures and the plain
 * ConnectionConsumer return type.
 */
package oracle.cloud.messaging.client;

import javax.jms.ConnectionConsumer;
import javax.jms.JMSException;
import javax.jms.ServerSessionPool;
import javax.jms.Topic;
import javax.jms.TopicConnection;

public interface OracleCloudTopicConnection
    extends OracleCloudConnection,
            TopicConnection
{
    /**
     * ackMode is the raw JMS int constant here, not the AcknowledgementMode type that the session
     * later reports through getAcknowledgementMode.
     */
    public OracleCloudTopicSession createTopicSession(boolean transacted,
                                                      int     ackMode)
        throws JMSException;

    public ConnectionConsumer createConnectionConsumer
                                           (Topic             topic,
                                            String            selector,
                                            ServerSessionPool sessionPool,
                                            int               maxMessages)
      throws JMSException;
    /**
     * The durable variant adds a subscription name between the topic and the selector.
     */
    public ConnectionConsumer createDurableConnectionConsumer
                                           (Topic             topic,
                                            String            name,
                                            String            selector,
                                            ServerSessionPool sessionPool,
                                            int               maxMessages)
        throws JMSException;

}
