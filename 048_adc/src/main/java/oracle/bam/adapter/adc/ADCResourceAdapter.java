/*
 * Acts as the connector-side resource adapter that loads the BAM adapter configuration once and
 * pushes batching settings into the shared Configuration singleton. start() creates the adapter
 * metadata, then looks for the config/BAMAdapterConfig.xml resource through
 * loadConfigFromClassLoaders(), which tries the class's own ClassLoader before the thread context
 * ClassLoader. m_bIsStarted guards start() so that configuration is loaded only once per instance.
 * Each batch setter stores its value in a field and also writes it as a string property into
 * Configuration, so the instance and the configuration should keep the same values. Endpoint
 * activation, deactivation and XA resources do no work here.
 */
package oracle.bam.adapter.adc;

import java.io.InputStream;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.resource.ResourceException;
import javax.resource.cci.ResourceAdapterMetaData;
import javax.resource.spi.ActivationSpec;
import javax.resource.spi.BootstrapContext;
import javax.resource.spi.ResourceAdapter;
import javax.resource.spi.ResourceAdapterInternalException;
import javax.resource.spi.endpoint.MessageEndpointFactory;
import javax.transaction.xa.XAResource;

import oracle.bam.common.configuration.Configuration;

public class ADCResourceAdapter implements ResourceAdapter, Serializable
{
	/**
	 * Class attributes
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Shared by every instance; log calls are wrapped in isLoggable checks so MessageFormat
	 * strings are built only when the level is enabled.
	 */
	private static final Logger m_oLogger = Logger.getLogger(ADCResourceAdapter.class.getName());
	/**
	 * Joins the directory and file name into a ClassLoader resource path, which always uses '/'
	 * whatever the platform separator is.
	 */
	private static final String RESOURCE_SEPARATOR = "/";
	
	/**
	 * Dataset batching settings; each one mirrors a Configuration property written by its setter.
	 */
	private int m_iBatch_Lower_Limit;
	private int m_iBatch_Upper_Limit;
	private int m_iNumber_Batches;
	private int m_iBatch_Timeout;
	private boolean m_bBlock_On_Batch_Full;
	
	/**
	 * SOAP batching settings, kept apart from the dataset ones and written to their own
	 * Adapter_SOAP_* properties.
	 */
	private int m_iSOAP_Batch_Lower_Limit;
	private int m_iSOAP_Batch_Upper_Limit;
	private int m_iSOAP_Number_Batches;
	private int m_iSOAP_Batch_Timeout;
	private boolean m_bSOAP_Block_On_Batch_Full;
	
	/**
	 * Together with CONFIG_FILE_NAME this gives the resource path config/BAMAdapterConfig.xml.
	 */
	private static final String CONFIG_DIRECTORY_NAME = "config";
	private static final String CONFIG_FILE_NAME = "BAMAdapterConfig.xml";
	
	private String m_oLogLevel = null;
	/**
	 * Only set to true after configuration loads, so a failed start leaves it false and a later
	 * start() tries the load again.
	 */
	private boolean m_bIsStarted = false;
	private ResourceAdapterMetaData m_oAdapterMetaData = null;

	
	/**
	 * Constructor
	 */
	public ADCResourceAdapter()
	{
		super();
	}
	/**
	 * @see javax.resource.spi.ResourceAdapter#start(javax.resource.spi.BootstrapContext)
	 */
	public void start(BootstrapContext bootstrapContext)
			throws ResourceAdapterInternalException 
	{
		if (m_oLogger.isLoggable(Level.FINEST))
		{
			m_oLogger.log(Level.FINEST, MessageFormat.format("start entered. bootstrapContext: {0} isStarted: {1}", 
						bootstrapContext, m_bIsStarted));
		}
		
		// A second start() on an already started instance skips the setup and only writes the
		// trace logs.
		if (!m_bIsStarted)
		{
			if (m_oLogger.isLoggable(Level.FINE))
			{
				m_oLogger.log(Level.FINE, "starting ADC adapter");
			}
			
			if (m_oLogger.isLoggable(Level.FINEST))
			{
				m_oLogger.log(Level.FINEST, MessageFormat.format("System properties: {0}", 
							System.getProperties()));
			}
			
			// Created before the configuration load, so it stays assigned even if the load fails
			// and the exception below is thrown.
			m_oAdapterMetaData = new ADCAdapterMetaData();
	        
			// Failing both ClassLoader lookups is treated as fatal to startup rather than running
			// without configuration.
			if (!loadConfigFromClassLoaders())
			{
				throw new ResourceAdapterInternalException("Unable to load ADC adapter configuration");
			}
			
			// Reached only after a successful load, because the throw above leaves the method
			// first.
			m_bIsStarted = true;
		}
	
	    
	    if (m_oLogger.isLoggable(Level.FINEST))
		{
			m_oLogger.log(Level.FINEST, "start returning.");
		}		
	}
	
