/*
 * Implements the connector ManagedConnection that hands out ADCSOAPConnection handles, keeps them
 * in a set, and tells registered listeners when a handle closes. Host, port, HTTPS flag and
 * credentials are read from the factory on each call, falling back to null or "false" when no
 * factory was given. destroy runs cleanup, which closes every tracked handle and empties the set,
 * then drops the listeners and marks the connection destroyed so that checkIfDestroyed throws from
 * then on. setPayloadInBatch passes a payload to the factory's batch processor for its data object
 * and counts payloads skipped while that batch is full.
 */
package oracle.bam.adapter.adc.soap;

import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEvent;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.LocalTransaction;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionMetaData;
import javax.security.auth.Subject;
import javax.transaction.xa.XAResource;

import oracle.bam.adapter.adc.ADCManagedConnectionMetaData;
import oracle.bam.adc.api.exceptions.BatchIsFullException;
import oracle.bam.common.resources.Localized;

/**
 * ADC adapter's managed connection.
 *
 */
public class ADCSOAPManagedConnection implements ManagedConnection{

	/**
	 * Source of settings and of the shared batch beans; the connection-setting getters below check
	 * it for null before use.
	 */
	private ADCSOAPManagedConnectionFactory m_oManagedConnectionFactory;
	/**
	 * Handles issued by getConnection; being a HashSet, adding the same handle twice keeps one
	 * entry.
	 */
	private HashSet<ADCSOAPConnection>      m_oConnectionSet;
	private PrintWriter m_oLogWriter;
	/**
	 * Set only by destroy; it makes a second destroy a no-op and makes checkIfDestroyed throw.
	 */
	private boolean m_bIsDestroyed = false;
	private static final transient Logger m_oLog = Logger.getLogger(ADCSOAPManagedConnection.class.getName());
	private ConnectionRequestInfo m_cri;
	/**
	 * Receivers of close events sent by connectionClosed; destroy clears the set and drops the
	 * reference.
	 */
	private HashSet<ConnectionEventListener> m_connectionEventListeners = new HashSet<ConnectionEventListener>();
	
	/**
	 * Creates a new ADCSOAPManagedConnection.
	*/
	public ADCSOAPManagedConnection(ADCSOAPManagedConnectionFactory mcf
			                                  ,ConnectionRequestInfo cri) {
		if(m_oLog.isLoggable(Level.FINEST))
			m_oLog.finest(getClass().getName()+":In ADCSOAPManagedConnection 1 method.");
		m_oManagedConnectionFactory = mcf;
		m_cri=cri;			
		this.m_oConnectionSet = new HashSet<ADCSOAPConnection>();
		m_bIsDestroyed = false;
	}
	/* (non-Javadoc)
	 * @see javax.resource.spi.ManagedConnection#getConnection(javax.security.auth.Subject, javax.resource.spi.ConnectionRequestInfo)
	 */
	@Override
	public Object getConnection(Subject subject, ConnectionRequestInfo cri) throws ResourceException {
		if(m_oLog.isLoggable(Level.FINEST))
			m_oLog.finest(getClass().getName()+":In getConnection 2 method.");
		// The handle is bound to this managed connection and registered so that cleanup can close
		// it later; the cri argument, not the stored m_cri, is passed on.
		ADCSOAPConnection adcConnection = new ADCSOAPConnection(this, subject, cri);
		addADCConnection(adcConnection);
		return adcConnection;
	}
	
