package com.oracle.cie.wizard;

import java.util.List;
import java.util.Map;

/**
 * Provides access to the arguments and global options used for bootstrapping the wizard.
 *
 *
 */
public interface WizardConfiguration {
    /** Core wizard configuration option definitions.
     */

    static ConfigurationOption HELP = new ConfigurationOption("help",
        "Displays wizard usage.",
        "wizard.conf.option.help"
    );

    /**
     * Core option definitions shared by every configuration. Names are used without the leading
     * dash, so "args" is passed as -args.
     */
    static ConfigurationOption ARGS_FILE = new ConfigurationOption("args",
        "File to load wizard argumets from.",
        "wizard.conf.option.args"
    );

    /**
     * MODE accepts only gui or silent and defaults to gui. The {0} placeholder in the description
     * is meant for the allowed values list.
     */
    static ConfigurationOption MODE = new ConfigurationOption("mode",
        "Wizard execution mode. Supported values: {0}.",
        "wizard.conf.option.mode",
        new String[]{"gui", "silent"},
        "gui"
    );

    /**
     * Defaults to wizard.xml. The text refers to {1} for the default value, unlike the {0} used
     * elsewhere.
     */
    static ConfigurationOption CTRLFILE = new ConfigurationOption("wcf",
        "Wizard control file (WCF) to execute. If unset, {1} will be used.",
        "wizard.conf.option.wcf",
        "wizard.xml"
    );

    static ConfigurationOption TARGET = new ConfigurationOption("target",
        "Target in a wizard control file (WCF) to run. If unset, a default target "
            + "set in the WCF will be executed.",
        "wizard.conf.option.target"
    );

    /**
     * STDOUT, STDERR and DISABLE are special values; any other value is treated as a file name. No
     * allowed list is set, so the value is free-form.
     */
    static ConfigurationOption LOGFILE = new ConfigurationOption("log",
        "Log file. The value can be a filename or one of the special values " +
        "STDOUT, STDERR, or DISABLE.",
        "wizard.conf.option.log"
    );

    /**
     * The allowed values match the java.util.logging level names. No default is set, so
     * getOptionValue returns null when the option is unset.
     */
    static ConfigurationOption LOGPRIORITY = new ConfigurationOption("log_priority",
        "Log priority. Supported values: {0}.",
        "wizard.conf.option.log_priority",
        new String[]{"OFF", "SEVERE", "WARNING", "INFO", "CONFIG", "FINE", "FINER", "FINEST", "ALL"}
    );

    /**
     * No allowed list is set, so any text is accepted here.
     */
    static ConfigurationOption UI_CONTEXT_WIDTH = new ConfigurationOption("width",
        "Width of the wizard window. Only applicable in GUI mode.",
        "wizard.conf.option.width"
    );

    /**
     * Same free-form rule as the width option.
     */
    static ConfigurationOption UI_CONTEXT_HEIGHT = new ConfigurationOption("height",
        "Height of the wizard window. Only applicable in GUI mode.",
        "wizard.conf.option.height"
    );
    
    /**
     * Restricted to true or false, defaulting to false.
     */
    static ConfigurationOption RECORD = new ConfigurationOption("record",
        "Flag to indicate if user inputs has to be recorded in to the response file",
        "wizard.conf.option.record",
         new String[]{"true", "false"},
        "false"
    );
    
    /**
     * One path serves both as the recording output and as the input to read, depending on how the
     * wizard runs.
     */
    static ConfigurationOption RESPONSE_FILE = new ConfigurationOption("responseFile",
       "Path of the file where the user input has to be written or to be read" ,
       "wizard.conf.option.response.file"                                                     
    );

    
  /**
   * Indicates if a usage message needs to be displayed.
   * It the configuration is invalid or the user requested help.
   * 
   * @see See {@link WizardConfiguration#isValid()}
   * @see See {@link WizardConfiguration#isUsageRequested()}
   * 
   * @return <code>false</code> if an invocation usage needs to be displayed.
   */
    boolean isValid();

  
    /**
     * Indicates if the user requested a usage message by including the -help option.
     * 
     * Example: -help
     * 
     * @return <code>true</code> if usage was requested
     */
    boolean isUsageRequested();

    /**
     * Returns a "wrapped" usage message.
     * The message will contain detailed information about each argument and supported global options.
     * 
     * @return usage message for the wizard. 
     */
    String getUsage();

  /**
   * This function will return a list of invocation errors. Each error will be 
   * a formatted one-liner that describes the error.
   */
  List<String> getErrors();
  /**
   * Warnings are kept apart from errors.
   */
  List<String> getWarnings();
  /**
   * Combined error text; WizardConfigurationException uses it as its message.
   */
  String getAllErrors();
    
    /** Retrieves any unrecognized configuration options.
     * 
     * @return A list of any unrecognized options.
     */
    List<String> getUnrecognized();

    /**
     * Provides direct access to the options parsed from the command line or
     * passed in another way.
     * 
     * The contents of this map match the list of allowed ConfigurationOptions.
     * Values can be either provided explicitly, default or empty string for options that
     * do not allow values.
     * 
     * @return map containing all parsed global wizard options.
     */
    Map<String, String> getOptions();
    
    
    /**
     * Returns the corresponding value to an option. If the user did not provide
     * a value then the default is returned.
     * 
     * @param option
     *      option to obtain the value for
     *      
     * @return the (possibly default) value or  <code>null</code> if no default was specified.
     */
    String getOptionValue(ConfigurationOption option);
    
    /**
     * String value of getOptionValue()
     * 
     * @see #getOptionValue(ConfigurationOption)
     * 
     * @param name
     * @return
     */
    String getOptionValue(String name);
    
    /**
     * Indicates of a particular option was set by the user.
     * Note: only "defined" options can be queried this way.
     * 
     * @param option
     *      the option reference to check
     *      
     * @return <code>true</code> if the value for the option is not the default.
     *          
     */
    boolean isOptionSet(ConfigurationOption option);
    
    /**
     * String equivalent of isOptionSet()
     * 
     * @param name
     *      name of the option
     * @return
     * 
     * @see #isOptionSet(ConfigurationOption)
     */
    boolean isOptionSet(String name);

    /**
     * Returns a list of string arguments passed directly to the wizard
     */
    List<String> getArguments();

}
