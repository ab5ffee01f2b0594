package oracle.deploy.mbeans;

import javax.management.ObjectName;

import oracle.deploy.wls.WLSDomain;

/**
 * The class is responsible for providing access to the WLS RuntimeServiceMBean in order to
 * get information about the current server.
 */
public class RuntimeServiceMBean extends WLSMBean {

	private void initMBean()
	{
		try
		{
			// An invalid ObjectName is swallowed here, leaving the field null.
			mbeanServerObjectName = new ObjectName("com.bea:Name=RuntimeService,"
					+"Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean");
			// JNDI path of the runtime MBean server for the server the connection reaches.
			mbeanServerName = "/jndi/weblogic.management.mbeanservers.runtime";

		} catch(Exception ex){}
	}

	/**
	 * No connection is made; this form is used as a factory.
	 */
	public RuntimeServiceMBean(){ initMBean(); }

	/**
	 * Connects during construction, so a failure to connect propagates to the caller.
	 */
	protected RuntimeServiceMBean(WLSDomain wlsDomain) throws Throwable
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

	/***
	 * Creates an instance of this MBean for the selected domain and prepares
	 * a connection to the specified MBean server.
	 */
	@Override
	public WLSMBean createInstance(WLSDomain wlsDomain) throws Throwable
	{
		return new RuntimeServiceMBean(wlsDomain);
	}



}
