package oracle.bam.adapter.adc;

import java.util.logging.Logger;

import javax.resource.cci.Connection;

import oracle.tip.adapter.api.record.XMLRecordFactory;

/**
 * This interface is the connection interface extended by the ADC connection implementation
 *
 */
public interface IADCConnection extends Connection 
{
	/**
	 * Connection properties exposed as strings; callers such as CachedConnection parse the port
	 * themselves.
	 */
	String getHostName();   

	/**
	 * @return Returns the portNumber.
	 */
	String getPortNumber();
	

	/**
	 * @return Returns the instanceName.
	 */
	 String getInstanceName();
	

	/**
	 * @return Returns the isClustered.
	 */
	 String getIsClustered() ;

	/**
	 * @return Returns the userName.
	 */
	 String getUserName();
	

	/**
	 * @return Returns the password.
	 */
	 String getPassword();

	/**
	 * @return ADCManagedConnection
	 */
	 ADCManagedConnection getADCManagedConnection();

	 
	 /**
	 * Sets the logger.
	 */
	void setLogger(Logger mlogger);	    
	

	/**
	 * @return Returns the logger.
	 */
	Logger getLogger();
	
	/**
	 * Sets the ConnectionRecordFactory.
	 */
	
	void setRecordFactory(XMLRecordFactory xm);	    	
	
	/**
	 * @return Returns the ConnectionRecordFactory.
	 */
	XMLRecordFactory getRecordFactory();
	
}
