/*
 * Describes one command-line option: its name, whether it is required, its value type, and
 * optional allowed values, default and description. Every constructor chains to the seven-argument
 * one, and the shorter forms default to SINGLE and not required. The parser reads the value type
 * and the allowed values to place and check values, and Operation.getUsage reads the rest to build
 * the help text.
 */
package com.oracle.glcm.patch.wallet.commandline;

import com.oracle.cie.common.util.ResourceBundleManager;

import java.util.MissingResourceException;

public class ConfigurationOption {
	private String _name;
	private boolean _isRequired;
	private String[] _allowedValues;
	private String _defaultValue;
	private String _descr;
	private String _descrKey;
	private ValueType _valueType;

	public enum ValueType {
		SINGLE, NO_VALUE, MULTI_VALUE
	};

	public ConfigurationOption(String name, String descr, String descKey) {
		this(name, descr, descKey, false, ValueType.SINGLE);
	}

	public ConfigurationOption(String name, String descr, String descKey, boolean required, ValueType valueType) {
		this(name, descr, descKey, null, null, required, valueType);
	}
		
	public ConfigurationOption(String name, String descr, String descKey, String[] allowedValues) {
		this(name, descr, descKey, allowedValues, false);
	}
	
	/**
	 * Chains through the five-argument form with null allowed values, so any value passes the
	 * parser's check.
	 */
	public ConfigurationOption(String name, String descr, String descKey, String defaultValue) {
		this(name, descr, descKey, null, defaultValue);
	}
	
	protected ConfigurationOption(String name, String descr, String descrKey, String[] allowedValues,
			boolean required) {
		this(name, descr, descrKey, allowedValues, null, required, ValueType.SINGLE);
	}

	public ConfigurationOption(String name, String descr, String descrKey, String[] allowedValues, String defaultValue) {
		this(name, descr, descrKey, allowedValues, defaultValue, false, ValueType.SINGLE);
	}
	
	public ConfigurationOption(String name, String descr, String descrKey, String[] allowedValues, String defaultValue, boolean required, ValueType valueType) {
		_name = name;
		_descr = descr;
		_descrKey = descrKey;
		_allowedValues = allowedValues;
		_defaultValue = defaultValue;
		_isRequired = required;
		_valueType = valueType;
		// A NO_VALUE option may not carry a default or a non-empty allowed list. For example,
		// NO_VALUE with allowed values {"a"} throws, while an empty array is accepted.
		if (_valueType == ValueType.NO_VALUE && (_defaultValue != null || (_allowedValues != null && _allowedValues.length > 0))) {
			throw new IllegalArgumentException("Default or allowed values information is not supported for a NO VALUE option:" + name);
		}
	}
	
	public String getName() {
		return _name;
	}

	/**
	 * Prefers the text stored in the operation bundle under the description key. If the resource
	 * is missing, or the lookup gives null or empty text, it falls back to the literal description
	 * passed in.
	 */
	public String getDescr() {
		String descr = null;
		if (_descrKey != null) {
			try {
				descr = ResourceBundleManager.getString(Operation.OPERATION_NAMESPACE, _descrKey);
			}
			catch (MissingResourceException ex) {
			}
		}
		if (descr == null || descr.isEmpty()) {
			descr = _descr;
		}
		return descr;
	}
	
	public String getDescrKey() {
		return  _descrKey;
	}

	public boolean isRequired() {
		return _isRequired;
	}

	public String[] getAllowedValues() {
		return _allowedValues;
	}

	public void setAllowedValues(String[] allowedValues) {
		_allowedValues = allowedValues;
	}

	public boolean hasDefault() {
		return _defaultValue != null;
	}

	public String getDefaultValue() {
		return _defaultValue;
	}

	public ValueType getValueType() {
		return _valueType;
	}
}
