/*
 * A temporary topic that is both an OracleCloudTopic and a javax.jms.TemporaryTopic.
 */
package oracle.cloud.messaging.client;

import javax.jms.TemporaryTopic;

public interface OracleCloudTemporaryTopic
    extends OracleCloudTopic,
            TemporaryTopic
{
}
