package oracle.bam.adapter.adc;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;

import oracle.bam.adapter.adc.security.ContainerCredential;
import oracle.bam.common.collections.ExpiringHashMap;
import oracle.bam.common.configuration.ConfigParameterName;
import oracle.bam.common.configuration.Configuration;

/**
 * 
 * This is an implementation of the Resource Adapter of type ManagedConnectionFactory housed in a RAR file along with the other resource adapter classes. It is used by
 * the Application Server and EIS vendor during configuration of deployed Resource Adapters.
 */

public class ADCManagedConnectionFactory implements ManagedConnectionFactory, Serializable
{

	/**
	 * Two minutes: 2 * 60 * 1000 = 120000 ms, used when the configuration gives no cache timeout.
	 */
	private static final long DEFAULT_CONNECTION_CACHE_TIMEOUT = 2L * 60L * 1000L;
	private static final ConfigParameterName ADAPTER_CONNECTION_CACHE_TIMEOUT = new ConfigParameterName("Adapter_Connection_Cache_Timeout");
	/**
	 * Read once at class load, so changing the configuration later has no effect on this timeout.
	 */
	private static final long c_lConnectionCacheTimeout = Configuration.getInstance().getLongParameterValue(ADAPTER_CONNECTION_CACHE_TIMEOUT, DEFAULT_CONNECTION_CACHE_TIMEOUT);
	
	/**
	 * DEFAULT Logger object for logging error.
	 */
	private static final transient Logger LOG = Logger.getLogger(ADCManagedConnectionFactory.class.getName());

	private static final long serialVersionUID = 1;

	/**
	 * PrintWriter for logging
	 */
	private PrintWriter m_oLogWriter;

	/**
	 * Host name
	 */
	private String m_strHostName = "";

	/**
	 * Port Number
	 */
	private String m_strPortNumber = "";

	/**
	 * Instance Name
	 */
	private String m_strInstanceName = "";

	/**
	 * RAC (Clustered) Environment
	 */
	private String m_strIsClustered = "";

	/**
	 * User Name
	 */
	private String m_strUserName = "";

	/**
	 * User Password
	 */
	private String m_strPassword = "";
	
	/**
	 * Transient and built lazily by getConnectionCache, so after deserialization it is null and is
	 * rebuilt on first use.
	 */
	private transient ExpiringHashMap<String, CachedConnection> m_oConnections = null;
	/**
	 * The lock is the class name string, which is interned, so every instance of this factory
	 * shares one lock object.
	 */
	private String m_oCache_Lock = this.getClass().getName();


	/**
	 * A connection is opened and closed at once before returning the factory, so configuration or
	 * connect failures surface here instead of on first use.
	 */
	public Object createConnectionFactory(ConnectionManager connectionManager) throws ResourceException
	{
		LOG.finest(this.getClass().getName() + ": In createConnectionFactory(ConnectionManager connectionManager) method.");

		ADCConnectionFactory factory = new ADCConnectionFactory(this, connectionManager);

		ADCConnection connection = (ADCConnection) factory.getConnection();
		connection.close();

		return factory;
	}


	@Override
	public Object createConnectionFactory() throws ResourceException
	{
		LOG.finest(this.getClass().getName() + ": In createConnectionFactory() method.");

		// debugging stuff
		LOG.finer(this.getClass().getName() + ": In createConnectionFactory() method. About to create Connection factory");

		ADCConnectionFactory factory = new ADCConnectionFactory(this, null);

		ADCConnection connection = (ADCConnection) factory.getConnection();
		connection.close();

		return factory;
	}


