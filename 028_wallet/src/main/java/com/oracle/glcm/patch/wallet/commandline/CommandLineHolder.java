/*
 * Carries the result of one parse back to Operation. The three-argument constructor serves the
 * untyped parse and leaves the parsed options, invalid options and messages null. The six-argument
 * constructor serves the typed parse and sets the raw options to an empty map. The invalid-option
 * and message getters turn null into empty collections, but getParsedOptions returns null after an
 * untyped parse.
 */
package com.oracle.glcm.patch.wallet.commandline;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CommandLineHolder {
	private Map<String, String> _options;
	/**
	 * The typed parser puts an inner map for every ValueType, so a lookup by type always finds a
	 * map.
	 */
	private Map<ConfigurationOption.ValueType, Map<String,List<String>>> _parsedOptions;
	private List<String> _arguments;
	/**
	 * Values that sat before a later option; Operation.validateHolder rejects any non-empty list.
	 */
	private List<String> _unattachedValues;
	private Map<String, String> _invalidOptions;
	private List<String> _warningMessages;
	private List<String> _errorMessages;

	CommandLineHolder(Map<String, String> options, List<String> arguments, List<String> unattachedValues) {
		_options = options;
		_arguments = arguments;
		_unattachedValues = unattachedValues;
	}

	CommandLineHolder(Map<ConfigurationOption.ValueType, Map<String,List<String>>> parsedOptions, Map<String, String> invalidOptions, List<String> arguments, List<String> unattachedValues, List<String> warningMessages, List<String> errorMessages) {
		this(Collections.<String,String>emptyMap(), arguments, unattachedValues);
		_parsedOptions = parsedOptions;
		_invalidOptions = invalidOptions;
		_errorMessages = errorMessages;
		_warningMessages = warningMessages;
	}

	public Map<String, String> getOptions() {
		return _options;
	}

	public Map<ConfigurationOption.ValueType, Map<String,List<String>>> getParsedOptions() {
		return _parsedOptions;
	}

	public Map<String, String> getInvalidOptions() {
		return _invalidOptions == null? Collections.<String, String> emptyMap(): _invalidOptions;
	}

	public List<String> getArguments() {
		return _arguments;
	}

	public List<String> getUnattachedValues() {
		return _unattachedValues;
	}

	public List<String> getWarningMessages() {
		return _warningMessages == null ? Collections.<String> emptyList() : _warningMessages;
	}

	public List<String> getErrorMessages() {
		return _errorMessages == null ? Collections.<String> emptyList() : _errorMessages;
	}
}
