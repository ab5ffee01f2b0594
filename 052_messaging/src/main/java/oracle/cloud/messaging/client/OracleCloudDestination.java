/*
 * A JMS Destination that also exposes its name and whether it is temporary.
 */
package oracle.cloud.messaging.client;

import javax.jms.Destination;
import javax.jms.JMSException;

public interface OracleCloudDestination extends Destination
{
	public String getName() throws JMSException;
	public boolean isTemporary();
}
