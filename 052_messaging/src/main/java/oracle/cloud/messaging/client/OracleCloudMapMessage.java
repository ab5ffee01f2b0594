package oracle.cloud.messaging.client;

import java.util.Enumeration;

import javax.jms.JMSException;
import javax.jms.MapMessage;

public interface OracleCloudMapMessage extends OracleCloudMessage, MapMessage
{
	/**
	 * Gets the different names of the name/values currently in the map.
	 * 
	 * @return java.util.Enumeration of the String instances of the
	 *         Map.Entry.getKey() properties.
	 **/
	@Override
	public Enumeration<String> getMapNames() throws JMSException;
}
