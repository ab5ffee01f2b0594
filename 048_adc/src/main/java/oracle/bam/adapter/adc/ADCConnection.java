package oracle.bam.adapter.adc;

import java.util.logging.Logger;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.ConnectionMetaData;
import javax.resource.cci.Interaction;
import javax.resource.cci.LocalTransaction;
import javax.resource.cci.ResultSetInfo;
import javax.resource.spi.ConnectionRequestInfo;
import javax.security.auth.Subject;

import oracle.tip.adapter.api.record.XMLRecordFactory;

/**
 * This is a class that represents a connection to active data cache.
 */
public class ADCConnection implements IADCConnection {
    private ADCManagedConnection m_oADCManagedConnection;
    private boolean m_isClosed;

    private Logger m_oLogger;
    /**
     * Logger.
     */
    private transient final static Logger LOG = Logger.getLogger(ADCConnection.class.getName());

    /**
     * Interation object. 
     */
    private ADCInteraction interaction;
    
    private XMLRecordFactory m_oXMLRecordFactory;

    /**
     * Constructor.
     * @param smc The managed connection. It contains real connection and
     * other configuration information.
     * @param subject Subject object. Not used.
     * @param cri ConnectionRequestInfo object. Not used.
     * @throws ResourceException Thrown whenever an error occurs.
     */
    public ADCConnection(ADCManagedConnection smc, Subject subject, ConnectionRequestInfo cri)
            throws ResourceException {
        LOG.finest(this.getClass().getName() + ":" + "In ADCConnection(ADCManagedConnection smc," +
                " Subject subject, ConnectionRequestInfo cri) method.");
        m_oADCManagedConnection = smc;
        m_isClosed = false;
    }

    /**
     * This method returns managed connection reference.
     */
    @Override
    public ADCManagedConnection getADCManagedConnection() {
        return m_oADCManagedConnection;
    }

    @Override
    public String getHostName() {
        // These accessors delegate to the current managed connection, so they follow any
        // reassociation.
        return m_oADCManagedConnection.getHostName();
    }
    
    @Override
    public Logger getLogger() {
        // Stays null until the factory sets it after allocation.
        return m_oLogger;
    }

    @Override
    public void setLogger(Logger oLogger) {
        m_oLogger = oLogger;
    }
    
    /**
     * This method close the connection.
     * @throws ResourceException Thrown whenever error occurs.
     */
    @Override
    public void close() throws ResourceException {
        LOG.finest(this.getClass().getName() + " In close method.");
        // A connection already closed, or with no managed connection, has nothing to release.
        if (m_isClosed || m_oADCManagedConnection == null) {
            return;
        }

        // The interaction is closed before the managed connection learns of the close, so no open
        // interaction outlives its connection.
        if (interaction != null) {
            interaction.close();
        }
        interaction = null;
        
        // Detaches this handle first and then signals the close, so the managed connection no
        // longer counts this handle when it reacts to the event.
        m_oADCManagedConnection.removeADCConnection(this);
        m_oADCManagedConnection.connectionClosed(this);

        m_isClosed = true;
    }

    /**
     * This method close the connection if it wasn't closed before.
     */
    @Override
    protected void finalize() throws Throwable {
        // Runs close only if it was not already called, so the close event is not sent twice for
        // the same handle.
        if (!m_isClosed) {
            close();
        }
        super.finalize();
    }

    /**
     * this method create interaction(stub).
     * @return created interaction.
     * @throws ResourceException thrown when error occurs.
     */
    public Interaction createInteraction() throws ResourceException {
        LOG.finest(this.getClass().getName() + " In createInteraction method.");
        // Each call replaces the stored interaction; only the latest one is closed by close.
        interaction = new ADCInteraction(this);
        return interaction;
    }

    /**
     * This method does nothing and returns null.
     * @return null
     * @throws ResourceException thrown when error occurs.
     */
    public LocalTransaction getLocalTransaction() throws ResourceException {
        // Returning null means callers must not rely on local transactions, matching the adapter
        // metadata that reports them unsupported.
        return null;
    }

    public ConnectionMetaData getMetaData() throws ResourceException {
        return new ADCConnectionMetaData();
    }

    /**
     * This method does nothing and throws NotSupportedException.
     * @return throws NotSupportedException
     * @throws ResourceException thrown when error occurs.
     */
    public ResultSetInfo getResultSetInfo() throws ResourceException {
        throw new NotSupportedException("ResultSet is not supported.");
    }

    /**
     * This method associates a managed object.
     * @param anotherManagedConnection Managed connection object to associate.    
     * @throws ResourceException Thrown whenever an error occurs.
     */
    public void associateConnection(ADCManagedConnection anotherManagedConnection)
            throws ResourceException {
        LOG.finest(this.getClass().getName() +
                " In associateConnection(ADCManagedConnection anotherManagedConnection) method.");
        // Removal from the old managed connection must come before the field is reassigned,
        // otherwise the old one keeps a stale reference to this handle.
        m_oADCManagedConnection.removeADCConnection(this);
        m_oADCManagedConnection = anotherManagedConnection;
        m_oADCManagedConnection.addADCConnection(this);
    }


    @Override
    public String getInstanceName() {
        return this.m_oADCManagedConnection.getInstanceName();
    }

    @Override
    public String getIsClustered() {
        return this.m_oADCManagedConnection.getIsClustered();
    }

    @Override
    public String getPassword() {
        return this.m_oADCManagedConnection.getPassword();
    }

    @Override
    public String getPortNumber() {
        return this.m_oADCManagedConnection.getPortNumber();
    }

    @Override
    public String getUserName() {
        return this.m_oADCManagedConnection.getUserName();
    }

    @Override
    public XMLRecordFactory getRecordFactory() {
        return m_oXMLRecordFactory;
    }


    @Override
    public void setRecordFactory(XMLRecordFactory oRecordFactory) {
        m_oXMLRecordFactory = oRecordFactory;
    }

}
