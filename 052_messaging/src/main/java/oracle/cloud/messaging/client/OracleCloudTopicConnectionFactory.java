/*
 * A topic connection factory whose two createTopicConnection overloads, with and without user and
 * password, return OracleCloudTopicConnection instead of the plain javax.jms type.
 */
package oracle.cloud.messaging.client;

import javax.jms.JMSException;
import javax.jms.TopicConnectionFactory;

public interface OracleCloudTopicConnectionFactory
    extends OracleCloudConnectionFactory,
            TopicConnectionFactory
{
    public OracleCloudTopicConnection createTopicConnection()
        throws JMSException;
    public OracleCloudTopicConnection createTopicConnection(String  user, 
                                                            String  password)
        throws JMSException;
}