	/**
	 * Credential lookup failures are logged at finest and swallowed; the connection is still
	 * created and then uses the configured user name and password.
	 */
	@Override
	public ManagedConnection createManagedConnection(Subject subject, ConnectionRequestInfo cxRequestInfo) throws ResourceException
	{
		LOG.finest(new StringBuilder().append(this.getClass().getName()).append(": In ADCManagedConnectionFactory::createConnectionFactory(Subject subject,")
				.append(" ConnectionRequestInfo cxRequestInfo) method.").toString());
		
		PasswordCredential containerCredential = null;
		try
		{
			// The credential belongs to the new managed connection alone, so connections made for
			// other subjects keep their own user name and password.
			containerCredential = ContainerCredential.getContainerCredential(this, subject, cxRequestInfo);
		}
		catch (Exception e)
		{
			LOG.finest(this.getClass().getName() + ": CredentialMapping Exception in ADCManagedConnectionFactory::createConnectionFactory " + e.getMessage());
		}

		return new ADCManagedConnection(this, cxRequestInfo, containerCredential);
	}


	/**
	 * To check if the given ManagedConnection instance is compatible with the current ManagedConnectionFactory instance for the security context of a given Subject.
	 * 
	 * @param connectionSet Set
	 * @param subject Subject
	 * @param info ConnectionRequestInfo
	 * @return ManagedConnection
	 * @throws ResourceException Exception
	 */
	@Override
	public ManagedConnection matchManagedConnections(Set connectionSet, Subject subject, ConnectionRequestInfo info) throws ResourceException
	{
		LOG.finest(this.getClass().getName() + ":In ADCManagedConnectionFactory::matchManagedConnections method.");

		PasswordCredential containerCredential = null;
		try
		{
			containerCredential = ContainerCredential.getContainerCredential(this, subject, info);
		}
		catch (Exception e)
		{
			LOG.finest(this.getClass().getName() + ": CredentialMapping Exception in ADCManagedConnectionFactory::matchManagedConnections " + e.getMessage());
		}

		for (Iterator si = connectionSet.iterator(); si.hasNext();)
		{
			Object obj = si.next();
			if (obj instanceof ADCManagedConnection)
			{
				ADCManagedConnection fmc = (ADCManagedConnection) obj;
				ADCManagedConnectionFactory fmcf = fmc.getManagedConnectionFactory();
				if (fmcf.equals(this) && Objects.equals(fmc.getContainerCredential(), containerCredential))
				{
					// Match found. Ok, return
					LOG.finest(this.getClass().getName() + " :In ADCManagedConnectionFactory::matchManagedConnections method: Connection Found!!");

					return fmc;
				}
			}
		}
		return null;
	}


	/**
	 * @param other java.lang.Object
	 */

	@Override
	public boolean equals(Object other)
	{
		boolean instanceVerified = false;
		boolean hostVerified = false;

		if (other instanceof ADCManagedConnectionFactory)
		{
			ADCManagedConnectionFactory otherMCF = (ADCManagedConnectionFactory) other;

			if (this.getInstanceName() != null && (!this.getInstanceName().equals("")))
				instanceVerified = this.getInstanceName().equals(otherMCF.getInstanceName());

			if (this.getHostName() != null && (!this.getHostName().equals("")))
			{
				hostVerified = this.getHostName().equals(otherMCF.getHostName());
			}

			if (instanceVerified && hostVerified)
				return true;

			return super.equals(other);
		}
		return false;
	}


	/**
	 * @return java.lang.String
	 */
	@Override
	public String toString()
	{
		return super.toString() + ";" + getInstanceName() + ";" + getHostName();
	}


	/**
	 * @return int
	 */
	@Override
	public int hashCode()
	{

		if (getInstanceName() != null && (!getInstanceName().equals("")))
		{

			return getInstanceName().hashCode();
		}
		else
		{
			return "ADCManagedConnectionFactory".hashCode();
		}
	}


	@Override
	public void setLogWriter(PrintWriter out) throws ResourceException
	{
		m_oLogWriter = out;
	}


	@Override
	public PrintWriter getLogWriter() throws ResourceException
	{
		return m_oLogWriter;
	}


	public void setHostName(String hostName)
	{
		m_strHostName = hostName;
	}


	public String getHostName()
	{
		return m_strHostName;
	}


