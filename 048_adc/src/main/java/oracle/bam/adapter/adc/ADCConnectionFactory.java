package oracle.bam.adapter.adc;

import java.util.logging.Logger;

import javax.naming.Reference;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionSpec;
import javax.resource.cci.RecordFactory;
import javax.resource.cci.ResourceAdapterMetaData;
import javax.resource.spi.ConnectionManager;

import oracle.tip.adapter.api.log.LogManager;
import oracle.tip.adapter.api.record.XMLRecordFactory;

/**
 * This is a class that implements factory for connection.
 */
public class ADCConnectionFactory 
    implements 
        RMIConnectionFactory {
        
    /**
     * Serial version uid.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Managed connection factory.
     */
    private ADCManagedConnectionFactory m_oADCManagedConnectionFactory;
    private ConnectionManager           m_oConnectionManager;
    private Reference                   m_oReference;

    private String                      m_strHostName;
    private String                      m_strPortNumber;
    private String                      m_strInstanceName; 
    private String                      m_strIsClustered;
    private String                      m_strUserName;
    private String                      m_strPassword;
   
    
    private XMLRecordFactory              m_oXMLRecordFactory;    
        
    /**
     * Marked transient, so after deserialization the logger is null until set again.
     */
    private transient Logger m_oLogger;
    /**
     * Logger.
     */
    private transient final static Logger LOG = Logger.getLogger(ADCConnectionFactory.class.getName());

    /**
     * Constructor.
     * @param mcf ManagedConnectionFactory.
     * @param cm ConnectionManager.
     */
    public ADCConnectionFactory(ADCManagedConnectionFactory mcf, ConnectionManager cm) {
        LOG.finest(this.getClass().getName() + ":" + "In ADCConnectionFactory method.");
        m_oADCManagedConnectionFactory = mcf;
        
        // The connection settings are copied once here; later changes on the managed connection
        // factory are not seen by this factory.
        m_strHostName = mcf.getHostName();
        m_strPortNumber = mcf.getPortNumber();
        m_strInstanceName = mcf.getInstanceName();
        m_strIsClustered = mcf.getIsClustered();
        m_strUserName = mcf.getUserName();
        m_strPassword = mcf.getPassword();
        
        // Without a container-supplied manager, a local ADCConnectionManager is used so
        // connections can still be allocated outside a managed environment.
        if (cm != null) {
            m_oConnectionManager = cm;
        } else {
            m_oConnectionManager = new ADCConnectionManager();
        }
    }

    /**
     * To get an ADC Connection
     * @return an ADC Connection object.
     * @throws ResourceException Throws ResourceException.
     */
    public Connection getConnection()
        throws ResourceException {
        LOG.finest(this.getClass().getName() + ":" + "in getConnection method.");
        // The cast assumes the manager returns an IADCConnection; any other type fails here with a
        // ClassCastException.
        IADCConnection sc = (IADCConnection)m_oConnectionManager.allocateConnection(m_oADCManagedConnectionFactory, null);
        // The logger and record factory are pushed onto each handed-out connection, so values set
        // after this call do not reach already issued connections.
        sc.setLogger(m_oLogger);
        sc.setRecordFactory(m_oXMLRecordFactory);
        return sc;
    }

    /**
     * This method does exactly same thing as getConnection except with connection
     * spec. Right now it jusgt call getConnection() ignoring connSpec.
     * @param connSpec Connection spec is ignored right now.
     * @return Connection object.
     * @throws ResourceException thrown when error occurs.
     */
    public Connection getConnection(ConnectionSpec connSpec) throws ResourceException {
        // The connection spec is ignored, so every spec yields a connection with the factory's own
        // settings.
        return getConnection();
    }

    /**
     * This method returns a ADCAdapterMetaData object which contains all the adapter
     * information.
     * @return ADCAdapterMetaData object which contains all the adapter information.
     * @throws ResourceException thrown when error occurs.
     */
    public ResourceAdapterMetaData getMetaData() throws ResourceException {
        return new ADCAdapterMetaData();
    }

    /**
     * This method returns resource adapter class name.
     * @return resource adapter class name.
     */
    public String getResourceAdapterClassName() {
        return ADCResourceAdapter.class.getName();
    }

    /**
     * Returns null until setXMLRecordFactory has been called.
     */
    public RecordFactory getRecordFactory() throws ResourceException {      
        return  m_oXMLRecordFactory; 
    }

    public void setReference(Reference ref) {
        m_oReference = ref;
    }

    public Reference getReference() {
        return m_oReference;
    }

    public String getDescription() {
        return "The connection factory provides connections to a BAM ADC"; 
    }

    public void setXMLRecordFactory(XMLRecordFactory xrf) {
        this.m_oXMLRecordFactory = xrf;
    }

    
    public void setLogManager(LogManager logManager) {
        // Not used.
    }

    public Logger getLogger() {
        return m_oLogger;
    }

    public void setLogger(Logger m_oLogger) {
        this.m_oLogger = m_oLogger;
    }

    public String getHostName() {
        return m_strHostName;
    }
  
    public String getPassword() {
        return m_strPassword;
    }

    public String getInstanceName() {
        return m_strInstanceName;
    }

    public String getIsClustered() {
        return m_strIsClustered;
    }

    public String getPortNumber() {
        return m_strPortNumber;
    }

    public String getUserName() {
        return m_strUserName;
    }
    
}
