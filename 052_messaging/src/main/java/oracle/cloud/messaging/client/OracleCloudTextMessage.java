/*
 * Joins this client's base message type with javax.jms.TextMessage and adds no members.
 */
package oracle.cloud.messaging.client;

import javax.jms.TextMessage;

public interface OracleCloudTextMessage
    extends OracleCloudMessage,
            TextMessage
{
}