	/**
	 * @return java.lang.String
	 */
	public String getInstanceName()
	{
		return m_strInstanceName;
	}


	/**
	 * @param iName java.lang.String
	 */
	public void setInstanceName(String iName)
	{
		m_strInstanceName = iName;
	}


	/**
	 * @return java.lang.String
	 */
	public String getIsClustered()
	{
		return m_strIsClustered;
	}


	/**
	 * @param isClustered java.lang.String
	 */
	public void setIsClustered(String isClustered)
	{
		m_strIsClustered = isClustered;
	}


	/**
	 * @return java.lang.String
	 */
	public String getPassword()
	{
		return m_strPassword;
	}


	/**
	 * @param password java.lang.String
	 */
	public void setPassword(String password)
	{
		m_strPassword = password;
	}


	/**
	 * @return java.lang.String
	 */
	public String getPortNumber()
	{
		return m_strPortNumber;
	}


	/**
	 * @param portNumber java.lang.String
	 */
	public void setPortNumber(String portNumber)
	{
		m_strPortNumber = portNumber;
	}


	/**
	 * @return java.lang.String
	 */
	public String getUserName()
	{
		return m_strUserName;
	}


	/**
	 * @param userName java.lang.String
	 */
	public void setUserName(String userName)
	{
		m_strUserName = userName;
	}


	@Override
	public void finalize()
		throws Throwable
	{
		// Closes every cached connection under the map's own lock before destroying the map, so no
		// cached connection is left open.
		synchronized (m_oCache_Lock)
		{
			if (m_oConnections != null)
			{
				synchronized (m_oConnections)
				{
					for (CachedConnection oConnection : m_oConnections.values())
						oConnection.close();
				}
				m_oConnections.destroy();
				m_oConnections = null;

				if (LOG.isLoggable(Level.FINER))
					LOG.finer(this.getClass().getName() + ": Connection cache destroyed.");
			}
		}
	}
	
	
	/**
	 * Double-checked lazy creation under the shared lock. The field is not volatile, so the
	 * unlocked first read may see a stale value.
	 */
	public ExpiringHashMap<String, CachedConnection> getConnectionCache() throws Exception
	{
		if (m_oConnections == null)
		{
			synchronized (m_oCache_Lock)
			{
				if (m_oConnections == null)
				{
					m_oConnections = new ExpiringHashMap<String, CachedConnection>(true, c_lConnectionCacheTimeout);

					if (LOG.isLoggable(Level.FINER))
						LOG.finer(this.getClass().getName() + ": Connection cache instantiated.");
				}
			}
		}

		return m_oConnections;
	}


	/**
	 * One cached connection per user name of the managed connection. The first read is unlocked;
	 * on a miss the read is repeated under the lock so two threads never both create an entry for
	 * the same name.
	 */
	public CachedConnection getCachedConnection(ADCManagedConnection in_oConnection) throws Exception
	{
		String in_strUserName = in_oConnection.getUserName();
		ExpiringHashMap<String, CachedConnection> oConnections = getConnectionCache();
		CachedConnection oCachedConnection = oConnections.get(in_strUserName);

		if (oCachedConnection == null)
		{
			synchronized (m_oCache_Lock)
			{
				// Allow for the possibility that another thread might have inserted a
				// connection into the cache for this user name before this thread
				// acquired the lock, so check the cache again
				oCachedConnection = oConnections.get(in_strUserName);

				if (oCachedConnection == null)
				{
					oCachedConnection = new CachedConnection(in_strUserName, in_oConnection);
					oConnections.put(in_strUserName, oCachedConnection);

					if (LOG.isLoggable(Level.FINER))
						LOG.finer(this.getClass().getName() + ": Connection created for user " + in_strUserName);
				}
			}
		}

		if (LOG.isLoggable(Level.FINER))
			LOG.finer(this.getClass().getName() + ": Connection returned for user " + in_strUserName);

		return oCachedConnection;
	}
}