	/**
	 * @see javax.resource.spi.ResourceAdapter#stop()
	 */
	public void stop()
	{
		// nothing needs to be done here
	}
	
	/**
	 * Load configuration from a ClassLoader (the configuration can be a directory in the
	 * classpath, or a jar file in the classpath). The ClassLoader is first tried, 
	 * followed by the context ClassLoader. Returns true if configuration was successfully
	 * loaded.
	 * @return true if configuration was successfully loaded, false otherwise
	 */
	private boolean loadConfigFromClassLoaders()
	{
		if (m_oLogger.isLoggable(Level.FINEST))
		{
			m_oLogger.log(Level.FINEST, "loadConfigFromClassLoaders entered.");
		}
		
		boolean bRetval = false;
		
		if (m_oLogger.isLoggable(Level.FINEST))
		{
			m_oLogger.log(Level.FINEST, "Attempting to load configuration from ClassLoader");
		}
		
		// The adapter's own ClassLoader goes first; the context ClassLoader is used only when this
		// attempt returns false.
		bRetval = loadConfigFromClassLoader(getClass().getClassLoader(), CONFIG_DIRECTORY_NAME, CONFIG_FILE_NAME);
		
		if (!bRetval)
		{
			if (m_oLogger.isLoggable(Level.FINEST))
			{
				m_oLogger.log(Level.FINEST, "Attempting to load configuration from context ClassLoader");
			}
			// Second and last attempt; its result becomes the method's return value as it stands.
			bRetval = loadConfigFromClassLoader(Thread.currentThread().getContextClassLoader(), CONFIG_DIRECTORY_NAME, CONFIG_FILE_NAME);
		}
				
		return bRetval;
	}
	
