package oracle.bam.adapter.adc.soap;

import java.util.logging.Logger;

import javax.naming.Reference;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionSpec;
import javax.resource.cci.RecordFactory;
import javax.resource.cci.ResourceAdapterMetaData;
import javax.resource.spi.ConnectionManager;

import oracle.bam.adapter.adc.ADCAdapterMetaData;
import oracle.bam.adapter.adc.ADCConnectionManager;
import oracle.bam.adapter.adc.ADCResourceAdapter;
import oracle.tip.adapter.api.log.LogManager;
import oracle.tip.adapter.api.record.XMLRecordFactory;

/**
 * CCI connection factory for ADCSOAP.
 *
 *
 */
public class ADCSOAPConnectionFactory implements SOAPConnectionFactory {
    
   private static final long  serialVersionUID = 1L; 

   private ADCSOAPManagedConnectionFactory m_oADCSOAPManagedConnectionFactory;
   //The connection manager for the CCI connection factory.
   private ConnectionManager               m_oConnectionManager;
   //The JNDI Reference.
   private Reference                       m_oReference;
   //The HostName.
   private String                          m_strHostName;
   //The PortNumber.
   private String                          m_strPortNumber;
   //Is HTTPS.
   private String                          m_strIsHTTPSEnabledWebService;
   //The username.
   private String                          m_strUserName;
   //The password.
   private String                          m_strPassword;
   //The xml record factory handed to the connections.
   private XMLRecordFactory                m_oXMLRecordFactory;
   //The logger used for logging messages.
   private Logger                          m_oLogger;
   
   private static final transient Logger LOG = 
       Logger.getLogger(ADCSOAPConnectionFactory.class.getName());
    
    /**
     * Constructor takes the ManagedConnectionFactory.
     *
     * @param mcf Managed Connection Factory
     * @param cm  Connection manager
     */
    public ADCSOAPConnectionFactory(ADCSOAPManagedConnectionFactory mcf, 
        ConnectionManager cm) {
        LOG.finest(getClass().getName() + ":In ADCSOAPConnectionFactory method.");
        // The connection settings are copied once at construction, so later changes on the managed
        // connection factory are not seen by the getters below.
        m_oADCSOAPManagedConnectionFactory = mcf;

        // Keep these parameters as fields here
        m_strHostName = mcf.getHostName();
        m_strPortNumber = mcf.getPortNumber();
        m_strIsHTTPSEnabledWebService = mcf.getIsHTTPSEnabledWebService();
        m_strUserName = mcf.getUserName();
        m_strPassword = mcf.getPassword();

        // if the connection manager exist, we use it or else we create a new
        // one.
        if (cm != null) {
            m_oConnectionManager = cm;
        } else {
            // Without a container-supplied manager, a local ADCConnectionManager is used so
            // getConnection still works outside a managed environment.
            m_oConnectionManager = new ADCConnectionManager();
        }
    }

    /**
     * Returns the ADO connection for the application.
     * 
     * @return ADO connection for the application.
     * @throws ResourceException
     */
    public Connection getConnection() throws ResourceException {
        LOG.finest(getClass().getName() + ":in getConnection method.");

        // The cast assumes the connection manager returns an IADCSOAPConnection for this managed
        // factory; any other type fails with ClassCastException.
        IADCSOAPConnection sc = (IADCSOAPConnection)this.m_oConnectionManager.allocateConnection(m_oADCSOAPManagedConnectionFactory, 
            null);
        // Logger and record factory are pushed onto every new handle, so they must be set on this
        // factory before connections are requested; otherwise the handles get null.
        sc.setLogger(this.m_oLogger);
        sc.setRecordFactory(m_oXMLRecordFactory);
        return sc;
    }

    /**
     * Returns the ADO connection for the application.
     *
     * @return ADO connection for the application.
     * @throws ResourceException
     */
    public Connection getConnection(ConnectionSpec connSpec) throws ResourceException {
        // The ConnectionSpec is ignored; every connection uses the settings captured from the
        // managed connection factory.
        return getConnection();
    }

    public ResourceAdapterMetaData getMetaData() throws ResourceException {
        return new ADCAdapterMetaData();
    }

    /**
     * Gets the name of the ResourceAdapter
     * @return name of adapter class.
     */
    public String getResourceAdapterClassName() {
        return ADCResourceAdapter.class.getName();
    }

    /**
     * Returns the default recordfactory.
     * 
     * @return RecordFactory default
     * @throws ResourceException
     */
    public RecordFactory getRecordFactory() throws ResourceException {
        // This is the same XMLRecordFactory given to connections, and it is null until
        // setXMLRecordFactory has been called.
        return m_oXMLRecordFactory;
    }

    /**
     * Sets the Reference.
     * 
     * @param ref
     */
    public void setReference(Reference ref) {
        m_oReference = ref;
    }

    /**
     * Gets the Reference.
     * 
     * @return Reference
     */
    public Reference getReference() {
        return m_oReference;
    }

    /**
     * 
     * @return String
     */
    public String getDescription() {
        return "The connection factory provides connections to a BAM ADC";
    }

    /**
     * Sets the recordfactory.
     * 
     * @param xrf XMLRecordFactory
     */
    public void setXMLRecordFactory(XMLRecordFactory xrf) {
        m_oXMLRecordFactory = xrf;
    }

    /**
     * Does nothing; the log manager is ignored.
     * 
     * @param logManager LogManager
     */
    public void setLogManager(LogManager logManager) {
    }

    /**
     * 
     * @return Logger
     */
    public Logger getLogger() {
        return m_oLogger;
    }

    /**
     * 
     * @param m_oLogger Logger
     */
    public void setLogger(Logger m_oLogger) {
        this.m_oLogger = m_oLogger;
    }

    public String getHostName() {
        return m_strHostName;
    }

    public String getPortNumber() {
        return m_strPortNumber;
    }

    public String getIsHTTPSEnabledWebService() {
        return m_strIsHTTPSEnabledWebService;
    }

    public String getUserName() {
        return m_strUserName;
    }

    public String getPassword() {
        return m_strPassword;
    }
}
