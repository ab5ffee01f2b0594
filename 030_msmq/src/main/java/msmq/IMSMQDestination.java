/*
 * Declares a COM destination with open, close and an open flag for its state, plus string
 * properties for the ADs path, path name and format name, each with getter and setter. It also has
 * untyped Object getters for IADs, destinations and properties. IADs and destinations are set
 * through ByRef setters that take an Object.
 */
package msmq;

/**
 * COM interface IMSMQDestination.
 */
public interface IMSMQDestination
{
	void open() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void close() throws java.io.IOException, com.linar.jintegra.AutomationException;
	boolean isOpen() throws java.io.IOException, com.linar.jintegra.AutomationException;
	Object getIADs() throws java.io.IOException, com.linar.jintegra.AutomationException;
	/**
	 * Paired with getIADs; the argument is an untyped Object.
	 */
	void setIADsByRef(Object ppIADs) throws java.io.IOException, com.linar.jintegra.AutomationException;
	String getADsPath() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setADsPath(String pbstrADsPath) throws java.io.IOException, com.linar.jintegra.AutomationException;
	String getPathName() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setPathName(String pbstrPathName) throws java.io.IOException, com.linar.jintegra.AutomationException;
	String getFormatName() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setFormatName(String pbstrFormatName) throws java.io.IOException, com.linar.jintegra.AutomationException;
	Object getDestinations() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setDestinationsByRef(Object ppDestinations) throws java.io.IOException, com.linar.jintegra.AutomationException;
	Object getProperties() throws java.io.IOException, com.linar.jintegra.AutomationException;
}
