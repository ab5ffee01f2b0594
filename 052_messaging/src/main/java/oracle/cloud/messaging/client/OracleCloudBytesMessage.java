/*
 * A bytes message type combining OracleCloudMessage with JMS BytesMessage.
 */
package oracle.cloud.messaging.client;

import javax.jms.BytesMessage;

public interface OracleCloudBytesMessage extends OracleCloudMessage, BytesMessage
{}
