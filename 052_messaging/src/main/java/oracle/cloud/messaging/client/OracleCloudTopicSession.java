/*
 * A topic session that inherits every OracleCloudSession factory plus javax.jms.TopicSession. It
 * narrows createPublisher and both createSubscriber overloads to return this client's publisher
 * and subscriber interfaces.
 */
package oracle.cloud.messaging.client;

import javax.jms.JMSException;
import javax.jms.Topic;
import javax.jms.TopicSession;

public interface OracleCloudTopicSession
    extends OracleCloudSession,
            TopicSession
{
    public OracleCloudTopicPublisher createPublisher(Topic topic) 
        throws JMSException;

    public OracleCloudTopicSubscriber createSubscriber(Topic topic) 
        throws JMSException;
    public OracleCloudTopicSubscriber createSubscriber(Topic    topic, 
                                                       String   selector, 
                                                       boolean  noLocal) 
        throws JMSException;
}
