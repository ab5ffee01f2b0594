/*
 * An object message type combining OracleCloudMessage with JMS ObjectMessage.
 */
package oracle.cloud.messaging.client;

import javax.jms.ObjectMessage;

public interface OracleCloudObjectMessage extends OracleCloudMessage, ObjectMessage
{}
