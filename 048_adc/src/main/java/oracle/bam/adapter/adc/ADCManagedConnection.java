/*
 * Represents one physical connection from the ADC adapter to its server, holding the factory's
 * settings and an optional container credential for one subject. getConnection creates
 * ADCConnection handles and records them in a set, cleanup closes and forgets them all, and
 * destroy also drops the listeners and marks the connection unusable. The handles call back
 * through connectionClosed, which tells every registered listener that a handle was closed. The
 * user name and password come from the container credential when one exists and otherwise from the
 * factory.
 */
package oracle.bam.adapter.adc;

import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.LocalTransaction;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionMetaData;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;
import javax.transaction.xa.XAResource;

public class ADCManagedConnection implements ManagedConnection
{

	/**
	 * Managed Connection Factory for creating Managed Connection
	 */
	private ADCManagedConnectionFactory m_oMCF;

	/**
	 * Handles created by getConnection and not yet removed; cleanup closes each one and then
	 * empties the set.
	 */
	private HashSet<ADCConnection> m_oConnectionSet;

	private PrintWriter m_oLogWriter;

	/**
	 * Set only by destroy and never reset, so a destroyed connection stays unusable;
	 * checkIfDestroyed throws while it is true.
	 */
	private boolean m_bIsDestroyed = false;

	private ConnectionRequestInfo m_cri;

	/**
	 * Container-managed credential of the subject this connection was created for, or null
	 */
	private PasswordCredential m_containerCredential;
	/**
	 * List of connection event listeners
	 */
	private HashSet<ConnectionEventListener> m_connectionEventListeners = new HashSet<ConnectionEventListener>();

	
	private static final transient Logger m_oLog = Logger.getLogger(ADCManagedConnection.class.getName());
	
	public ADCManagedConnection(ADCManagedConnectionFactory mcf, ConnectionRequestInfo cri, PasswordCredential containerCredential)
	{
		m_oLog.finest(this.getClass().getName() + ":In ADCManagedConnection 1 method.");
		this.m_oMCF = mcf;
		m_cri = cri;
		m_containerCredential = containerCredential;
		m_oConnectionSet = new HashSet<ADCConnection>();
		m_bIsDestroyed = false;
	}


	@Override
	public Object getConnection(Subject subject, ConnectionRequestInfo cri) throws ResourceException
	{
		m_oLog.finest(this.getClass().getName() + ":In getConnection 2 method.");
		// Each call makes a new handle even for the same subject, and registers it so a later
		// cleanup can close it.
		ADCConnection adcConnection = new ADCConnection(this, subject, cri);

		addADCConnection(adcConnection);
		return adcConnection;

	}


	@Override
	public void destroy() throws ResourceException
	{
		m_oLog.finest(this.getClass().getName() + ":In destroy method.");

		// if already destroyed, just return.
		if (m_bIsDestroyed)
		{
			// A second destroy returns here, so cleanup and the listener teardown run at most
			// once.
			return;
		}
		cleanup();
		m_connectionEventListeners.clear();
		// From here on the listener set is null, so add, remove and connectionClosed must not be
		// called after destroy.
		m_connectionEventListeners = null;
		m_bIsDestroyed = true;

	}


	@Override
	public void cleanup() throws ResourceException
	{
		m_oLog.finest(this.getClass().getName() + ":In cleanup method.");

		closeConnectionHandles();

	}


	public void closeConnectionHandles() throws ResourceException
	{
		m_oLog.finest(this.getClass().getName() + ":In closeConnectionHandles method.");

		// The set is emptied only after the loop has closed every handle, not by removing entries
		// one at a time during the walk.
		for (Iterator it = m_oConnectionSet.iterator(); it.hasNext();)
		{
			/* close every connection handle still registered with this managed connection */
			((IADCConnection) it.next()).close();
		}
		m_oConnectionSet.clear();
	}


	/**
	 * To add a listener to the managed connection.
	 * 
	 * @param listener ConnectionEventListener
	 */
	public void addConnectionEventListener(ConnectionEventListener listener)
	{
		m_connectionEventListeners.add(listener);
	}


