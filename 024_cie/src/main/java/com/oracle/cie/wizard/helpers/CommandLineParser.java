package com.oracle.cie.wizard.helpers;

import com.oracle.cie.common.util.ResourceBundleManager;
import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.wizard.ConfigurationOption;
import com.oracle.cie.wizard.ConfigurationOption.ValueType;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Command Line Helper class to finish the parsing of a 
 * command line. It will also validate the options.
 * 
 */
public class CommandLineParser {
    
    static { ResourceBundleManager.manageBundles("wizard-internal", new String[] {"resources/wizard/wizard"}); }
    
    /**
     * Parses the given args against the supported options and return the values in a 
     * object usable by the task performer.
     *
     * @param args     Command line arguments.
     * @param supportedOptions - List of supported options.
     * @return         Command line holder containing specified options, arguments, values, etc. 
     */
    public CommandLineHolder parseCommandLineArg(final String[] args, final List<ConfigurationOption> supportedOptions) {
        Map<String, String> invalidOptions = new LinkedHashMap<String, String>();
        // Option names are unique keys; if two supported options share a name, the later one
        // replaces the earlier.
        final Map<String, ConfigurationOption>  optionMap = new HashMap<String, ConfigurationOption>(supportedOptions.size(), 1f);
        for (final ConfigurationOption option : supportedOptions) {
            optionMap.put(option.getName(), option);
        }
        
        // Every value type gets a map in advance, so the get calls below never return null.
        final Map<ValueType, Map<String, List<String>>> parsedOptions = new HashMap<ValueType, Map<String, List<String>>>();
        for (final ValueType valueType : ValueType.values()) {
            parsedOptions.put(valueType, new LinkedHashMap<String, List<String>>());
        }
        final List<String> arguments         = new ArrayList<String>();
        final List<String> unattachedValues  = new ArrayList<String>();
        final List<String> warningMessages   = new ArrayList<String>();
        final List<String> errorMessages     = new ArrayList<String>();

        if (args != null) {
            ConfigurationOption currOption = null;

            // A null entry in args throws NullPointerException here, unlike parseCommandLineArgs,
            // which skips null entries.
            for (final String arg : args) {
                // Found new option or something with equal sign. If last option was 
                // not yet put away, do it now, fill it with an empty value; pending arguments are
                // put away as unattached values.
                if (arg.startsWith("-") || arg.contains("=")) {
                    // An option waiting for a value gets none once another option or key=value
                    // follows; a SINGLE option is then stored with an empty list and a warning.
                    if (currOption != null) {
                        switch (currOption.getValueType()) {
                            case SINGLE:
                                parsedOptions.get(ValueType.SINGLE).put(currOption.getName(), Collections.<String>emptyList());
                                warningMessages.add(getI18nString("wizard.conf.warning.no.option.value", currOption.getName()));
                                break;
                                
                            case MULTI_VALUE: {
                                final Map<String, List<String>> multiValueMap = parsedOptions.get(ValueType.MULTI_VALUE);
                                // A MULTI_VALUE option that already collected values keeps them
                                // without a warning; only an empty one is recorded as empty.
                                if (!multiValueMap.containsKey(currOption.getName())) {
                                    multiValueMap.put(currOption.getName(), new ArrayList<String>());
                                    warningMessages.add(getI18nString("wizard.conf.warning.no.option.value", currOption.getName()));
                                }
                                break;
                            }
                        }
                        currOption = null;
                    }
                    // Non-empty arguments are assumed to be unattached values. 
                    // The command line should not be intermingling arguments and unattached values,
                    // all but last should be unattached values.
                    if (!arguments.isEmpty()) {
                        unattachedValues.addAll(arguments);
                        arguments.clear();
                    }
                }

                final int eqIdx = arg.indexOf('=');

                // Options.
                if (arg.startsWith("-")) {
                    // Option with values (value can be empty/null).
                    if (eqIdx >= 0) {
                        final String key = arg.substring(1, eqIdx);
                        final String value = arg.substring(eqIdx + 1);
                        if (optionMap.containsKey(key)) {
                            final ConfigurationOption option = optionMap.get(key);
                            // Here if value is empty, only an empty value will pass
                            if (!isValueSupported(optionMap.get(key), value)) {
                                errorMessages.add(getI18nString("wizard.conf.errors.invalid.option", key, value));
                            }
                            final List<String> values = new ArrayList<String>(1);

                            values.add(value);
                            
                            switch (option.getValueType()) {
                                case SINGLE:
                                    parsedOptions.get(ValueType.SINGLE).put(key, values);
                                    break;
                                case MULTI_VALUE:
                                    // Writing with "=" replaces any values a MULTI_VALUE option
                                    // collected earlier, with a warning that only one value is
                                    // taken this way.
                                    parsedOptions.get(ValueType.MULTI_VALUE).put(key, values);
                                    warningMessages.add(getI18nString("wizard.conf.warning.equal.sign.multivalue.option", key));
                                    break;
                                case NO_VALUE:
                                    // A NO_VALUE option given "-opt=" is stored with a one-item
                                    // list holding the empty string, while "-opt" alone stores
                                    // null.
                                    parsedOptions.get(ValueType.NO_VALUE).put(key, values);
                                    break;
                            }
                        } else {                            
                            invalidOptions.put(key, arg.substring(eqIdx + 1));
                        }
                        // Otherwise an option without a value
                    } else {
                        final String key = arg.substring(1, arg.length());
                        
                        if (optionMap.containsKey(key)) {
                            if (optionMap.get(key).getValueType() == ValueType.NO_VALUE) {
                                parsedOptions.get(ValueType.NO_VALUE).put(key, null);
                            } else {
                                // Options that take values wait here for the next plain word.
                                currOption = optionMap.get(key);
                            }
                        } else {
                            invalidOptions.put(key, null);
                        }
                    }
                    // Simple option with value.
                } else if (eqIdx >= 0) {
                    final String key = arg.substring(0, eqIdx);
                    final String value = arg.substring(eqIdx + 1);
                    if (optionMap.containsKey(key)) {
                        // Here if value is empty, only an empty value will pass
                        if (!isValueSupported(optionMap.get(key), value)) {
                            errorMessages.add(getI18nString("wizard.conf.errors.invalid.option", key, value));
                        }
                        final List<String> values = new ArrayList<String>(1);

                        values.add(value);
                        switch (optionMap.get(key).getValueType()) {
                            case SINGLE: {
                                parsedOptions.get(ValueType.SINGLE).put(key, values);
                                break;
                            }
                            case MULTI_VALUE: {
                                parsedOptions.get(ValueType.MULTI_VALUE).put(key, values);
                                // This key differs from the one used for the "-key=value" form; if
                                // it is not in the bundle, getI18nString returns the key itself.
                                warningMessages.add(getI18nString("wizard.warning.conf.equal.sign.multivalue.option", key));
                                break;
                            }
                            // no-value option can not have an equal sign, so invalid option.
                            case NO_VALUE:
                                // Unlike the "-" form, key=value on a NO_VALUE option is moved to
                                // invalid options and not stored.
                                invalidOptions.put(key, arg.substring(eqIdx + 1));
                                break;
                        }
                    } else {
                        invalidOptions.put(key, value);
                    }
                } else if (currOption != null) {
                    // Unsupported values are reported as errors but still accumulated
                    if (!isValueSupported(currOption, arg)) {
                        errorMessages.add(getI18nString("wizard.conf.errors.invalid.option", currOption.getName(), arg));
                    }
                    switch (currOption.getValueType()) {
                        case SINGLE: {
                            final List<String> values = new ArrayList<String>(5);
                            values.add(arg);
                            // A SINGLE option takes one word and then stops waiting; later words
                            // become arguments.
                            parsedOptions.get(ValueType.SINGLE).put(currOption.getName(), values);
                            currOption = null;
                            break;
                        }
                        case MULTI_VALUE: {
                            final Map<String, List<String>> multiValueMap = parsedOptions.get(ValueType.MULTI_VALUE);
                            if (!multiValueMap.containsKey(currOption.getName())) {
                                final List<String> values = new ArrayList<String>(5);
                                values.add(arg);
                                multiValueMap.put(currOption.getName(), values);
                            } else {
                                // A MULTI_VALUE option keeps collecting words until another option
                                // or key=value arrives.
                                multiValueMap.get(currOption.getName()).add(arg);
                            }
                            break;
                        }
                        // Cannot happen: curOption cannot have NO_VALUE type.
                    }
                } else {
                    arguments.add(arg);
                }
            }

            // An option still waiting at the end of args is closed the same way as when a new
            // option arrives.
            if (currOption != null) {
                switch (currOption.getValueType()) {
                    case SINGLE:
                        warningMessages.add(getI18nString("wizard.conf.warning.no.option.value", currOption.getName()));
                        parsedOptions.get(ValueType.SINGLE).put(currOption.getName(), Collections.<String>emptyList());
                        break;
                        
                    case MULTI_VALUE: {
                        final Map<String, List<String>> multiValueMap = parsedOptions.get(ValueType.MULTI_VALUE);
                        if (!multiValueMap.containsKey(currOption.getName())) {
                            multiValueMap.put(currOption.getName(), Collections.<String>emptyList());
                            warningMessages.add(getI18nString("wizard.conf.warning.no.option.value", currOption.getName()));
                        }
                        break;
                    }
                }
            }
        }

        return new CommandLineHolder(parsedOptions,
                                     invalidOptions,
                                     arguments, 
                                     unattachedValues,
                                     warningMessages,
                                     errorMessages);
    }
    
    
    /**
     * Parses the given args and return the values in a object usable by the task
     * performer.
     *
     * @param args Command line arguments given by the user
     *
     * @return Command line holder containing the command line options,
     * arguments and unattached values
     */
    public CommandLineHolder parseCommandLineArgs(String[] args) {
        Map<String, String> options = new LinkedHashMap<String, String>();
        List<String> arguments = new ArrayList<String>();
        List<String> unattachedValues = new ArrayList<String>();

        if (args != null) {
            String currOption = null;
            for (String arg : args) {
                // Null entries are skipped so they neither close a waiting option nor count as
                // arguments.
                if (arg == null) {continue;}

                // Found new option or something with equal sign. If last
                // option was not yet put away, do it now, fill it with null;
                // pending arguments are put away as unattached values.
                if (arg.startsWith("-") || arg.contains("=")) {
                    if (currOption != null) {
                        // A repeated name overwrites the earlier value, while the map keeps the
                        // position of the first occurrence.
                        options.put(currOption, null);
                        currOption = null;
                    }

                    // Non-empty arguments are assumed to be unattached values;
                    // The command line should not be intermingling arguments
                    // and unattached values; all but last should be unattached
                    // values.

                    if (!arguments.isEmpty()) {
                        unattachedValues.addAll(arguments);
                        arguments.clear();
                    }
                }

                int eqIdx = arg.indexOf('=');

                if (arg.startsWith("-")) {
                    if (eqIdx >= 0) {
                        // Options with values (value can be empty).
                        options.put(arg.substring(1, eqIdx),
                                    arg.substring(eqIdx + 1));
                    }
                    else {
                        // Otherwise an option without a value; the next
                        // plain argument, if any, becomes its value.
                        currOption = arg.substring(1, arg.length());
                    }
                }
                else if (eqIdx >= 0) {
                    // Simple option with value
                    options.put(arg.substring(0, eqIdx), arg.substring(eqIdx + 1));
                }
                else if (currOption != null) {
                    options.put(currOption, arg);
                    currOption = null;
                }
                else {
                    arguments.add(arg);
                }
            }

            // A trailing option without a value is stored with null
            if (currOption != null) {
                options.put(currOption, null);
            }
        }

        return new CommandLineHolder(options, arguments, unattachedValues);
    }
            
    
    /**
     * Get I18N String
     * 
     * @param key resource bundle key
     * @param params message params
     *  
     * @return the properly formatted string from 
     * resource bundle
     */
    private static String getI18nString(final String key, final Object ... params) {
        final String value = ResourceBundleManager.getString("wizard-internal", key);
        // When the key is missing from the bundle, the raw key is returned and params are dropped.
        return value == null ? key : MessageFormat.format(value, params);
    }
    
    /**
     * Validates an option against its list of allowed values
     * Note: for a non taking value option, it is valid if there is no value passed to it. All other cases are invalid.
     * @param option Option to validate.
     * @param valueToCheck Value to validate.
     * @return true if ok, false otherwise
     */
    private boolean isValueSupported(final ConfigurationOption option, final String valueToCheck) {
        // A NO_VALUE option is valid only if its value is null or empty.
        if (option.getValueType() == ValueType.NO_VALUE) {
            return StringUtil.isNullOrEmpty(valueToCheck);
        } else {
            final String[] values = option.getAllowedValues();
            // No allowed-values list means any value is accepted; otherwise the match is exact and
            // case-sensitive.
            if (values != null && values.length > 0) {
                for (final String value : values) {
                    if (value.equals(valueToCheck)) {
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        }
    }
    
}
