/*
 * A publisher that is both an OracleCloudMessageProducer and a javax.jms.TopicPublisher, with
 * getTopic narrowed to OracleCloudTopic. The publish overloads either use the publisher's own
 * topic or take one explicitly, each form optionally with delivery mode, priority and
 * time-to-live.
 */
package oracle.cloud.messaging.client;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Topic;
import javax.jms.TopicPublisher;

public interface OracleCloudTopicPublisher
    extends OracleCloudMessageProducer,
            TopicPublisher
{
    public OracleCloudTopic getTopic()
        throws JMSException;

    public void publish(Message msg)
        throws JMSException;
    /**
     * deliveryMode, priority and timeToLive are passed as raw JMS values, not wrapped in this
     * package's Priority type.
     */
    public void publish(Message  msg,
                        int      deliveryMode,
                        int      priority,
                        long     timeToLive)
        throws JMSException;
    public void publish(Topic    topic,
                        Message  msg)
        throws JMSException;
    public void publish(Topic    topic,
                        Message  msg,
                        int      deliveryMode,
                        int      priority,
                        long     timeToLive)
        throws JMSException;
}
