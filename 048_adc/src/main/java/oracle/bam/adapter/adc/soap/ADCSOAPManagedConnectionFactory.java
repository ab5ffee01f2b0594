/*
 * Implements the connector ManagedConnectionFactory that holds the deployment settings (host,
 * port, HTTPS flag, user name, password) and creates ADCSOAPConnectionFactory and
 * ADCSOAPManagedConnection objects. Before creating or matching a managed connection it looks up a
 * container credential for the subject, and when one is held it overrides the deployment user name
 * and password in the getters. Matching returns the first candidate whose factory equals this one,
 * where equality depends only on host name. It also keeps one SOAPBatchProcessorBean per data
 * object name, built lazily from the current settings and shared by all managed connections of
 * this factory.
 */
package oracle.bam.adapter.adc.soap;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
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

/**
 * ADC adapter's managed connection factory.
 * 
 */
public class ADCSOAPManagedConnectionFactory implements
		ManagedConnectionFactory, Serializable {

	private PrintWriter m_oLogWriter;

	/**
	 * Empty-string defaults; an empty host name makes equals and hashCode fall back to identity
	 * and a constant.
	 */
	private String m_strHostName = "";

	private String m_strPortNumber = "";

	/**
	 * Kept as a string, not a boolean, and passed on unchanged to the batch processor.
	 */
	private String m_strIsHTTPSEnabledWebService = "false";

	private String m_strUserName = "";

	@Deprecated
	private String m_strPassword = "";
	
	/**
	 * Holds container credential. 
	 */
	private PasswordCredential m_containerCredential = null;
	
	/**
	 * Batch beans keyed by data object name; new entries are added only inside the synchronized
	 * getBatchProcessBean.
	 */
	private ConcurrentHashMap<String, SOAPBatchProcessorBean> m_oBatchPayload = new ConcurrentHashMap<String, SOAPBatchProcessorBean>();	

    private static final transient Logger m_oLog = Logger
		.getLogger(ADCSOAPManagedConnectionFactory.class.getName());
	private static final long serialVersionUID = 1L;
    private static Object m_oLock = new Object();

	/**
	 * Creates an object that is a factory for ConnectionFactory instances.
	 */
	public Object createConnectionFactory(ConnectionManager connectionManager)
			throws ResourceException {
		m_oLog.finest(getClass().getName()
				+ ": In createConnectionFactory(ConnectionManager connectionManager) method.");
		ADCSOAPConnectionFactory factory = new ADCSOAPConnectionFactory(this,
				connectionManager);
		// A connection is obtained and closed at once, so any failure to get a connection is
		// thrown from this method instead of later.
		ADCSOAPConnection connection = (ADCSOAPConnection) factory
				.getConnection();
		connection.close();
		return factory;
	}

	/**
	 * Creates an object that is a factory for ConnectionFactory instances.
	 */
	public Object createConnectionFactory() throws ResourceException {
		m_oLog.finest(getClass().getName()
				+ ": In createConnectionFactory() method.");
		// Same as above but with no connection manager passed to the connection factory.
		ADCSOAPConnectionFactory factory = new ADCSOAPConnectionFactory(this,
				null);
		ADCSOAPConnection connection = (ADCSOAPConnection) factory
				.getConnection();
		connection.close();
		return factory;
	}

	/**
	 * Creates an object that represents managed connection.
	 */
	public ManagedConnection createManagedConnection(Subject subject,
			ConnectionRequestInfo cxRequestInfo) throws ResourceException {

		
		m_oLog
				.finest(getClass().getName()
						+ ":"
						+ " In ADCSOAPManagedConnectionFactory::createConnectionFactory(Subject subject,"
						+ " ConnectionRequestInfo cxRequestInfo) method.");

		 
		  try { 
		    // Lookup failures are logged at finest and swallowed; because the assignment does not
		    // happen, the previously held credential stays in effect.
		    m_containerCredential = ContainerCredential. 
		       getContainerCredential(this, subject, cxRequestInfo); 
		  } 
		  catch(Exception e) { 
		    m_oLog.finest(getClass().getName() + 
		                  ": CredentialMapping Exception in " + 
				  "ADCSOAPManagedConnectionFactory::createConnectionFactory "+
		                   e.getMessage()); 
		  }
		
		
		return new ADCSOAPManagedConnection(this, cxRequestInfo);
	}

	/**
	 * Returns a matched ManagedConnection from the candidate set of
	 * ManagedConnections.
	 */
	public ManagedConnection matchManagedConnections(Set connectionSet,
			Subject subject, ConnectionRequestInfo info)
			throws ResourceException {
		m_oLog.finest(getClass().getName()
				+ ":"
				+ "In ADCSOAPManagedConnectionFactory::matchManagedConnections method.");

		 			
		  try { 
		    // Same refresh as in createManagedConnection, so the getters read the credential for
		    // this subject.
		    m_containerCredential = ContainerCredential. 
		       getContainerCredential(this, subject, info); 
		  } 
		  catch(Exception e) { 
		    
		    m_oLog.finest(getClass().getName() + 
		                  ": Credential Mapping Exception in " + 
		                  "ADCSOAPManagedConnectionFactory::matchManagedConnections "+
		                  e.getMessage()); 
		  } 
		
		Iterator si = connectionSet.iterator();

		while (si.hasNext()) {
			Object obj = si.next();
			// Entries of other types are skipped; the subject and request info take no part in
			// matching beyond the credential refresh.
			if (obj instanceof ADCSOAPManagedConnection) {
				ADCSOAPManagedConnection fmc = (ADCSOAPManagedConnection) obj;
				ADCSOAPManagedConnectionFactory fmcf = fmc
						.getManagedConnectionFactory();
				// The first candidate whose factory equals this one is returned, in the set's
				// iteration order; null means none matched.
				if (fmcf.equals(this)) {
					m_oLog.finest(getClass().getName()
							+ " :"
							+ "In ADCSOAPManagedConnectionFactory::matchManagedConnections method: Connection Found!!");
					return fmc;
				}
			}
		}
		return null;
	}

	
	
	/**
	 * Overrides the standard implementation of equals of Object.
	 */
	public boolean equals(Object other) {
		ADCSOAPManagedConnectionFactory otherMCF = null;
		if (other instanceof ADCSOAPManagedConnectionFactory) {
			otherMCF = (ADCSOAPManagedConnectionFactory) other;
			// With no host name, equality falls back to object identity.
			if ((this.getHostName() == null)
					|| ("".equals(this.getHostName()))) {
				return super.equals(other);
			}
			// With a host name, two factories with the same host are equal even if port, HTTPS
			// flag or credentials differ.
			return this.getHostName().equals(otherMCF.getHostName());
		}
		return false;
	}

	/**
	 * Overrides the standard implementation of hashCode.
	 */
	public int hashCode() {
		// Every factory without a host name gets the same constant hash, that of the class-name
		// string.
		if ((this.getHostName() == null) || ("".equals(this.getHostName()))) {
			return new String("ADCSOAPManagedConnectionFactory").hashCode();
		}
		return this.getHostName().hashCode();
	}

	/**
	 * Sets the log writer.
	 * 
	 * @param out
	 * @throws ResourceException
	 */
	public void setLogWriter(PrintWriter out) throws ResourceException {
		m_oLogWriter = out;
	}

	/**
	 * Returns the log writer.
	 * 
	 * @return
	 * @throws ResourceException
	 */
	public PrintWriter getLogWriter() throws ResourceException {
		return m_oLogWriter;
	}

	public void setHostName(String hostName) {
		m_strHostName = hostName;
	}

	public String getIsHTTPSEnabledWebService() { 
	    return m_strIsHTTPSEnabledWebService;
	}
	
	public void setIsHTTPSEnabledWebService(String isHTTPSEnabledWebService) {
	    this.m_strIsHTTPSEnabledWebService = isHTTPSEnabledWebService;
	}
	
	public String getHostName() {
		return m_strHostName;
	}

	public String getPortNumber() {
		return m_strPortNumber;
	}

	public void setPortNumber(String portNumber) {
		this.m_strPortNumber = portNumber;
	}

	/**
	 * Gets the password.
	 * @return
	 */
	public String getPassword() {
		if (this.m_containerCredential != null) {			
			// Each call copies the container password into the deployment field, so once a
			// credential has been held, the earlier deployment password is replaced.
			this.m_strPassword = new String(this.m_containerCredential.getPassword());
		}
	    return this.m_strPassword;
	}
	/**
	 * Sets the password.
	 * @param password
	 */
	public void setPassword(String password) {
	    this.m_strPassword = password;
	}
	
	/**
	 * Returns user name. Returns deployment user name if no container
	 * credential is available.
	 * @return
	 */
	public String getUserName() {
		if (m_containerCredential != null) {
			// The container user wins over the deployment user name.
			return  m_containerCredential.getUserName();
		}
		
		return m_strUserName;
	}

	/**
	 * Set deployment user name.
	 * @param userName
	 */
	public void setUserName(String userName) {
	    this.m_strUserName = userName;
	}
	
	/**
	 * Gets the SOAPBatchProcessorBean for the specified data object. This method is thread-safe.
	 * @param dataObjectName
	 * @return
	 */
	public synchronized SOAPBatchProcessorBean getBatchProcessBean(String dataObjectName) {
		// Synchronized so that two threads asking for the same new name cannot both build a
		// processor.
		SOAPBatchProcessorBean bean = m_oBatchPayload.get(dataObjectName);
		if(bean == null) {
		    if(m_oLog.isLoggable(Level.FINEST)) {
                m_oLog.log(Level.FINEST, "In getBatchProcessBean method:" + 
                		getHostName() + ":" + getPortNumber() + ":HTTPS enabled:" + 
                			getIsHTTPSEnabledWebService());
            }
			// The processor captures the settings and credentials current at first request; later
			// setter calls do not reach beans already cached.
			bean = new SOAPBatchProcessorBean(new SOAPBatchProcessor(getHostName(),getPortNumber(),getIsHTTPSEnabledWebService(),getUserName(),getPassword()));
			bean.getBatchProcessor().setDataObjectName(dataObjectName);
			bean.getBatchProcessor().setAdapterClassLoader(getClass().getClassLoader());
			// Cached so every later request for this name returns the same bean and its full-batch
			// state.
			m_oBatchPayload.put(dataObjectName,bean);
			if(m_oLog.isLoggable(Level.INFO)) {
			    m_oLog.log(Level.INFO, "Created a new SOAPBatchProcessorBean for data object:" + dataObjectName);
			}
		}
		return bean;
	}
	
	
}
