/*
 * Java view of further COM calls: certificate registration, machine name from a machine id, the
 * three version parts, the isDsEnabled flag and a properties object. Every call can fail with
 * IOException or the bridge's AutomationException.
 */
package msmq;

/**
 * COM interface IMSMQApplication2.
 */
public interface IMSMQApplication2
{
	void registerCertificate(Object flags, Object externalCertificate) throws java.io.IOException, com.linar.jintegra.AutomationException;
	String machineNameOfMachineId(String bstrGuid) throws java.io.IOException, com.linar.jintegra.AutomationException;
	short getMSMQVersionMajor() throws java.io.IOException, com.linar.jintegra.AutomationException;
	short getMSMQVersionMinor() throws java.io.IOException, com.linar.jintegra.AutomationException;
	short getMSMQVersionBuild() throws java.io.IOException, com.linar.jintegra.AutomationException;
	boolean isDsEnabled() throws java.io.IOException, com.linar.jintegra.AutomationException;
	Object getProperties() throws java.io.IOException, com.linar.jintegra.AutomationException;
}
