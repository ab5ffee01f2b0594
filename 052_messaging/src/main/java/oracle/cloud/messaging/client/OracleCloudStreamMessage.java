/*
 * Joins this client's base message type with javax.jms.StreamMessage and adds no members.
 */
package oracle.cloud.messaging.client;

import javax.jms.StreamMessage;

public interface OracleCloudStreamMessage
    extends OracleCloudMessage,
            StreamMessage
{
}
