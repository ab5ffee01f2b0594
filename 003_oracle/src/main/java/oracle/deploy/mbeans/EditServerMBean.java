package oracle.deploy.mbeans;

import javax.management.ObjectName;

import oracle.deploy.wls.WLSDomain;

/**
 * The class is responsible for providing access to the WLS EditServiceMBean in order to
 * get information about the current domain.
 */
public class EditServerMBean extends WLSMBean {



	private static String mbeanServerAttribute_domainConfiguration = "DomainConfiguration";
	private static String mbeanServerAttribute_configurationManager = "ConfigurationManager";
	

	private void initMBean()
	{
		try
		{
			// ObjectName construction can throw for a malformed name, and the empty catch swallows
			// that, leaving the name null.
			mbeanServerObjectName = new ObjectName("com.bea:Name=EditService,"
					+"Type=weblogic.management.mbeanservers.edit.EditServiceMBean");
			// JNDI path of the edit MBean server that connect appends to the JMX service URL.
			mbeanServerName = "/jndi/weblogic.management.mbeanservers.edit";

		} catch(Exception ex){}
	}

	/**
	 * Sets the names only and opens no connection; such an instance serves as a factory through
	 * createInstance.
	 */
	public EditServerMBean() { initMBean();}

	/**
	 * Connects right away, so construction fails with the connection error rather than returning
	 * an unconnected instance.
	 */
	protected EditServerMBean(WLSDomain wlsDomain) throws Throwable
	{
		super(wlsDomain);
		initMBean();

		try
		{
			connect();
		} catch (Throwable t)
		{
			throw t;
		}
	}

	/**
	 * Needs a connected instance; mbeanServerConnection is null on one made with the no-argument
	 * constructor.
	 */
	public ObjectName getDomainConfiguration() throws Throwable
	{
		try
		{
			return (ObjectName)mbeanServerConnection.getAttribute(
				mbeanServerObjectName,
				mbeanServerAttribute_domainConfiguration);

		} catch (Throwable t)
		{
			throw t;
		}
	}
	
    public ObjectName getConfigurationManager() throws Throwable
    {
	try
	{
		return (ObjectName)mbeanServerConnection.getAttribute(
			mbeanServerObjectName,
			mbeanServerAttribute_configurationManager);

	} catch (Throwable t)
	{
		throw t;
	}
   }


	/***
	 * Creates an instance of this MBean for the selected domain and prepares
	 * a connection to the specified MBean server.
	 */
	@Override
	public WLSMBean createInstance(WLSDomain wlsDomain) throws Throwable
	{
		return new EditServerMBean(wlsDomain);
	}

}
