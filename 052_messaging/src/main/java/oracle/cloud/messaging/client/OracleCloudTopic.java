/*
 * A topic type combining OracleCloudDestination with javax.jms.Topic; it declares no members of
 * its own.
 */
package oracle.cloud.messaging.client;

import javax.jms.Topic;

public interface OracleCloudTopic
    extends OracleCloudDestination, Topic
{
}
