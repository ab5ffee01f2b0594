package com.oracle.cie.wizard.ext;

import java.util.Map;

/**
 * Used by the {@linkplain com.oracle.cie.wizard.ext.SilentTaskOperator} to get the values of the custom arguments.
 * 
 */
public interface OperationInput 
{

  /**
   * Gets the value of variable {@code name} or null if it doesn't exist.  Note that the names are
   * variable expressed with a leading type.  Examples of acceptable names are $(ADF.configPath),
   * Local.componentName, Config.Weblogic.port.
   * @param name the variable name
   * @return The value or null
   */
  Object getVariableValue(String name);

  /**
   * Gets the list of variables that were set.
   * @return The list of variable name/value pairs.
   */
  Map<String, Object> getAllVariables();

  /**
   * Gets the value of the option {@code name} or null if it doesn't exist.
   * @param name the option name
   * @return The value or null
   */
  String getOptionValue(String name);

  /**
   * Gets the value of the property {@code name}.  This method first looks in the custom
   * variables and if a value is not found there checks if a system property
   * with that name exists. If not found from or both or either an empty String is
   * returned.
   * @param name the name of the system property.
   * @return The value of the property, from the custom variable list or system properties or if not found an empty
   * string.
   */
  String getValue(String name);

  /**
   * Returns true if the value came across the command line
   * @param name the name of the option to check
   * @return true if the option value was set, otherwise false
   */
  boolean isOptionSet(String name);
}
