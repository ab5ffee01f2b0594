package com.oracle.cie.wizard.helpers;

import com.oracle.cie.wizard.ConfigurationOption;
import com.oracle.cie.wizard.ConfigurationOption.ValueType;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * This represents a parsed command line.
 */
public class CommandLineHolder {
    /**
     * Filled only by the three-argument constructor; the parsed-option constructor sets it to an
     * empty map.
     */
    private Map<String, String> _options;
    /**
     * These four fields stay null when the three-argument constructor is used; the getters for
     * invalid options and messages fall back to empty collections, but getParsedOptions can return
     * null.
     */
    private Map<ConfigurationOption.ValueType, Map<String, List<String>>> _parsedOptions;
    private List<String> _arguments;
    private List<String> _unattachedValues;
    private Map<String, String> _invalidOptions;
    private List<String> _warningMessages;
    private List<String> _errorMessages;

    /**
     * Create holder out of given options.
     * @param options Parsed options.
     * @param arguments Parsed arguments.
     * @param unattachedValues Parsed unattached values.
     */
    CommandLineHolder(Map<String, String> options, List<String> arguments, 
                      List<String> unattachedValues) {
        // The lists and map are kept as given, not copied, so changes made by the caller show
        // through the getters.
        _options = options;
        _arguments = arguments;
        _unattachedValues = unattachedValues;
    }
    
    
    /**
     * Create option object containing the parsed options.
     * @param parsedOptions Map that holds parsed options. May be empty.
     * @param invalidOptions Options that are not supported. May be empty.
     * @param arguments Arguments found in the command line, not the options. May be empty.
     * @param unattachedValues Unattached values found in the command line. May be empty.
     * @param warningMessages Warnings encountered during parsing. May be empty.
     * @param errorMessages Error encountered during parsing (typically invalid options). May be empty.
     */
    CommandLineHolder(Map<ValueType, Map<String, List<String>>> parsedOptions, 
                    Map<String, String> invalidOptions, List<String> arguments, 
                    List<String> unattachedValues, List<String> warningMessages, 
                    List<String> errorMessages) {
        // Options are set to an empty immutable map so getOptions never returns null on this path.
        this(Collections.<String,String>emptyMap(), arguments, unattachedValues);
        _parsedOptions = parsedOptions;
        _invalidOptions = invalidOptions;
        _errorMessages = errorMessages;
        _warningMessages = warningMessages;
    }

    /**
     * Get the options map from the command line.
     *
     * @return Options key-indexed map.
     * @see CommandLineParser#parseCommandLineArgs
     */
    public Map<String, String> getOptions() {
        return _options;
    }

    /**
     * Get the options from the command line as parsed by the parser against the list of supported options.
     * @return Parsed options, grouped by value type.
     */
    public Map<ValueType, Map<String, List<String>>> getParsedOptions() {
        return _parsedOptions;
    }
    
    /**
     * Get the options from the command line that were deemed invalid by the parser against the list of supported options.
     * @return Invalid options map.
     */
    public Map<String, String> getInvalidOptions() {
        return _invalidOptions == null ? Collections.<String, String>emptyMap() : _invalidOptions;       
    }

    /**
     * Get the arguments from the command line.
     *
     * @return Arguments of the command line.
     * @see CommandLineParser#parseCommandLineArgs
     */
    public List<String> getArguments() {
        return _arguments;
    }


    /**
     * Get the unattached values from the command line.
     *
     * @return Unattached values of the command line.
     * @see CommandLineParser#parseCommandLineArgs
     */
    public List<String> getUnattachedValues() {
        return _unattachedValues;
    }
    
    
    /**
     * Get warning messages encountered during parsing.
     * @return List of warning messages.
     * @see CommandLineParser#parseCommandLineArg
     */    
    public List<String> getWarningMessages() {
        return _warningMessages == null ? Collections.<String>emptyList() : _warningMessages;
    }
    
    /**
     * Get error messages encountered during parsing.
     * @return List of error messages.
     */
    public List<String> getErrorMessages() {
        return _errorMessages == null ? Collections.<String>emptyList() : _errorMessages; 
    }
}