	/**
	 * To remove listener from the list of active listeners.
	 * 
	 * @param listener ConnectionEventListener
	 */
	public void removeConnectionEventListener(ConnectionEventListener listener)
	{
		m_connectionEventListeners.remove(listener);
	}


	/**
	 * Notifies all registered listeners that the given connection handle was closed.
	 * 
	 * @param connectionHandle ADCConnection
	 */
	protected synchronized void connectionClosed(ADCConnection connectionHandle)
	{

		// The event's source is this managed connection and its handle is the one that closed, so
		// a listener can tell which handle ended.
		ConnectionEvent connectionEvent = new ConnectionEvent(this, ConnectionEvent.CONNECTION_CLOSED);
		connectionEvent.setConnectionHandle(connectionHandle);
		for (Iterator iterator = m_connectionEventListeners.iterator(); iterator.hasNext();)
		{
			ConnectionEventListener connectionEventListener = (ConnectionEventListener) iterator.next();
			connectionEventListener.connectionClosed(connectionEvent);
		}
	}


	/**
	 * Connection event hook; does nothing.
	 * 
	 * @param evtType int
	 * @param ex Exception
	 */
	public void sendEvent(int evtType, Exception ex)
	{
	}


	/**
	 * Connection event hook; does nothing.
	 * 
	 * @param evtType int
	 * @param ex Exception
	 * @param connectionHandle Object
	 */
	public void sendEvent(int evtType, Exception ex, Object connectionHandle)
	{
	}


	@Override
	public ManagedConnectionMetaData getMetaData() throws ResourceException
	{
		return new ADCManagedConnectionMetaData();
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


	@Override
	public LocalTransaction getLocalTransaction() throws ResourceException
	{
		// Returns null where getXAResource throws, so callers get no transaction object of either
		// kind.
		return null;

	}


	@Override
	public XAResource getXAResource() throws ResourceException
	{

		throw new NotSupportedException("XA transaction not supported");
	}


	@Override
	public void associateConnection(Object connection) throws ResourceException
	{
		// Only ADCConnection handles can be moved onto this managed connection; any other object,
		// including null, fails the instanceof test and throws.
		if (connection instanceof ADCConnection)
		{
			ADCConnection sampleCon = (ADCConnection) connection;
			sampleCon.associateConnection(this);
		}
		else
		{
			throw new javax.resource.spi.IllegalStateException("Invalid connection object: " + connection);
		}
	}


	public String getHostName()
	{
		return m_oMCF != null ? m_oMCF.getHostName() : null;
	}


	public String getPortNumber()
	{
		return m_oMCF != null ? m_oMCF.getPortNumber() : null;
	}


	public String getInstanceName()
	{
		return m_oMCF != null ? m_oMCF.getInstanceName() : null;
	}


	public String getIsClustered()
	{
		// Without a factory this returns the string "false", while the other settings getters
		// return null.
		return (m_oMCF != null) ? m_oMCF.getIsClustered() : "false";
	}


	public String getUserName()
	{
		// A container credential takes precedence: if it names user A and the factory is set to
		// user B, this returns A.
		if (m_containerCredential != null)
			return m_containerCredential.getUserName();
		return m_oMCF != null ? m_oMCF.getUserName() : null;
	}


	public String getPassword()
	{
		// The credential's char array is turned into a new String on every call.
		if (m_containerCredential != null)
			return new String(m_containerCredential.getPassword());
		return m_oMCF != null ? m_oMCF.getPassword() : null;
	}


	public PasswordCredential getContainerCredential()
	{
		return m_containerCredential;
	}


	public ADCManagedConnectionFactory getManagedConnectionFactory()
	{
		return m_oMCF;
	}


	public void addADCConnection(ADCConnection applConn)
	{
		m_oConnectionSet.add(applConn);
	}


	public void removeADCConnection(ADCConnection applConn)
	{
		m_oConnectionSet.remove(applConn);
	}


	/**
	 * cleanup alone does not set the flag, so a connection that has only been cleaned up passes
	 * this check and can still hand out handles.
	 */
	public void checkIfDestroyed() throws ResourceException
	{
		if (m_bIsDestroyed)
		{
			throw new javax.resource.spi.IllegalStateException("Managed connection is closed");
		}
	}

}
