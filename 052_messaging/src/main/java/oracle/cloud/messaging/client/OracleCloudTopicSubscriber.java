/*
 * A subscriber combining OracleCloudMessageConsumer with javax.jms.TopicSubscriber, whose getTopic
 * returns the narrower OracleCloudTopic.
 */
package oracle.cloud.messaging.client;

import javax.jms.JMSException;
import javax.jms.TopicSubscriber;

public interface OracleCloudTopicSubscriber
    extends OracleCloudMessageConsumer,
            TopicSubscriber
{
    public OracleCloudTopic getTopic() 
        throws JMSException;
}