	/**
	 * Load configuration from a ClassLoader (the configuration can be a directory in the
	 * classpath, or a jar file in the classpath). Returns true if configuration was successfully
	 * loaded.
	 *
	 * @param oClassLoader the ClassLoader
	 * @param strConfigDirectoryName the configuration directory name
	 * @param strConfigFileName the configuration file name
	 * @return true if configuration was successfully loaded, false otherwise
	 */
	private boolean loadConfigFromClassLoader(
				ClassLoader oClassLoader,
				String strConfigDirectoryName,
				String strConfigFileName)
	{
		if (m_oLogger.isLoggable(Level.FINEST))
		{
			m_oLogger.log(Level.FINEST, 
						MessageFormat.format("loadConfigFromClassLoader entered. ClassLoader: {0} " +
											 "ConfigDirectoryName: {1}  ConfigFileName: {2}", 
							oClassLoader, strConfigDirectoryName, strConfigFileName));
		}
		
		boolean bRetval = false;

		// A null file name gives false without touching the ClassLoader.
		if (strConfigFileName == null)
		{
			return bRetval;
		}

		// With the constants used here this gives "config/BAMAdapterConfig.xml".
		String strResourceName = strConfigDirectoryName + RESOURCE_SEPARATOR + strConfigFileName;
	
		// A null stream means the resource is not on this loader's path, so the method falls
		// through and returns false.
		InputStream oStream = oClassLoader.getResourceAsStream(strResourceName);
		
		if (oStream != null)
		{
			if (m_oLogger.isLoggable(Level.FINEST))
			{
				m_oLogger.log(Level.FINEST, MessageFormat.format(
									"Attempting to load configuration resource {0}", strResourceName));
			}
			try
			{
				// Any exception raised while the stream is parsed is logged as a warning and
				// turned into a false result instead of being thrown.
				Configuration.initInstance(oStream);
				// Set only after initInstance returns normally.
				bRetval = true;
	    	}
	    	catch (Exception ex)
	    	{
	    		if (m_oLogger.isLoggable(Level.WARNING))
	    		{
	    			m_oLogger.log(Level.WARNING,
		    			MessageFormat.format("Unable to load internal configuration resource {0} because {1}", strResourceName, ex),
		    			ex);
	    		}
	    	}
	    	finally
	    	{
	    		try
	    		{
	    			// The stream is closed whether or not parsing succeeded, and a failure to
	    			// close does not change the result.
	    			oStream.close();
	    		}
	    		catch (Exception ignore)
	    		{
	    			// ignore
	    		}
	    	}
		}
		
		return bRetval;
	}
	
	   
	/**
	 * @see ResourceAdapter#endpointActivation(MessageEndpointFactory,ActivationSpec)
	 */
	public void endpointActivation(MessageEndpointFactory endpointFactory,
			ActivationSpec activationSpec) throws ResourceException 
	{
		if (m_oLogger.isLoggable(Level.FINEST))
		{
			m_oLogger.log(Level.FINEST,
				MessageFormat.format ("endpointActivation entered. endpointFactory: {0} activationSpec: {1}", 
				endpointFactory, activationSpec));
		}
		
		// NOOP
		
		if (m_oLogger.isLoggable(Level.FINEST))
		{
			m_oLogger.log(Level.FINEST, "endpointActivation returning.");
		}
	}
	/**
	 * @see ResourceAdapter#endpointDeactivation(MessageEndpointFactory,ActivationSpec)
	 */
	public void endpointDeactivation(MessageEndpointFactory endpointFactory,
			ActivationSpec activationSpec) 
	{
		if (m_oLogger.isLoggable(Level.FINEST))
		{
			m_oLogger.log(Level.FINEST,
				MessageFormat.format ("endpointDeactivation entered. endpointFactory: {0} activationSpec: {1}", 
				endpointFactory, activationSpec));
		}
		
		// NOOP
		
		if (m_oLogger.isLoggable(Level.FINEST))
		{
			m_oLogger.log(Level.FINEST, "endpointDeactivation returning.");
		}
	}	
	/**
	 * @see javax.resource.spi.ResourceAdapter#getXAResources(javax.resource.spi.ActivationSpec[])
	 */
	public XAResource[] getXAResources(ActivationSpec[] activationSpecs)
		throws ResourceException 
	{
		// NOOP
		return null;
	}
	
	public String getLogLevel()
	{
		return m_oLogLevel;
	}

	public void setLogLevel(String level)
	{
		m_oLogLevel = level;
	}

	/**
	 * @see java.lang.Object#equals(Object)
	 */
	public boolean equals(Object obj) 
	{
		// Any two objects of exactly this class are equal whatever their field values; subclasses
		// and null compare unequal.
		return (obj != null && obj.getClass().equals(this.getClass()));
	}

	/**
	 * @return Returns the serialVersionUID.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
	/**
	 * @return Returns the logger.
	 */
	public static Logger getLogger() {
		return m_oLogger;
	}
	
	/**
	 * @return Returns the rESOURCE_SEPARATOR.
	 */
	public static String getRESOURCE_SEPARATOR() {
		return RESOURCE_SEPARATOR;
	}

	/**
	 * @param isStarted The isStarted to set.
	 */
	public void setAdapterStarted(boolean isStarted) {
		// Setting this to false makes the next start() create new metadata and reload the
		// configuration.
		this.m_bIsStarted = isStarted;
	}

	/**
	 * @return Returns the isStarted.
	 */
	public boolean isAdapterStarted() {
		return m_bIsStarted;
	}

	/**
	 * @param metaData The adapterMetaData to set.
	 */
	public void setAdapterMetaData(ResourceAdapterMetaData metaData) {
		m_oAdapterMetaData = metaData;
	}

	/**
	 * @return Returns the adapterMetaData.
	 */
	public ResourceAdapterMetaData getAdapterMetaData() {
		return m_oAdapterMetaData;
	}
	
	/////////////////////////// Methods for ADC Batch processing
	
