/*
 * Declares ten calls on a COM application object: three queue queries that return untyped Objects,
 * a string getter for the directory service server, a read-write machine name, a connected flag,
 * and three calls with no result; each call declares IOException and AutomationException.
 */
package msmq;

/**
 * COM interface IMSMQApplication3.
 */
public interface IMSMQApplication3
{
	Object getActiveQueues() throws java.io.IOException, com.linar.jintegra.AutomationException;
	Object getPrivateQueues() throws java.io.IOException, com.linar.jintegra.AutomationException;
	String getDirectoryServiceServer() throws java.io.IOException, com.linar.jintegra.AutomationException;
	boolean isConnected() throws java.io.IOException, com.linar.jintegra.AutomationException;
	Object getBytesInAllQueues() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void setMachine(String pbstrMachine) throws java.io.IOException, com.linar.jintegra.AutomationException;
	String getMachine() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void connect() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void disconnect() throws java.io.IOException, com.linar.jintegra.AutomationException;
	void tidy() throws java.io.IOException, com.linar.jintegra.AutomationException;
}