	/**
	 * @see javax.resource.spi.ManagedConnection#destroy()
	 */
	@Override
	public void destroy() throws ResourceException {
		if(m_oLog.isLoggable(Level.FINEST))
			m_oLog.finest(getClass().getName()+":In destroy method.");
		// Early return keeps cleanup and listener clearing from running more than once.
		if(m_bIsDestroyed) {
			return;
		}
		// Handles are closed before the listener set is cleared and dropped.
		cleanup();
		m_connectionEventListeners.clear();
		m_connectionEventListeners = null;				
		m_bIsDestroyed = true;
	}
	/**
	 * @see javax.resource.spi.ManagedConnection#cleanup()
	 */
	@Override
	public void cleanup() throws ResourceException {
		m_oLog.finest(getClass().getName()+":In cleanup method.");
		closeConnectionHandles();	
	}
	/**
	 * Closes all connection-handles which belong to this managed connection.
	 * @throws ResourceException
	 */
	public void closeConnectionHandles() throws ResourceException {
		if(m_oLog.isLoggable(Level.FINEST))
			m_oLog.finest(getClass().getName()+":In closeConnectionHandles method.");
		// Each entry is closed through the IADCSOAPConnection interface; the set is emptied only
		// after the loop, not through the iterator.
		Iterator it = m_oConnectionSet.iterator();
		while(it.hasNext()) {
			((IADCSOAPConnection)it.next()).close();
		}
		// Leaves the set empty so the pooled managed connection starts its next use with no
		// handles.
		m_oConnectionSet.clear();
	}
	/**
	 * @see javax.resource.spi.ManagedConnection#addConnectionEventListener(javax.resource.spi.ConnectionEventListener)
	 */
	@Override
	public void addConnectionEventListener(ConnectionEventListener listener) {
		m_connectionEventListeners.add(listener);
	}

	/**
	 * @see javax.resource.spi.ManagedConnection#removeConnectionEventListener(javax.resource.spi.ConnectionEventListener)
	 */
	@Override
	public void removeConnectionEventListener(ConnectionEventListener listener) {
		m_connectionEventListeners.remove(listener);
		
	}
	/**
	 * Sends an event to the resource adapter to inform that the connection-handle is closed.
	 * @param connectionHandle
	 */
	protected synchronized void connectionClosed(ADCSOAPConnection connectionHandle) {
		// The event carries this managed connection as source and the closed handle, so a listener
		// can tell which handle ended; every listener in the set is called, in no fixed order.
		ConnectionEvent connectionEvent = new ConnectionEvent(this, ConnectionEvent.CONNECTION_CLOSED);		
		connectionEvent.setConnectionHandle(connectionHandle);
		
		Iterator iterator=m_connectionEventListeners.iterator();
		while(iterator.hasNext()){		
			ConnectionEventListener connectionEventListener=(ConnectionEventListener)iterator.next();
			
			connectionEventListener.connectionClosed(connectionEvent);

		}
		
	}

	/* (non-Javadoc)
	 * @see javax.resource.spi.ManagedConnection#getMetaData()
	 */
	@Override
	public ManagedConnectionMetaData getMetaData() throws ResourceException {	
		return new ADCManagedConnectionMetaData();
	}

	/* (non-Javadoc)
	 * @see javax.resource.spi.ManagedConnection#setLogWriter(java.io.PrintWriter)
	 */
	@Override
	public void setLogWriter(PrintWriter out) throws ResourceException {
		this.m_oLogWriter = out;
	}

	/* (non-Javadoc)
	 * @see javax.resource.spi.ManagedConnection#getLogWriter()
	 */
	@Override
	public PrintWriter getLogWriter() throws ResourceException {
		return this.m_oLogWriter;
	}

	/* (non-Javadoc)
	 * @see javax.resource.spi.ManagedConnection#getLocalTransaction()
	 */
	@Override
	public LocalTransaction getLocalTransaction() throws ResourceException {		
		// Returns null instead of throwing, unlike getXAResource below.
		return null;
	}

	/* (non-Javadoc)
	 * @see javax.resource.spi.ManagedConnection#getXAResource()
	 */
	@Override
	public XAResource getXAResource() throws ResourceException {
		throw new NotSupportedException("XA transaction not supported");		
	}
	
	/**
	 * Associate connection with this managed connection.
	 * 
	 * @param connection
	 * @throws ResourceException
	 */
	public void associateConnection(Object connection) throws ResourceException {
		// Only ADCSOAPConnection handles can be moved here; the handle rebinds itself by calling
		// its own associateConnection with this object.
		if (connection instanceof ADCSOAPConnection) {
			ADCSOAPConnection sampleCon = (ADCSOAPConnection)connection;
			sampleCon.associateConnection(this);
		} else {
			// Any other type, and also null since instanceof is false for null, raises
			// IllegalStateException.
			throw new javax.resource.spi.IllegalStateException("Invalid connection object: " 
					+ connection);
		}
	}