	/**
	 * Batch parameters Setters and getters
	 */
	
	 
	public void setBatch_Lower_Limit(int lowerlimit ) 
	{	
		this.m_iBatch_Lower_Limit = lowerlimit;
		// The value is written as a decimal string, so for example 50 is stored as "50".
		Configuration.getInstance().addProperty("ActiveDataCache_Datasets_Batching_Limit_Lower",
				  String.valueOf(  this.m_iBatch_Lower_Limit ) );
		if (m_oLogger.isLoggable(Level.FINEST))
		{
			m_oLogger.log(Level.FINEST, "Batch Lower Limit:" + m_iBatch_Lower_Limit);
		}
	}
	
	public int getBatch_Lower_Limit()
	{
		return this.m_iBatch_Lower_Limit ;
	}

	public void setBatch_Upper_Limit(int upperlimit ) 
	{
		this.m_iBatch_Upper_Limit = upperlimit;
		// Written under its own key, separate from the lower limit; nothing here checks it against
		// the lower limit.
		Configuration.getInstance().addProperty("ActiveDataCache_Datasets_Batching_Limit_Upper",
				  String.valueOf( this.m_iBatch_Upper_Limit ) );
		if (m_oLogger.isLoggable(Level.FINEST))
		{
			m_oLogger.log(Level.FINEST, "Batch Upper Limit:" + m_iBatch_Upper_Limit);
		}
	}
	
	public int getBatch_Upper_Limit()
	{
		return this.m_iBatch_Upper_Limit ;
	}
	
	public void setNumber_Batches(int numbatches ) 
	{
		this.m_iNumber_Batches = numbatches;
		// The batch count is stored under the PendingCalls property key.
		Configuration.getInstance().addProperty("ActiveDataCache_Datasets_Batching_Limit_PendingCalls",
				  String.valueOf( this.m_iNumber_Batches ));
		if (m_oLogger.isLoggable(Level.FINEST))
		{
			m_oLogger.log(Level.FINEST, "Number of Batches:" + m_iNumber_Batches) ;
		}
	}
	
	public int getNumber_Batches()
	{
		return this.m_iNumber_Batches ;
	}
	
	public void setBatch_Timeout(int timeout ) 
	{
		this.m_iBatch_Timeout = timeout;
		// The unit of the timeout is not set here; the int is passed on unchanged as a string.
		Configuration.getInstance().addProperty("ActiveDataCache_Datasets_Batching_Timeout",
				  String.valueOf( this.m_iBatch_Timeout ));
		if (m_oLogger.isLoggable(Level.FINEST))
		{
			m_oLogger.log(Level.FINEST, "Batch Timeout:" +  m_iBatch_Timeout) ;
		}
	}
	
	public int getBatch_Timeout()
	{
		return this.m_iBatch_Timeout;
	}
	
	public void setBlock_On_Batch_Full(boolean blockonbatchfull ) 
	{
		this.m_bBlock_On_Batch_Full = blockonbatchfull;
		// Stored as "true" or "false" through String.valueOf.
		Configuration.getInstance().addProperty("ActiveDataCache_Datasets_Batching_BlockOnBatchFull",
				  String.valueOf( this.m_bBlock_On_Batch_Full ));
		// The blocking choice also sets the data store retry policy: non-blocking gets interval
		// "2000" and no retries, blocking gets interval "240000" and 24 retries.
		if (!blockonbatchfull)
		{
			Configuration.getInstance().addProperty("Client_DataStoreServer_ConnectionRetryInterval","2000");	
		    Configuration.getInstance().addProperty("Client_DataStoreServer_MaxConnectionRetries","0");
		    
		}
		else
		{
			// If the interval is in milliseconds, as the 2000 and 240000 pairing suggests, 24
			// retries at 240000 each total 5760000, about 96 minutes.
			Configuration.getInstance().addProperty("Client_DataStoreServer_ConnectionRetryInterval","240000");	
		    Configuration.getInstance().addProperty("Client_DataStoreServer_MaxConnectionRetries","24");
		}
		if (m_oLogger.isLoggable(Level.FINEST))
		{
			m_oLogger.log(Level.FINEST, "Batch is full:" + m_bBlock_On_Batch_Full ) ;
		}
		
	}
	
