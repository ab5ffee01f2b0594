package oracle.deploy.mbeans;

import java.net.URL;
import java.util.ArrayList;

import javax.management.ObjectName;

import oracle.deploy.wls.WLSDomain;

/**
 * The class is responsible for providing access to the WLS DomainRuntimeServiceMBean in order to
 * get information about the current domain.
 */
public class RuntimeMBean extends WLSMBean {
	/*
	 * Server and cluster names cached on the first lookup.
	 */
	private String [] allServers;
	private String [] allClusters;

	/* Keep a reference to the domain and domain runtime
	 * for faster lookups.
	 */
	private String mbeanServerAttribute = "DomainConfiguration";
	private String mbeanServerRuntimeAttribute = "ServerRuntimes";
	private String mbeanDomainRuntimeAttribute = "DomainRuntime";
	/**
	 * Fetched once and then reused by every later call.
	 */
	private ObjectName domainConfigurationObject;
	private ObjectName domainRuntimeObject;

	/***
	 * Initialises this MBean and sets up the DomainRuntime
	 */
	private void initMBean()
	{
		try
		{
			mbeanServerObjectName = new ObjectName("com.bea:Name=DomainRuntimeService,"
					+"Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");
			mbeanServerName = "/jndi/weblogic.management.mbeanservers.domainruntime";

		} catch(Exception ex){}
	}

	public RuntimeMBean() { initMBean(); }

