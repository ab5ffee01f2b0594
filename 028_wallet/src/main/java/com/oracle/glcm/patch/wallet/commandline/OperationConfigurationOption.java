/*
 * Option variant whose description takes its own format parameters, and which never has a default
 * or allowed values. Every constructor chains to the six-argument one, which passes null for both
 * of these to the base class. getUsage formats this description with getMessageParams and shows it
 * without angle brackets.
 */
package com.oracle.glcm.patch.wallet.commandline;

import com.oracle.cie.common.util.ResourceBundleManager;

import java.util.MissingResourceException;

public class OperationConfigurationOption extends ConfigurationOption {
	private String[] _messageParams;

	public OperationConfigurationOption(String name, String descr, String descrKey) {
		this(name, descr, descrKey, false);
	}
	
	public OperationConfigurationOption(String name, String descr, String descrKey, boolean required) {
		this(name, descr, descrKey, null, required);
	}
	
	public OperationConfigurationOption(String name, String descr, String descrKey, boolean required,
			ConfigurationOption.ValueType valueType) {
		this(name, descr, descrKey, null, required, valueType);
	}
	
	public OperationConfigurationOption(String name, String descr, String descrKey, String[] messageParams) {
		this(name, descr, descrKey, messageParams, false);
	}
	
	public OperationConfigurationOption(String name, String descr, String descrKey, String[] messageParams, boolean required) {
		this(name, descr, descrKey, messageParams, required, ValueType.SINGLE);
	}

	public OperationConfigurationOption(String name, String descr, String descrKey, String[] messageParams, boolean required,
			ConfigurationOption.ValueType valueType) {
		// Passing null for the allowed values and the default means the base class's NO_VALUE
		// check never throws for these options.
		super(name, descr, descrKey, null, null, required, valueType);
		_messageParams = messageParams;
	}
	
	public Object[] getMessageParams() {
		return _messageParams;
	}
	
	@Override
	public String getDescr() {
		// Tries the bundle text under the key first. If that is null or empty it calls
		// super.getDescr, which tries the key once more before returning the literal text.
		String descr = super.getDescrKey();
		if (descr != null) {
			try {
				descr = ResourceBundleManager.getString(Operation.OPERATION_NAMESPACE, descr);
			}
			catch (MissingResourceException ex) {
			}
		}
		if (descr == null || descr.isEmpty()) {
			descr = super.getDescr();
		}
		return descr;
	}
}
