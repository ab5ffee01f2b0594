/*
 * Java view of a COM call that turns a machine name into its machine id.
 */
package msmq;

/**
 * COM interface IMSMQApplication.
 */
public interface IMSMQApplication
{
	String machineIdOfMachineName(String bstrMachineName) throws java.io.IOException, com.linar.jintegra.AutomationException;
}
