/*
 * The JMS MessageListener under this client's OracleCloud type, adding nothing.
 */
package oracle.cloud.messaging.client;

import javax.jms.MessageListener;

public interface OracleCloudMessageListener extends MessageListener
{}
