package oracle.deploy.mbeans;

import java.util.HashMap;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;

import oracle.deploy.wls.WLSDomain;

/**
 * The class is responsible for acting as a wrapper around all basic MBean connection features
 * in order to manage MBeans and their operations.
 */
public abstract class WLSMBean
{
	/**
	 * The field shares its name with the JMX interface type; references within the class resolve
	 * to the field.
	 */
	protected JMXConnector JMXConnector;
	protected MBeanServerConnection mbeanServerConnection;
	protected WLSDomain wlsDomain;

	protected ObjectName mbeanServerObjectName;
	protected String mbeanServerName;

	public WLSMBean() {}

	public WLSMBean(WLSDomain wlsDomain){ this.wlsDomain = wlsDomain; }

	/***
	 * A basic override to the Object class.
	 */
	@Override
	public String toString()
	{
		// Gives host:port of the admin server, or null when no domain is set.
		if(wlsDomain!=null)
			return  wlsDomain.getWeblogicHostname() + ":" + wlsDomain.getAdminPort();
		else
			return null;
	}

	/***
	 * Set up a connection to the specified host and port using the credentials
	 * provided. Creates a new JMXConnector
	 */
	public void connect() throws Throwable
	{
		try
		{
			// Returns early when a connection already exists, so calling connect again never
			// reconnects, even with other settings.
			if (mbeanServerConnection != null)
			{
				return;
			}

			// Closes any leftover connector before replacing it with a new one.
			if (JMXConnector != null)
			{
				JMXConnector.close();
			}

			JMXServiceURL serviceURL = new JMXServiceURL(
					wlsDomain.getProtocol(),
					wlsDomain.getWeblogicHostname(),
					Integer.parseInt(wlsDomain.getAdminPort()),
					mbeanServerName);

			// Create the credentials
			HashMap<String, String> environment = new HashMap<String, String>();
			environment.put(Context.SECURITY_PRINCIPAL,wlsDomain.getAdminUserName());
			environment.put(Context.SECURITY_CREDENTIALS,wlsDomain.getAdminUserPass());
			// Tells the JMX factory which package holds the protocol handler for the WebLogic
			// protocol named in the URL.
			environment.put(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES, "weblogic.management.remote");

			JMXConnector = JMXConnectorFactory.connect(serviceURL, environment);
			mbeanServerConnection = JMXConnector.getMBeanServerConnection();

		} catch (Throwable t)
		{
			throw t;
		}
	}

	/***
	 * Close the connection that is being established
	 * to the server using the specified credentials.
	 */
	public void closeConnection() throws Throwable
	{
		try
		{
			// Closes the connector but leaves mbeanServerConnection set, so a later connect call
			// returns early and keeps using the closed connection.
			if (JMXConnector != null)
			{
				JMXConnector.close();
			}

		} catch (Throwable t)
		{
			throw t;
		}
	}

	public MBeanServerConnection getMBeanServerConnection()
	{
		return mbeanServerConnection;
	}

	/***
	 * Creates an instance of this MBean for the selected domain and prepares
	 * a connection to the specified MBean server.
	 */
	public abstract WLSMBean createInstance(WLSDomain wlsDomain) throws Throwable;


}