	public boolean isBlock_On_Batch_Full()
	{
		return this.m_bBlock_On_Batch_Full ;
	}
	 
	
	
	/////////////////////////// Methods for ADC Batch processing
	
	/**
	 * SOAP Batch parameters Setters and getters
	 */
	
	 
	public void setSOAP_Batch_Lower_Limit(int lowerlimit ) 
	{	
		this.m_iSOAP_Batch_Lower_Limit = lowerlimit;
		// SOAP setters follow the dataset pattern: store the field, then write the decimal string
		// under an Adapter_SOAP_* key.
		Configuration.getInstance().addProperty("Adapter_SOAP_Batching_Limit_Lower",
				  String.valueOf(  this.m_iSOAP_Batch_Lower_Limit) );
		if (m_oLogger.isLoggable(Level.FINEST))
		{
			m_oLogger.log(Level.FINEST, "SOAP_Batch_Lower_Limit:" + m_iSOAP_Batch_Lower_Limit);
		}
	}
	
	public int getSOAP_Batch_Lower_Limit()
	{
		return this.m_iSOAP_Batch_Lower_Limit ;
	}

	public void setSOAP_Batch_Upper_Limit(int upperlimit ) 
	{
		this.m_iSOAP_Batch_Upper_Limit = upperlimit;
		Configuration.getInstance().addProperty("Adapter_SOAP_Batching_Limit_Upper",
				  String.valueOf( this.m_iSOAP_Batch_Upper_Limit) );
		if (m_oLogger.isLoggable(Level.FINEST))
		{
			m_oLogger.log(Level.FINEST, "SOAP_Batch_Upper_Limit:" + m_iSOAP_Batch_Upper_Limit);
		}
	}
	
	public int getSOAP_Batch_Upper_Limit()
	{
		return this.m_iSOAP_Batch_Upper_Limit ;
	}
	
	public void setSOAP_Number_Batches(int numbatches ) 
	{
		this.m_iSOAP_Number_Batches = numbatches;
		// Like the dataset count, the SOAP batch count maps to a PendingCalls key.
		Configuration.getInstance().addProperty("Adapter_SOAP_Batching_Limit_PendingCalls",
				  String.valueOf( this.m_iSOAP_Number_Batches) );
		if (m_oLogger.isLoggable(Level.FINEST))
		{
			m_oLogger.log(Level.FINEST, "Adapter_SOAP_Batching_Limit_PendingCalls:" + m_iSOAP_Number_Batches);
		}
	}
	
	public int getSOAP_Number_Batches()
	{
		return this.m_iSOAP_Number_Batches ;
	}
	
	public void setSOAP_Batch_Timeout(int timeout ) 
	{
		this.m_iSOAP_Batch_Timeout = timeout;
		Configuration.getInstance().addProperty("Adapter_SOAP_Batching_Timeout",
				  String.valueOf( this.m_iSOAP_Batch_Timeout) );
		if (m_oLogger.isLoggable(Level.FINEST))
		{
			m_oLogger.log(Level.FINEST, "SOAP_Batch_Timeout:" + m_iSOAP_Batch_Timeout);
		}
	}
	
	public int getSOAP_Batch_Timeout()
	{
		return this.m_iSOAP_Batch_Timeout ;
	}
	
	public void setSOAP_Block_On_Batch_Full(boolean blockonbatchfull ) 
	{
		this.m_bSOAP_Block_On_Batch_Full = blockonbatchfull;
		// Unlike setBlock_On_Batch_Full, this setter changes no connection retry properties.
		Configuration.getInstance().addProperty("Adapter_SOAP_Batching_BlockOnBatchFull",
				  String.valueOf( this.m_bSOAP_Block_On_Batch_Full ));
		if (m_oLogger.isLoggable(Level.FINEST))
		{
			m_oLogger.log(Level.FINEST, "setSOAP_Block_On_Batch_Full:" + m_bSOAP_Block_On_Batch_Full) ;
		}
		
	}
	
	public boolean isSOAP_Block_On_Batch_Full()
	{
		return this.m_bSOAP_Block_On_Batch_Full ;
	}
	
	
	   
	     
}
