package com.oracle.glcm.patch.wallet.commandline;

import com.oracle.cie.common.util.ResourceBundleManager;
import com.oracle.cie.common.util.StringUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandLineParser
{
	public CommandLineParser()
	{
		super();
	}

	/**
	 * @param args
	 *            The command line arguments.
	 * @param supportedOptions
	 *            The options that are accepted.
	 * @return A holder containing the parsed options, invalid options, unattached values and messages.
	 * 
	 */
	public CommandLineHolder parseCommandLineArg(String[] args,List<ConfigurationOption> supportedOptions)
	{				
		Map<String, String> invalidOptions = new LinkedHashMap<String, String>();	
		// Load factor 1 with the exact size avoids rehashing while filling; a later option with
		// the same name replaces an earlier one.
		Map<String,ConfigurationOption> optionMap = new HashMap<String, ConfigurationOption>(supportedOptions.size(), 1);
		for (ConfigurationOption option: supportedOptions) {
			optionMap.put(option.getName(), option);
		}
		
		//NO_VALUE options get k=v option, SINGLE and MULTI_VALUE options we expect k value k value k value
		
		Map<ConfigurationOption.ValueType,Map<String, List<String>>> parsedOptions = new HashMap<ConfigurationOption.ValueType,Map<String, List<String>>>();
		// Every value type gets a map up front so parsedOptions.get(type) below never returns
		// null.
		for (ConfigurationOption.ValueType valueType : ConfigurationOption.ValueType.values()) {
			parsedOptions.put(valueType, new LinkedHashMap<String,List<String>>());
		}
		
		//raw args not yet attached to an option
		List<String> arguments = new ArrayList<String>();
		
		//values that could not be attached to any option
		List<String> unattachedValues = new ArrayList<String>();
		
		List<String> warningMessages = new ArrayList<String>();
		List<String> errorMessages = new ArrayList<String>();
		
		if (args != null)
		{
			ConfigurationOption currOption = null;
			for (String arg : args)
			{
				
				//if we find an option (either prefixes with '-' or using '=')
				//then we end the processing of the curr option if there is one
				if (arg.startsWith("-") || arg.contains("=")) {
					if (currOption != null) {
						switch (currOption.getValueType()) {
							case MULTI_VALUE:
								Map<String, List<String>> multiValueMap = parsedOptions.get(ConfigurationOption.ValueType.MULTI_VALUE);
								// A MULTI_VALUE key that already holds values is left alone, so
								// only a truly empty option warns.
								if (!multiValueMap.containsKey(currOption.getName())) {
									multiValueMap.put(currOption.getName(), new ArrayList<String>());
									warningMessages.add(getI18nString("WalletTool.conf.warning.no.option.value", currOption.getName())); //$NON-NLS-1$
								}
								break;
							case SINGLE:
								parsedOptions.get(ConfigurationOption.ValueType.SINGLE).put(currOption.getName(), Collections.<String>emptyList());
								warningMessages.add(getI18nString("WalletTool.conf.warning.no.option.value", currOption.getName())); //$NON-NLS-1$
								break;
						}
						currOption = null;
					}
					//if our values list has anything then add those to the unattached list and then clear content as we've now started a new input option
					if (!arguments.isEmpty()) {
						unattachedValues.addAll(arguments);
						arguments.clear();
					}
				}

				//check if the arg contains an eq sign, if so we need to store that to know if we're setting a NO VALUE attribute
				int eqIdx = arg.indexOf('=');
				
				//if the arg starts with a dash then it is likely an option like "-foo" or "-foo=bar" so add to our options list if it is a valid option key
				if (arg.startsWith("-"))
				{
					if (eqIdx >= 0) {
						// For "-a=b=c" the key is "a" and the value "b=c", since only the first
						// '=' splits.
						String key = arg.substring(1, eqIdx);
						String value = arg.substring(eqIdx + 1);
						if (optionMap.containsKey(key)) {
							ConfigurationOption option = optionMap.get(key);
							// The value is stored even when unsupported; the error only goes into
							// errorMessages.
							if (!isValueSupported(optionMap.get(key), value)) {
								errorMessages.add(getI18nString("WalletTool.conf.errors.invalid.option", key, value));
							}
							List<String> values = new ArrayList<String>(1);
							values.add(value);
							switch (option.getValueType()) {
								case MULTI_VALUE:
									// An '=' value replaces any values a MULTI_VALUE key collected
									// earlier, hence the warning.
									parsedOptions.get(ConfigurationOption.ValueType.MULTI_VALUE).put(key, values);
									warningMessages.add(getI18nString("WalletTool.conf.warning.equal.sign.multivalue.option", key));
									break;
								case SINGLE:
									parsedOptions.get(ConfigurationOption.ValueType.SINGLE).put(key, values);
									break;
								case NO_VALUE:
									parsedOptions.get(ConfigurationOption.ValueType.NO_VALUE).put(key, values);
									break;
							}
						} else {
							invalidOptions.put(key, arg.substring(eqIdx + 1));
						}
					}
					else //doesn't contain an '=" so it is just an argument like "-foo" and we need to set the current option to this so when we get a value we can determine where / how to store it
					{
						// A bare "-" gives an empty key, which lands in invalidOptions unless an
						// option is named "".
						String key = arg.substring(1, arg.length());
						
						//need to determine if we have a NO VALUE option here then we should process as such
						if (optionMap.containsKey(key)) {
							if (optionMap.get(key).getValueType() == ConfigurationOption.ValueType.NO_VALUE) {
								// A null list marks a NO_VALUE flag given without '='; readers
								// must treat presence of the key, not the list, as the flag.
								parsedOptions.get(ConfigurationOption.ValueType.NO_VALUE).put(key, null);
							} else {
								currOption = optionMap.get(key);
							}
						}
						else
						{
							invalidOptions.put(key, null);
						}
					}
				}
				else
				{
					if (eqIdx >= 0)
					{
						String key = arg.substring(0,eqIdx);
						String value = arg.substring(eqIdx + 1);
						if (optionMap.containsKey(key)) {
							if (!isValueSupported(optionMap.get(key), value)) {
								errorMessages.add(getI18nString("WalletTool.conf.errors.invalid.option", key, value));
							}
							List<String> values = new ArrayList<String>(1);
							values.add(value);
							switch (optionMap.get(key).getValueType()) {
								case MULTI_VALUE:
									parsedOptions.get(ConfigurationOption.ValueType.MULTI_VALUE).put(key, values);
									warningMessages.add(getI18nString("WalletTool.conf.warning.equal.sign.multivalue.option", key));
									break;
								case SINGLE:
									parsedOptions.get(ConfigurationOption.ValueType.SINGLE).put(key, values);
									break;
								case NO_VALUE:
									// Without a leading dash a NO_VALUE option cannot take "k=v"
									// and is reported as invalid, unlike "-k=v".
									invalidOptions.put(key, arg.substring(eqIdx + 1));
									break;
							}
						} else {
							invalidOptions.put(key, value);
						}
					}
					//else we have a value in this case and we need to know if we have a key from before, then it belongs to that one, else, it is
					//an unattached value
					else if (currOption != null) {
						if (!isValueSupported(currOption, arg)) {
							errorMessages.add(getI18nString("WalletTool.conf.errors.invalid.option", currOption.getName(), arg));
						}
						switch (currOption.getValueType()) {
							case MULTI_VALUE:
								Map<String, List<String>> multiValueMap = parsedOptions.get(ConfigurationOption.ValueType.MULTI_VALUE);
								if (!multiValueMap.containsKey(currOption.getName())) {
									List<String> values = new ArrayList<String>(5);
									values.add(arg);
									multiValueMap.put(currOption.getName(), values);
								}
								else {
									// Repeated "-create a -create b" appends to the same list,
									// giving [a, b].
									multiValueMap.get(currOption.getName()).add(arg);
								}
								break;
							case SINGLE:
								List<String> values = new ArrayList<String>(5);
								values.add(arg);
								parsedOptions.get(ConfigurationOption.ValueType.SINGLE).put(currOption.getName(), values);
								// A SINGLE option takes exactly one value; the next plain argument
								// becomes unattached.
								currOption = null;	//need to reset here for SINGLE value so we don't confuse unexpected input later
								break;
						}
					} else {
						unattachedValues.add(arg);
					}
				}
			}
			// Closes an option left pending at the end of input, the same way a new option token
			// would.
			if (currOption != null) {
				switch (currOption.getValueType()) {
					case MULTI_VALUE:
						Map<String, List<String>> multiValueMap = parsedOptions.get(ConfigurationOption.ValueType.MULTI_VALUE);
						if (!multiValueMap.containsKey(currOption.getName())) {
							multiValueMap.put(currOption.getName(), Collections.<String>emptyList());
							warningMessages.add(getI18nString("WalletTool.conf.warning.no.option.value", currOption.getName())); //$NON-NLS-1$
						}
						break;
					case SINGLE:
						warningMessages.add(getI18nString("WalletTool.conf.warning.no.option.value", currOption.getName())); //$NON-NLS-1$
						parsedOptions.get(ConfigurationOption.ValueType.SINGLE).put(currOption.getName(), Collections.<String>emptyList());
						break;
				}
			}
		}
			
		// Invalid options and unattached values do not raise here; callers reach them through
		// validateHolder.
		return new CommandLineHolder(parsedOptions, invalidOptions, arguments, unattachedValues, warningMessages, errorMessages);
	}
	
	/**
	 * @param args
	 *            The command line arguments.
	 * @return A holder containing the parsed options, arguments and unattached values.
	 */
	public CommandLineHolder parseCommandLineArgs(String[] args)
	{
		// Insertion order is kept so options come back in command line order.
		Map<String, String> options = new LinkedHashMap<String, String>();
		List<String> arguments = new ArrayList<String>();
		
		//our best guess that these are values to go with an option
		List<String> unattachedValues = new ArrayList<String>();
		
		if (args != null)
		{
			String key = null;
			for (String arg : args)
			{
				// Null entries are skipped here, whereas parseCommandLineArg would throw on them.
				if (arg != null) {
					/* if we find an option (either prefixes with '-' or using '=')
					* then we end the processing of the curr option if there is one
					*/
					if (arg.startsWith("-") || arg.contains("=")) {
						if (key != null) {
							// An option without a value is stored with a null value, e.g. "-help"
							// maps help to null.
							options.put(key, null);
							key = null;
						}
						// if our values list has anything then add those to the unattached list and then clear content
						// since we've now started a new input option
						if (!arguments.isEmpty()) {
							unattachedValues.addAll(arguments);
							arguments.clear();
						}
					}
					
					int eqIdx = arg.indexOf('=');
					if (arg.startsWith("-"))
					{
						if (eqIdx >= 0)
							options.put(arg.substring(1, eqIdx), arg.substring(eqIdx + 1));
						else
							key = arg.substring(1, arg.length());
					}
					else
					{
						// Here "k=v" and "-k=v" are treated alike, with no check against supported
						// options.
						if (eqIdx >= 0)
							options.put(arg.substring(0, eqIdx), arg.substring(eqIdx + 1));
						else if (key != null)
						{
							options.put(key, arg);
							key = null;
						}
						else
							arguments.add(arg);
					}
				}
			}
			if (key != null)
				options.put(key, null);
		}
		return new CommandLineHolder(options, arguments, unattachedValues);
	}
	
	/**
	 * Looks up the localized text for the given key and formats it with the given parameters.
	 *         
	 * @param key
	 * @param params
	 * 
	 * @return The formatted localized text, or the key itself if no localized text is found.
	 */
	private static String getI18nString(String key, Object... params) {
		String value = ResourceBundleManager.getString(Operation.OPERATION_NAMESPACE, key);
		// A missing key yields the key itself, so message lookups never produce null.
		return value == null? key: MessageFormat.format(value, params);
	}
	
	private boolean isValueSupported(ConfigurationOption option, String valueToCheck) {
		if (option.getValueType() == ConfigurationOption.ValueType.NO_VALUE) {
			// For a NO_VALUE option only a null or empty value is accepted.
			return StringUtil.isNullOrEmpty(valueToCheck);
		}
		String[] values = option.getAllowedValues();
		// No allowed values means any value is accepted; the match is exact and case-sensitive.
		if (values == null || values.length == 0) {
			return true;
		}
		for (String value: values) {
			if (value.equals(valueToCheck)) {
				return true;
			}
		}
		return false;
	}
}