	public String getHostName() {
		return (m_oManagedConnectionFactory != null ? m_oManagedConnectionFactory.getHostName() : null);
	}
	
	public String getPortNumber() {
		return (m_oManagedConnectionFactory != null ? m_oManagedConnectionFactory.getPortNumber() : null);
	}
		
	public String getIsHTTPSEnabledWebService() {
	    // The fallback is the string "false", the same default the factory uses.
	    return (m_oManagedConnectionFactory != null ? m_oManagedConnectionFactory.getIsHTTPSEnabledWebService() : "false");
	}
	/**
	 * Returns the user name.
	 * @return
	 */
	public String getUserName() {
		return (m_oManagedConnectionFactory != null ? m_oManagedConnectionFactory.getUserName() : null);
	}
	/**
	 * Returns the password.
	 * @return
	 */
	public String getPassword() {
		return (m_oManagedConnectionFactory != null ? m_oManagedConnectionFactory.getPassword() : null);
	}
	
	/**
	 * Returns manage connection factory.
	 * @return
	 */
	public ADCSOAPManagedConnectionFactory getManagedConnectionFactory() {
		return this.m_oManagedConnectionFactory;
	}
	
	public void addADCConnection(ADCSOAPConnection applConn) {
		this.m_oConnectionSet.add(applConn);
	}
	public void removeADCConnection(ADCSOAPConnection applConn) {
		this.m_oConnectionSet.remove(applConn);
	}
	/**
	 * Throws exception if this managed connection is destroyed.
	 * @throws ResourceException
	 */
	public void checkIfDestroyed() throws ResourceException {
		if(m_bIsDestroyed) {
			throw new javax.resource.spi.IllegalStateException("Managed connection is closed");
		}
	}
	
	/**
	 * Set the payload under the batch processing bean. A batch consists  of payloads for a given dataobject.
	 * @param strDataObjectName
	 * @param oPayload
	 */
	public boolean setPayloadInBatch(String strDataObjectName,SOAPPayloadBean oPayload) throws ResourceException {
		SOAPBatchProcessorBean oBatchProcessorBean = null;
		SOAPBatchProcessor oBatchProcessor = null;
		try {
			// One bean per data object name, created by the factory on first request and shared by
			// every managed connection of that factory.
			oBatchProcessorBean = this.m_oManagedConnectionFactory.getBatchProcessBean(strDataObjectName);
			oBatchProcessor = oBatchProcessorBean.getBatchProcessor();
			oBatchProcessor.batch(oPayload);
			//reset the values
			if(oBatchProcessorBean.isBatchFullExceptionReceived()) {
				if(m_oLog.isLoggable(Level.INFO)) {
					m_oLog.log(Level.INFO, Localized.getString("ActiveDataCache", "DataObjects.BatchAvailableForNewRequests", new Object[]{oBatchProcessorBean.getNumberOfMessagesSkipped()}));	
				}
				oBatchProcessorBean.setBatchFullExceptionReceived(false);
				oBatchProcessorBean.setNumberOfMessagesSkipped(0);
			}
			return true;
		} catch(Exception e) {
			// A full batch is not treated as an error: the payload is dropped and false tells the
			// caller so.
			if(e instanceof BatchIsFullException) {
				//check whether the warning message has been logged
				if(!oBatchProcessorBean.isBatchFullExceptionReceived()) {					
					oBatchProcessorBean.setBatchFullExceptionReceived(true);//to denote that warning msg has been logged for this data object
					if(m_oLog.isLoggable(Level.WARNING)) {
					    m_oLog.log(Level.WARNING, getClass().getName() + ":In setPayloadInBatch method:", e);
					}
					
				}
				// Counts every rejected payload, including the first one that set the flag.
				oBatchProcessorBean.setNumberOfMessagesSkipped(oBatchProcessorBean.getNumberOfMessagesSkipped()+1);
				return false;
			} else {
				// Any other failure is logged as severe and rethrown wrapped in a
				// ResourceException.
				if(m_oLog.isLoggable(Level.SEVERE)) {
					m_oLog.log(Level.SEVERE, getClass().getName() + ":In setPayloadInBatch method:", e);				
				}
				throw new ResourceException(e);
			}
		} 				
	}
}
