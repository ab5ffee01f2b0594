package oracle.bam.adapter.adc.soap;

import java.util.logging.Logger;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.ConnectionMetaData;
import javax.resource.cci.Interaction;
import javax.resource.cci.LocalTransaction;
import javax.resource.cci.ResultSetInfo;
import javax.resource.spi.ConnectionRequestInfo;
import javax.security.auth.Subject;

import oracle.bam.adapter.adc.ADCConnectionMetaData;
import oracle.tip.adapter.api.record.XMLRecordFactory;

/**
 * SOAP Implementation for ADCConnection
 *
 *
 */
public class ADCSOAPConnection implements IADCSOAPConnection {

    // The managed connection associated with this connection.
    private ADCSOAPManagedConnection m_oADCSOAPManagedConnection;
    private ADCSOAPInteraction interaction;
    private Logger m_oLogger;

    private XMLRecordFactory   m_oXMLRecordFactory; 
    
    private static final transient Logger LOG = Logger.getLogger(ADCSOAPConnection.class.getName());
    /**
     * Constructor takes the ManagedConnection.
     *
     * @param smc The ADCSOAPManagedConnection to use.
     */
    public ADCSOAPConnection(ADCSOAPManagedConnection smc, Subject subject, ConnectionRequestInfo cri)
        throws ResourceException {

        LOG.finest(getClass().getName() +":In ADCSOAPConnection(ADCSOAPManagedConnection smc," +
            " Subject subject, ConnectionRequestInfo cri) method.");

        // close() returns early once m_isClosed is set; the managed connection must be set here
        // before any other method is used.
        m_oADCSOAPManagedConnection = smc;
        m_isClosed = false;
    }

    public ADCSOAPManagedConnection getADCSOAPManagedConnection() {
        return m_oADCSOAPManagedConnection;
    }

    public String getHostName() {
        return m_oADCSOAPManagedConnection.getHostName();
    }

    public String getIsHTTPSEnabledWebService() {
        return m_oADCSOAPManagedConnection.getIsHTTPSEnabledWebService();
    }

    public Logger getLogger() {
        return m_oLogger;
    }
    

    public void setLogger(Logger logger) {
        this.m_oLogger = logger;
    }    

    /**
     * Method used to close the connection.
     *
     * @throws javax.resource.spi.ResourceException
     */
    public void close() throws ResourceException {
        LOG.finest(getClass().getName() + " In close method.");

        // already closed
        if (m_isClosed) {
            return;
        }

        // If there is an interaction assocated with this connection.
        // It is closed.
        if (interaction != null) {
            // Only the most recent interaction is tracked, because createInteraction replaces the
            // field; earlier interactions are not closed here.
            interaction.close();
        }
        interaction = null;
        // remove this connection from the managed connection.
        m_oADCSOAPManagedConnection.removeADCConnection(this);
        // Notify the managed connection that the connection has been closed.
        m_oADCSOAPManagedConnection.connectionClosed(this);
        // Marking closed prevents finalize from running close a second time and notifying the
        // managed connection twice.
        m_isClosed = true;
    }

    /**
     * Frees up any resources if this connection was not closed.
     *
     * @throws Throwable
     */
    protected void finalize() throws Throwable {
        // Closing here releases this handle from its managed connection when the application never
        // called close itself.
        if (!m_isClosed) {
            close();
        }
        super.finalize();
    }

    private boolean m_isClosed;

    /**
     * Create an ADO Interaction.
     *
     * @return Interaction
     * @throws ResourceException
     */
    public Interaction createInteraction() throws ResourceException {

        LOG.finest(getClass().getName() + " In createInteraction method.");

        interaction = new ADCSOAPInteraction(this);
        return interaction;
    }

    /**
     *
     * @return LocalTransaction
     */
    public LocalTransaction getLocalTransaction() throws ResourceException {
        // Local transactions are not offered; callers get null rather than an exception and must
        // check for it.
        return null;
    }

    /**
     *
     * @return ResultSetInfo
     * @throws ResourceException
     */
    public ResultSetInfo getResultSetInfo() throws ResourceException {
        throw new NotSupportedException("ResultSet is not supported.");

    }

    /**
     *
     * @return ConnectionMetaData
     * @throws ResourceException
     */
    public ConnectionMetaData getMetaData() throws ResourceException {
        return new ADCConnectionMetaData();

    }

    /**
     * Method associates this object with another ManagedConnection.
     *
     * @param anotherManagedConnection The ManagedConnection to associate with.
     * @throws ResourceException
     */
    public void associateConnection(ADCSOAPManagedConnection anotherManagedConnection) throws ResourceException {
        LOG.finest(getClass().getName() +
            " In associateConnection(ADCSOAPManagedConnection anotherManagedConnection) method.");

        // Order matters: the handle is detached from the old managed connection before the field
        // is replaced, otherwise the old one would keep a stale reference to it.
        m_oADCSOAPManagedConnection.removeADCConnection(this);
        m_oADCSOAPManagedConnection = anotherManagedConnection;
        m_oADCSOAPManagedConnection.addADCConnection(this);
    }
    
    public String getPortNumber(){
        return m_oADCSOAPManagedConnection.getPortNumber();
    }
    
    public String getUserName(){
        return m_oADCSOAPManagedConnection.getUserName();
    }
    
    /**
     * The password comes from the current managed connection, so it changes after
     * associateConnection moves this handle.
     */
    public String getPassword(){
        return m_oADCSOAPManagedConnection.getPassword();
    }

    
    public XMLRecordFactory getRecordFactory(){
        return m_oXMLRecordFactory;
    }    
    
    public void setRecordFactory(XMLRecordFactory oRecordFactory){
        this.m_oXMLRecordFactory = oRecordFactory;
    }         
}