	protected RuntimeMBean(WLSDomain wlsDomain) throws Throwable
	{
		super(wlsDomain);

		// Initialise this MBean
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
	 * Matches the running server by name, ignoring case, among the ServerRuntimes. A server that
	 * is configured but not running is not found, and null is returned.
	 */
	public ObjectName getServerRuntimeObject(String managedServer) throws Exception
	{
		/* Get the ObjectName for this domain.
		 */
		try
		{
            ObjectName [] serverRuntimes =
            		(ObjectName[])mbeanServerConnection.getAttribute(
            				mbeanServerObjectName, mbeanServerRuntimeAttribute);

            for (ObjectName objectName : serverRuntimes)
			{
            	// Get the name of the managed server
            	String name = (String)mbeanServerConnection.getAttribute(objectName, "Name");

            	// A null name from the server would throw here, and the error is wrapped in a new
            	// Exception.
            	if (name.equalsIgnoreCase(managedServer))
			    return objectName;
			}

		} catch (Exception ex)
		{
			throw new Exception(ex);
		}

		return null;
	}

	/***
	 * Returns the name of the administration server of this domain,
	 * or null if none is found.
	 */
	public String getAdministrationServerName() throws Exception
	{
		try
		{
			String adminServerName = null;

			// Get a list of all servers in this domain.
            ObjectName [] serverRuntimes =
            		(ObjectName[])mbeanServerConnection.getAttribute(
            				mbeanServerObjectName, mbeanServerRuntimeAttribute);

            // For each of the servers, get their configuration
            // and determine if admin
            for (ObjectName objectName : serverRuntimes)
			{
            	// Is it an administration server?
            	boolean adminServerAttr =
            		((Boolean)mbeanServerConnection.getAttribute(objectName, "AdminServer")).booleanValue();

            	if (adminServerAttr)
            	{
            		adminServerName = (String)mbeanServerConnection.getAttribute(objectName, "Name");
            		break;
            	}
			}
            return adminServerName;

		} catch (Exception ex)
		{
			throw ex;
		}
	}

	/***
	 * Method that gets an instance of the domain runtime object.
	 */
	public ObjectName getDomainRuntimeObject() throws Exception
	{
		try
		{
			// Lazy cache: the attribute is read only while the field is still null.
			if (domainRuntimeObject == null)
			{
				domainRuntimeObject =
					(ObjectName)mbeanServerConnection.getAttribute(mbeanServerObjectName,
	            			mbeanDomainRuntimeAttribute);
			}
		} catch (Exception ex)
		{
			throw ex;
		}

		return domainRuntimeObject;
	}

	/***
	 * Method that gets an instance of the domain configuration object.
	 */
	public ObjectName getDomainConfigurationObject() throws Exception
	{
		try
		{
			if (domainConfigurationObject == null)
			{
				domainConfigurationObject =
					(ObjectName)mbeanServerConnection.getAttribute(mbeanServerObjectName,
	            			mbeanServerAttribute);
			}
		} catch (Exception ex)
		{
			throw ex;
		}

		return domainConfigurationObject;
	}

	/**
	 * Reads the RootDirectory attribute of the domain configuration, which is cached by
	 * getDomainConfigurationObject.
	 */
	public String getDomainRootDirectory() throws Exception
	{
		try
		{
			ObjectName domainConfig = getDomainConfigurationObject();
			return (String)mbeanServerConnection.getAttribute(domainConfig, "RootDirectory");
		} catch (Exception ex)
		{
			throw ex;
		}
	}

	/***
	 * This method gets the machine name of the specified managed server,
	 * or the WebLogic host name if the server has no machine.
	 */
	public String getManagedServerMachine(String managedServer) throws Exception
	{

		/* Get the ObjectName for this domain.
		 */
		try
		{
			// Despite the variable's name, this searches the configured Servers, not the runtimes.
			ObjectName domainRuntime = getDomainConfigurationObject();
            ObjectName [] servers = (ObjectName[])mbeanServerConnection.getAttribute(domainRuntime, "Servers");

            for (ObjectName server : servers)
			{
            	// Get the name of the managed server
            	String serverName = (String)mbeanServerConnection.getAttribute(server, "Name");

            	if (serverName.equalsIgnoreCase(managedServer))
            	{
            		// Get the machine of the managed server
            		ObjectName machine = (ObjectName)mbeanServerConnection.getAttribute(server, "Machine");
            		// A server with no machine assigned falls back to the WebLogic host name of
            		// the domain.
            		if (machine == null)
            			return wlsDomain.getWeblogicHostname();
            		else
            		{
            			return (String)mbeanServerConnection.getAttribute(machine, "Name");
            		}
            	}

			}

		} catch (Exception ex)
		{
			throw new Exception(ex);
		}

		// An empty string, not null, means no server matched.
		return "";
	}

	/***
	 * This method gets the listen port of the specified managed server,
	 * or 0 if the server is not found.
	 */
	public int getManagedServerPort(String managedServer) throws Exception
	{

		/* Get the ObjectName for this domain.
		 */
		try
		{
			ObjectName domainRuntime = getDomainConfigurationObject();
            ObjectName [] servers = (ObjectName[])mbeanServerConnection.getAttribute(domainRuntime, "Servers");

            for (int i = 0; i < servers.length; i++)
			{
            	// Get the name of the managed server
            	String serverName = (String)mbeanServerConnection.getAttribute(servers[i], "Name");

            	if (serverName.equalsIgnoreCase(managedServer))
            	{
					Integer port = (Integer)mbeanServerConnection.getAttribute(servers[i], "ListenPort");
					return port.intValue();
            	}

			}

		} catch (Exception ex)
		{
			throw new Exception(ex);
		}

		return 0;
	}

	/***
	 * Gets the URL used access the front end of the specified cluster.
	 */
	public String getClusterFrontendURL(String managedCluster) throws Exception
	{

		/* Get the ObjectName for this domain.
		 */
		try
		{
			ObjectName domainRuntime = getDomainConfigurationObject();
            ObjectName [] clusters = (ObjectName[])mbeanServerConnection.getAttribute(domainRuntime, "Clusters");

            for (ObjectName cluster : clusters)
			{
            	// Get the name of the cluster
            	String clusterName = (String)mbeanServerConnection.getAttribute(cluster, "Name");

            	if (clusterName.equalsIgnoreCase(managedCluster))
            	{
					// Get the cluster frontend host name and port configurations
					String frontendHost = (String)mbeanServerConnection.getAttribute(cluster, "FrontendHost");
					Integer frontendPort = (Integer)mbeanServerConnection.getAttribute(cluster, "FrontendHTTPPort");
					Integer frontendHttpsPort = (Integer)mbeanServerConnection.getAttribute(cluster, "FrontendHTTPSPort");

					// Derive the URL
					String protocol = "http";
					if(frontendHttpsPort.intValue() > 0)
					{
						protocol = "https";
						frontendPort = frontendHttpsPort;
					}

					// Validate the cluster frontend URL
					if (frontendHost == null || frontendPort.intValue() == 0)
						return null;

					// Building a URL checks the format; a malformed one throws
					// MalformedURLException, which is wrapped in a new Exception.
					return new URL(protocol + "://" + frontendHost + ":" + frontendPort).toString();
            	}
			}
		} catch (Exception ex)
		{
			throw new Exception(ex);
		}

		return null;
	}

	/***
	 * This method gets the URL used to access the front end
	 * of the specified managed server.
	 *
	 * @return the URL used to access the front end of the managed
	 * 			server.
	 */
	public String getServerFrontendURL(String managedServer) throws Exception
	{


		/* Get the ObjectName for this domain.
		 */
		try
		{
			ObjectName domainRuntime = getDomainConfigurationObject();
            ObjectName [] servers = (ObjectName[])mbeanServerConnection.getAttribute(domainRuntime, "Servers");

            for (ObjectName server : servers)
			{
            	// Get the name of the managed server
            	String serverName = (String)mbeanServerConnection.getAttribute(server, "Name");

            	if (serverName.equalsIgnoreCase(managedServer))
            	{
            		ObjectName webServer = (ObjectName)mbeanServerConnection.getAttribute(server, "WebServer");

					// Get the server frontend host name and port configurations
					String frontendHost = (String)mbeanServerConnection.getAttribute(webServer, "FrontendHost");
					Integer frontendPort = (Integer)mbeanServerConnection.getAttribute(webServer, "FrontendHTTPPort");
					Integer frontendHttpsPort = (Integer)mbeanServerConnection.getAttribute(webServer, "FrontendHTTPSPort");

					// Derive the URL
					String protocol = "http";
					if(frontendHttpsPort.intValue() > 0)
					{
						protocol = "https";
						frontendPort = frontendHttpsPort;
					}

					// Validate the server frontend URL
					if (frontendHost == null || frontendPort.intValue() == 0)
						return null;

					return new URL(protocol + "://" + frontendHost + ":" + frontendPort).toString();
            	}

			}

		} catch (Exception ex)
		{
			// Unlike the cluster variant, exceptions are rethrown here unwrapped.
			throw ex;
		}


		return null;
	}

	/***
	 * This method returns the host name and port of the servers inside an Oracle WebLogic cluster.
	 *
	 * @return The host name and port of the servers inside an
	 * 		   Oracle WebLogic cluster.
	 */
	public String[] getHostAndPortOfServersInCluster(String managedCluster) throws Exception
	{
		try
		{
			ObjectName domainRuntime = getDomainConfigurationObject();
            ObjectName [] clusters = (ObjectName[])mbeanServerConnection.getAttribute(domainRuntime, "Clusters");

            for (ObjectName cluster : clusters)
			{
            	// Get the name of the cluster
            	String clusterName = (String)mbeanServerConnection.getAttribute(cluster, "Name");

            	if (clusterName.equalsIgnoreCase(managedCluster))
            	{

            		// Get the servers in this cluster
            		ObjectName[] servers = (ObjectName[])mbeanServerConnection.getAttribute(cluster, "Servers");
            		String [] hostAndPort = new String[servers.length];

            		int i = 0;
            		for (ObjectName server : servers)
					{
            			// Get the host name for this managed server
            			String managedServerHost = null;
            			ObjectName machine = (ObjectName)mbeanServerConnection.getAttribute(server, "Machine");

            			if (machine == null)
            				managedServerHost = wlsDomain.getWeblogicHostname();
            			else
            				managedServerHost = (String)mbeanServerConnection.getAttribute(machine, "Name");

            			// A machine named localhost is replaced with the domain host name, so the
            			// URL can be reached from other hosts.
            			if (managedServerHost.equalsIgnoreCase("localhost"))
            				managedServerHost = wlsDomain.getWeblogicHostname();

            			// Get the port for this managed server
            			Integer managedServerPort = (Integer)mbeanServerConnection.getAttribute(server, "ListenPort");
						// The scheme is always http, whatever SSL settings the server has.
						hostAndPort[i++] = "http://" + managedServerHost + ":" + managedServerPort;
					}
            		return hostAndPort;
            	}
			}
		} catch (Exception ex)
		{
			throw new Exception(ex);
		}

		// Null means no cluster matched, which differs from an empty array for a cluster with no
		// servers.
		return null;
	}

	/***
	 * Fetch all the clusters in this domain.
	 */
	public String[] getManagedClusters() throws Exception
	{

		try
		{
			ObjectName domainRuntime = getDomainConfigurationObject();
            ObjectName [] clusters = (ObjectName[])mbeanServerConnection.getAttribute(domainRuntime, "Clusters");
            // The array is resized whenever the number of clusters in the domain changes.
            if (allClusters == null || allClusters.length != clusters.length)
            allClusters = new String[clusters.length];

            int i = 0;
            for (ObjectName cluster : clusters)
			{
            	String clusterName = (String)mbeanServerConnection.getAttribute(cluster, "Name");
            	allClusters[i++] = clusterName;
			}

		} catch (Exception ex)
		{
			throw ex;
		}

		return allClusters;
	}

	/***
	 * Helper method that checks if the specified cluster
	 * is found in this domain.
	 */
	public boolean containsManagedCluster(String managedCluster) throws Exception
	{
		try
		{
			// Does this exists?
			if (allClusters != null)
			{
				for (String cluster : allClusters)
				{
					if (cluster.equalsIgnoreCase(managedCluster))
					return true;
				}
				return false;
			} else
			{
				// Fills the cache and then retries; the recursion ends because the array is no
				// longer null.
				allClusters = getManagedClusters();
				return containsManagedCluster(managedCluster);
			}
		} catch (Exception ex)
		{
			throw ex;
		}
	}

	/***
	 * Helper method that returns the first cluster in this domain
	 * matching the specified pattern, or null if none matches.
	 */
	public String getManagedClusterWild(String managedCluster) throws Exception
	{
		try
		{
			// Does this exist?
			if (allClusters != null)
			{
				for (String cluster : allClusters)
				{
					// The argument is a Java regular expression, not a shell wildcard; for example
					// "soa.*" matches "soa_cluster".
					if (cluster.matches(managedCluster))
					return cluster;
				}
				return null;
			} else
			{
				allClusters = getManagedClusters();
				return getManagedClusterWild(managedCluster);
			}
		} catch (Exception ex)
		{
			throw ex;
		}
	}

	/***
	 * This method returns all the servers in a cluster. If the specified
	 * cluster does not exist then it will return null.
	 */
	public String[] getServersInCluster(String managedCluster) throws Exception
	{
		try
		{
			// Get a list of all managed clusters
			ObjectName domainRuntime = getDomainConfigurationObject();
            ObjectName [] clusters = (ObjectName[])mbeanServerConnection.getAttribute(domainRuntime, "Clusters");

            // Search for the specified managed cluster
            for (ObjectName cluster : clusters)
			{
            	String clusterName = (String)mbeanServerConnection.getAttribute(cluster, "Name");
            	if (clusterName.equalsIgnoreCase(managedCluster))
            	{
            		// Get all managed servers associated with this cluster
            		ObjectName [] managedServerMBeans = (ObjectName[])mbeanServerConnection.getAttribute(cluster, "Servers");
            		ArrayList<String> managedServers = new ArrayList<String>();

            		// Get each managed server name from each MBean object
            		for (ObjectName serverMBean : managedServerMBeans)
					{
						String name = (String)mbeanServerConnection.getAttribute(serverMBean, "Name");
						managedServers.add(name);
					}

            		// Return all the servers in the cluster
            		return managedServers.toArray(new String[managedServers.size()]);
            	}
			}

		} catch (Exception ex)
		{
			throw new Exception(ex);
		}

		return null;
	}

	/***
	 * This method returns all servers in this WebLogic domain, including the
	 * administration server.
	 */
	public String [] getManagedServers() throws Exception
	{

		/* Get the ObjectName for this domain.
		 */
		try
		{
			ObjectName domainRuntime = getDomainConfigurationObject();
            ObjectName [] servers = (ObjectName[])mbeanServerConnection.getAttribute(domainRuntime, "Servers");
            // The array is reallocated on every call, so the list of servers is refreshed each
            // time.
            allServers = new String[servers.length];

            int i = 0;
            for (ObjectName server : servers)
			{
            	String serverName = (String)mbeanServerConnection.getAttribute(server, "Name");
            	allServers[i++] = serverName;
			}

		} catch (Exception ex)
		{
			throw new Exception(ex);
		}

		return allServers;
	}

	/***
	 * Helper method that checks if the specified managed server
	 * is found in this domain.
	 */
	public boolean containsManagedServer(String managedServer) throws Exception
	{
		try
		{
			if (allServers != null)
			{
				for (String server : allServers)
				{
					if (server.equalsIgnoreCase(managedServer))
					return true;
				}
				return false;
			} else
			{
				allServers = getManagedServers();
				return containsManagedServer(managedServer);
			}

			} catch (Exception ex)
			{
				throw new Exception(ex);
			}
	}

	/***
	 * Helper method that returns the first managed server in this domain
	 * matching the specified pattern, or null if none matches.
	 */
	public String containsManagedServerWild(String managedServerWild) throws Exception
	{
		try
		{
			if (allServers != null)
			{
				for (String server : allServers)
				{
					// Regular-expression match; the first matching server in the cached order
					// wins.
					if (server.matches(managedServerWild))
					return server;
				}
				return null;
			} else
			{
				allServers = getManagedServers();
				return containsManagedServerWild(managedServerWild);
			}

			} catch (Exception ex)
			{
				throw new Exception(ex);
			}
	}

	/**
	 * Returns null before any connection is made.
	 */
	public String getDefaultDomain() throws Exception
	{
		try
		{
			if (mbeanServerConnection == null) return null;
			return mbeanServerConnection.getDefaultDomain();

		} catch (Exception ex)
		{
			// The stack trace is printed here, and the exception is still thrown to the caller.
			ex.printStackTrace();
			throw ex;
		}
	}

	/***
	 * Creates an instance of this MBean for the selected domain and prepares
	 * a connection to the specified MBean server.
	 */
	@Override
	public WLSMBean createInstance(WLSDomain wlsDomain) throws Throwable
	{
		return new RuntimeMBean(wlsDomain);
	}
}
